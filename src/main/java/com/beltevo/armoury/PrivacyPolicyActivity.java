/*
 * Shows a titled text page. title and textId are hooks that subclasses override to reuse the same
 * layout for other documents.
 */
package com.beltevo.armoury;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy, with a back control.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.title_txt)).setText(title());
        ((TextView) findViewById(R.id.nr_txt)).setText(textId());
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
    }

    /**
     * Read during onCreate, so an override must not rely on fields set later.
     */
    protected String title() {
        return "隐私政策";
    }

    protected int textId() {
        return R.string.privacy_txt;
    }
}
