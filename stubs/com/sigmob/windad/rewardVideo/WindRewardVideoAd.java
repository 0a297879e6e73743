// Stand-in for the Sigmob ad SDK's reward video (an ad service, not rebuilt): loads, plays a
// placeholder over the activity, rewards at its end and closes when tapped afterwards or after its time.
package com.sigmob.windad.rewardVideo;

import android.graphics.Color;
import android.view.View;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindRewardVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;
    private View view;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.getPlacementId();
        final WindAdError error = WindAds.sharedAds().loadError(id);
        WindAds.MAIN.post(() -> {
            if (error != null) {
                listener.onRewardAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onRewardAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final String id = request.getPlacementId();
        ready = false;
        view = WindAds.sharedAds().placeholder("激励视频广告", Color.rgb(0x6A, 0x1B, 0x9A), null);
        WindAds.sharedAds().cover(view);
        listener.onRewardAdPlayStart(id);
        WindAds.MAIN.postDelayed(() -> {
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(true), id);
            view.setOnClickListener(v -> close(id));
            WindAds.MAIN.postDelayed(() -> close(id), WindAds.SHOW_MS);
        }, WindAds.SHOW_MS);
    }

    private void close(String id) {
        if (view == null) {
            return;
        }
        WindAds.remove(view);
        view = null;
        listener.onRewardAdClosed(id);
    }
}
