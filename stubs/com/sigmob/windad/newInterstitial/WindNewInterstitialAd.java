// Stand-in for the Sigmob ad SDK's interstitial ad (an ad service, not rebuilt): loads, shows a
// placeholder over the activity and closes after its time or when tapped.
package com.sigmob.windad.newInterstitial;

import android.graphics.Color;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindStandInAd;

import java.util.HashMap;

public class WindNewInterstitialAd extends WindStandInAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onInterstitialAdLoadError(error, id);
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoadSuccess(id);
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialAdClosed(id);
    }

    public void show(HashMap<String, String> options) {
        cover(WindAds.sharedAds().placeholder("插屏广告  点击关闭", Color.rgb(0xF5, 0x7C, 0x00), v -> close()));
        listener.onInterstitialAdShow(id);
        WindAds.MAIN.postDelayed(this::close, WindAds.SHOW_MS);
    }

    public void destroy() {
        WindAds.remove(view);
        view = null;
    }
}
