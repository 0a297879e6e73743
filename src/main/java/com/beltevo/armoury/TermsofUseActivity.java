/*
 * Reuses PrivacyPolicyActivity's page and overrides only the title and the text resource that its
 * onCreate reads.
 */
package com.beltevo.armoury;

/**
 * Shows the terms of use, on the same page as the privacy policy.
 */
public class TermsofUseActivity extends PrivacyPolicyActivity {
    @Override
    protected String title() {
        return "用户协议";
    }

    @Override
    protected int textId() {
        return R.string.agreement_txt;
    }
}
