// Stand-in for the Sigmob ad SDK's interstitial ad (an ad service, not rebuilt): loads, shows a
// placeholder over the activity and closes after its time or when tapped.
package com.sigmob.windad.newInterstitial;

import android.graphics.Color;
import android.view.View;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindNewInterstitialAd {
    private final WindNewInterstitialAdRequest request;
    private WindNewInterstitialAdListener listener;
    private boolean ready;
    private View view;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.getPlacementId();
        final WindAdError error = WindAds.sharedAds().loadError(id);
        WindAds.MAIN.post(() -> {
            if (error != null) {
                listener.onInterstitialAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final String id = request.getPlacementId();
        ready = false;
        view = WindAds.sharedAds().placeholder("插屏广告  点击关闭", Color.rgb(0xF5, 0x7C, 0x00), v -> close(id));
        WindAds.sharedAds().cover(view);
        listener.onInterstitialAdShow(id);
        WindAds.MAIN.postDelayed(() -> close(id), WindAds.SHOW_MS);
    }

    private void close(String id) {
        if (view == null) {
            return;
        }
        WindAds.remove(view);
        view = null;
        listener.onInterstitialAdClosed(id);
    }

    public void destroy() {
        WindAds.remove(view);
        view = null;
    }
}
