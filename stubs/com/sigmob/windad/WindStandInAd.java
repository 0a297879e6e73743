// Part of the Sigmob ad SDK stand-in (an ad service, not rebuilt): what the interstitial and the
// reward video share. A load answers on the main thread; a shown ad covers the activity with a
// placeholder until it closes.
package com.sigmob.windad;

import android.view.View;

public abstract class WindStandInAd {
    protected final String id;
    protected View view;
    private boolean ready;

    protected WindStandInAd(WindAdRequest request) {
        id = request.getPlacementId();
    }

    protected abstract void onLoadError(WindAdError error);

    protected abstract void onLoaded();

    protected abstract void onClosed();

    public void loadAd() {
        final WindAdError error = WindAds.sharedAds().loadError(id);
        WindAds.MAIN.post(() -> {
            if (error != null) {
                onLoadError(error);
                return;
            }
            ready = true;
            onLoaded();
        });
    }

    /** A loaded ad is ready while the activity it would cover is not finishing. */
    public boolean isReady() {
        return ready && WindAds.sharedAds().canShow();
    }

    /** Covers the activity with a placeholder; the ad is no longer ready. */
    protected void cover(View placeholder) {
        ready = false;
        view = placeholder;
        WindAds.sharedAds().cover(view);
    }

    protected void close() {
        if (view == null) {
            return;
        }
        WindAds.remove(view);
        view = null;
        onClosed();
    }
}
