/*
 * Hosts the single fragment returned by VidioFragment.build() in R.id.my_fragment, under a back
 * control that closes the screen.
 */
package com.beltevo.armoury;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.fragment.VidioFragment;

/**
 * The material library.
 */
public class ApprenticeManagementActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprenticeincome1);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
        // Adds the fragment only on a fresh start; after re-creation the fragment manager restores
        // it, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_fragment, VidioFragment.build()).commit();
        }
    }
}
