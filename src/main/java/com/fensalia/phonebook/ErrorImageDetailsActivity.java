package com.fensalia.phonebook;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensalia.phonebook.phonebookmodels.ErrorImageModel;

/**
 * Shows the error image item that the caller put in errorImageModel before starting it.
 */
public class ErrorImageDetailsActivity extends AppCompatActivity {
    public static ErrorImageModel errorImageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_image_details);
        TextView errorName = findViewById(R.id.errorName);
        // errorImageModel is static and nothing in the intent carries it, so the caller must set
        // it first or this line throws.
        errorName.setText(errorImageModel.getName());
    }
}
