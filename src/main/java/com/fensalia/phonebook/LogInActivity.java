package com.fensalia.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened when the VPN check fails: says a VPN is needed and links to WhyVPNActivity.
 */
public class LogInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // R.id.whyVpn must exist in activity_log_in, or findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.whyVpn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WhyVPNActivity.class));
            }
        });
    }
}
