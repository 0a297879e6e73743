/*
 * Shows the fixed activity_salarydescription layout, whose back control simply finishes the
 * activity; nothing is loaded.
 */
package com.beltevo.armoury;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The salary description page.
 */
public class SalaryDescriptionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salarydescription);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
    }
}
