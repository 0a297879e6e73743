// Stand-in for the ad SDK's splash ad (an ad service, not rebuilt): a placeholder view that
// reports its show, then the end of its countdown, or a skip when it is tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    static final long COUNTDOWN_MS = 3000;
    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = Placeholder.view(context, "开屏广告  点击跳过", Color.rgb(0x1E, 0x6F, 0xD9));
        // Here a tap reports a skip and onAdClicked is never called; in the real SDK a tap on the
        // ad reports a click.
        view.setOnClickListener(v -> end(true));
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        Placeholder.MAIN.post(() -> listener.onAdShow(view, getInteractionType()));
        Placeholder.MAIN.postDelayed(() -> end(false), COUNTDOWN_MS);
    }

    private void end(boolean skipped) {
        // a splash view that is no longer in a window (its screen has gone) ends nothing
        if (ended || listener == null || !view.isAttachedToWindow()) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
