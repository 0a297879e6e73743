// Stand-in for the Sigmob ad SDK's splash ad (an ad service, not rebuilt): loads, shows a
// placeholder in the given container, and closes after its time, or is skipped when tapped.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ended;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        final String id = request.getPlacementId();
        final WindAdError error = WindAds.sharedAds().loadError(id);
        WindAds.MAIN.post(() -> {
            if (error != null) {
                listener.onSplashAdLoadFail(error, id);
                return;
            }
            listener.onSplashAdLoadSuccess(id);
            // Any tap here reports a skip and onSplashAdClick is never sent, unlike the real SDK,
            // which reports taps on the ad as clicks.
            container.addView(WindAds.sharedAds().placeholder("开屏广告  点击跳过", Color.rgb(0x1E, 0x6F, 0xD9),
                    v -> end(true, id)), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdShow(id);
            WindAds.MAIN.postDelayed(() -> end(false, id), WindAds.SHOW_MS);
        });
    }

    private void end(boolean skipped, String id) {
        if (ended) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onSplashAdSkip(id);
        } else {
            listener.onSplashAdClose(id);
        }
    }
}
