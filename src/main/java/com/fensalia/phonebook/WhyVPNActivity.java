/*
 * Shows the activity_why_vpnactivity layout and nothing else; there is no state or logic.
 */
package com.fensalia.phonebook;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class WhyVPNActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_why_vpnactivity);
    }
}
