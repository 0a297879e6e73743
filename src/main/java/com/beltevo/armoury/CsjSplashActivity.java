/*
 * Launch screen that blocks startup until a one-time privacy consent is stored under AGREE in the
 * rsjnfile preferences. Without consent it shows a dialog that cannot be cancelled, whose text
 * holds clickable spans leading to the policy and terms screens. Agreeing stores the flag and runs
 * the same setup as a launch that already has consent, and disagreeing ends the process. That
 * setup finds the splash container, creates the ad loader, goes fullscreen, reads the intent
 * extras and initialises TTAdManagerHolder. loadSplashAd then fetches a splash ad sized to the
 * screen, and an error, a timeout, a skip or the end of the countdown each lead to
 * goToMainActivity.
 */
package com.beltevo.armoury;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.beltevo.armoury.csj.ChuanShanJiaUtil;
import com.beltevo.armoury.csj.TTAdManagerHolder;
import com.beltevo.armoury.newactivity.My1Activity;

public class CsjSplashActivity extends Activity {

    /**
     * Static reference returned by Inst(). It is null before the first onCreate and after the
     * current instance is destroyed, so callers must handle null.
     */
    private static CsjSplashActivity _Instance;

    public static CsjSplashActivity Inst(){return _Instance;}

    /**
     * Default code id, used unless the intent carries a non-empty splash_rit extra.
     */
    private String mCodeId = "888402447";
    private boolean mIsExpress = false;
    /**
     * Both flags come from intent extras. Express adds a dp size to the ad slot, and half size
     * reduces the requested height to 4/5.
     */
    private boolean mIsHalfSize = false;
    private static final String TAG = "SplashActivity";
    /**
     * Timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 4000;
    private TTAdNative mTTAdNative;
    private FrameLayout mSplashContainer;
    /**
     * Becomes true on every onStop and is never reset.
     */
    private boolean mForceGoMain;
    /**
     * Kept so onClickAgree can dismiss it. It is null unless showPrivacy has run, so onClickAgree
     * depends on the dialog having been shown.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the most recently created instance; onDestroy clears it.
        _Instance = this;
        setContentView(R.layout.activity_splash);
        PravicyCheck();
    }



    public void PravicyCheck(){
        // The file name and key must match the write in onClickAgree, or consent is asked for on
        // every launch.
        SharedPreferences shared =  getSharedPreferences("rsjnfile", MODE_PRIVATE);
        boolean isAgree = shared.getBoolean("AGREE", false);
        // mSplashContainer is only set in this branch and in onClickAgree, so onResume uses a
        // non-null container to know that consent was given.
        if (isAgree){
            mSplashContainer = findViewById(R.id.splash_container);
            mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
            hideBottomUIMenu();
            getExtraInfo();
            // Same call and arguments as in onClickAgree; the two setup paths must stay in step.
            TTAdManagerHolder.Inst().init(this,"5411346","\u65e5\u4e0a\u9526\u56ca");
        }else {
            showPrivacy();
        }
    }
    public void onClickAgree(View view){
        dialog.dismiss();
        SharedPreferences shared =  getSharedPreferences("rsjnfile", MODE_PRIVATE);
        // apply() writes to disk in the background, but getBoolean in this process sees the new
        // value at once.
        shared.edit().putBoolean("AGREE", true).apply();
        // Repeats the consent branch of PravicyCheck, so setup is the same whether consent was
        // given just now or on an earlier launch.
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        hideBottomUIMenu();
        getExtraInfo();
        TTAdManagerHolder.Inst().init(this,"5411346","\u65e5\u4e0a\u9526\u56ca");
    }

    public void onClickDisagree(View view){
        // System.exit ends the whole process, not just this activity.
        System.exit(0);
    }


    public void showPrivacy(){
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ys_dialog, null);
        TextView title = dialogView.findViewById(R.id.tv_title);
        title.setText("\u9690\u79c1\u653f\u7b56\u6388\u6743\u63d0\u793a");
        final TextView tv_content = dialogView.findViewById(R.id.tv_content);
        // The span offsets below index into this string.
        String str = getString(R.string.dialog_str);
        // clickable ranges inside the dialog text that open the policy and terms pages
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        // These offsets are character positions in dialog_str; if that text changes they must move
        // with it, and an end past its length throws.
        spannable.setSpan(new PrivacyPolicySpan(), 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TermsOfUseSpan(), 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TermsOfUseSpan(), 149, 155, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyPolicySpan(), 156, 163, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannable);
        // LinkMovementMethod makes the ClickableSpans respond to taps; without it they are drawn
        // but inert.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A view-level listener that opens the privacy policy screen, separate from the span
        // handlers.
        tv_content.setOnClickListener(privacyOnclickListener);
        dialog = new AlertDialog.Builder(this).setView(dialogView).show();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Multiplying before dividing keeps the integer maths exact enough. A 1080 x 2340 px
        // screen gives 1080*4/5 = 864 wide and 2340*1/2 = 1170 high, whereas 4/5 on its own would
        // be 0.
        params.width = dm.widthPixels * 4 / 5;
        params.height = dm.heightPixels * 1 / 2;
        // The back key and outside taps cannot close the dialog, so the user must choose agree or
        // disagree.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        // A transparent window background lets only the inflated layout's own drawing show.
        dialog.getWindow().
                setBackgroundDrawableResource(android.R.color.transparent);
    }

    private View.OnClickListener privacyOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(CsjSplashActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Span that draws in colorRed and opens PrivacyPolicySpan's target, PrivacyPolicyActivity.
     */
    private class PrivacyPolicySpan extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            // Without a super call, the default link colour and underline are replaced by this
            // colour alone.
            ds.setColor(getResources().getColor(R.color.colorRed));
        }
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CsjSplashActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Span that draws in colorRed and opens TermsofUseActivity.
     */
    private class TermsOfUseSpan extends ClickableSpan{
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.colorRed));

        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CsjSplashActivity.this, TermsofUseActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Reads the optional code id and layout flags from the starting intent.
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        // With no intent, the defaults set on the fields remain.
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        // A missing extra reads as false.
        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume: after onStop sets the flag, returning to this screen (for
        // example after an ad click) goes straight to My1Activity once the user has agreed; before
        // that (back from a policy page) the privacy dialog stays.
        if (mForceGoMain && mSplashContainer != null) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so destroying an older instance does
        // not clear a newer one.
        if (_Instance == this) {
            _Instance = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This also runs when a policy or terms page covers this screen; onResume's container
        // check keeps that case on the dialog.
        mForceGoMain = true;
    }


    public void loadSplashAd() {
        float dpWidth = ChuanShanJiaUtil.getScreenWidthDp(this);
        int widthPx = ChuanShanJiaUtil.getScreenWidthInPx(this);
        int heightPx = ChuanShanJiaUtil.getScreenHeight(this);
        // The dp height comes from the pixel height, so the two stay in proportion.
        float dpHeight = ChuanShanJiaUtil.px2dip(this,heightPx);
        if (mIsHalfSize) {
            dpHeight = dpHeight * 4.0f / 5.0f;
            // For example, 2340 px becomes 2340*4 = 9360, then /5.0f = 1872.0, cast to 1872.
            // dpHeight shrinks by the same 4/5.
            heightPx = (int) (heightPx * 4 / 5.0f);
        }

        AdSlot adSlot;
        // Both slots request an image of the pixel size; only the express slot also gives a dp
        // view size.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(widthPx, heightPx)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(widthPx, heightPx)
                    .build();

        }

        // mTTAdNative is set only on the consent path, so this call needs that setup to have run
        // first.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadSplashAd OnError" + message + " code:" + code);
                showToast(message);
                // A failed load skips the ad and goes on to the main screen.
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                Log.d(TAG, "loadSplashAd onTimeout");
                showToast("\u5f00\u5c4f\u5e7f\u544a\u52a0\u8f7d\u8d85\u65f6");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "loadSplashAd success");
                Log.d(TAG, "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u6210\u529f");
                // A null ad returns without navigating, so the splash screen stays.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The ad view is added only while the activity is not finishing and the container
                // exists; otherwise the main screen opens.
                if (view != null && mSplashContainer != null && !CsjSplashActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        showToast("\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        showToast("\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        showToast("\u5f00\u5c4f\u5e7f\u544a\u8df3\u8fc7");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showToast("\u5f00\u5c4f\u5e7f\u544a\u5012\u8ba1\u65f6\u7ed3\u675f");
                        goToMainActivity();
                    }
                });
                // The download listener is attached only to ads whose interaction type is a
                // download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so only the first onDownloadActive call reports
                        // progress.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("\u4e0b\u8f7d\u4e2d...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("\u4e0b\u8f7d\u6682\u505c...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("\u4e0b\u8f7d\u5931\u8d25...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("\u4e0b\u8f7d\u5b8c\u6210...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("\u5b89\u88c5\u5b8c\u6210...");
                        }
                    });
                }
            }

        }, AD_TIME_OUT);
}
    /**
     * Starts My1Activity, empties the container and finishes. mSplashContainer must be non-null,
     * which the consent path ensures.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(this, My1Activity.class);
        startActivity(intent);
        mSplashContainer.removeAllViews();
        this.finish();
    }

    /**
     * Hides the navigation bar and goes fullscreen.
     */
    protected void hideBottomUIMenu() {
        // On API 12 to 18 this hides the navigation bar and goes fullscreen. On API 19 and above,
        // IMMERSIVE_STICKY also makes the bars hide again after the user swipes them in. Below API
        // 12 nothing changes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void showToast(String msg) {
    }
}
