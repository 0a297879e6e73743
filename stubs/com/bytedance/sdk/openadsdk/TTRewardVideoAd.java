// Stand-in for the ad SDK's reward video (an ad service, not rebuilt): showing it puts a
// placeholder over the activity that closes when tapped or when its "video" ends.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd {
    static final long VIDEO_MS = 3000;

    TTRewardVideoAd() {
    }

    /**
     * The real SDK plays a video screen; here a view covers the activity for three seconds.
     */
    public void showRewardVideoAd(Activity activity) {
        final View view = Placeholder.view(activity, "激励视频广告", Color.rgb(0x6A, 0x1B, 0x9A));
        final Runnable close = () -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        };
        view.setOnClickListener(v -> close.run());
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Placeholder.MAIN.postDelayed(close, VIDEO_MS);
    }
}
