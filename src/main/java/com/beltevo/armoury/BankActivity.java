/*
 * Shows the fixed activity_bank layout; the back control finishes the activity, and there is no
 * other logic.
 */
package com.beltevo.armoury;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The payee page.
 */
public class BankActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
    }
}
