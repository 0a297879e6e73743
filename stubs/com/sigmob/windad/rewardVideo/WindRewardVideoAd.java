// Stand-in for the Sigmob ad SDK's reward video (an ad service, not rebuilt): loads, plays a
// placeholder over the activity, rewards at its end and closes when tapped afterwards or after its
// time.
package com.sigmob.windad.rewardVideo;

import android.graphics.Color;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindStandInAd;

import java.util.HashMap;

public class WindRewardVideoAd extends WindStandInAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onRewardAdLoadError(error, id);
    }

    @Override
    protected void onLoaded() {
        listener.onRewardAdLoadSuccess(id);
    }

    @Override
    protected void onClosed() {
        listener.onRewardAdClosed(id);
    }

    public void show(HashMap<String, String> options) {
        cover(WindAds.sharedAds().placeholder("激励视频广告", Color.rgb(0x6A, 0x1B, 0x9A), null));
        listener.onRewardAdPlayStart(id);
        WindAds.MAIN.postDelayed(() -> {
            listener.onRewardAdPlayEnd(id);
            listener.onRewardAdRewarded(new WindRewardInfo(), id);
            view.setOnClickListener(v -> close());
            WindAds.MAIN.postDelayed(this::close, WindAds.SHOW_MS);
        }, WindAds.SHOW_MS);
    }
}
