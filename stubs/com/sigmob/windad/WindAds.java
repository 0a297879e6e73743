// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt): it remembers the activity that
// started it; every ad loads a plain placeholder over that activity and sends the callbacks a
// real load, show and close would send, in that order, on the main thread. A load fails when
// the SDK was not started or the placement id is empty.
package com.sigmob.windad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WindAds {
    /** How long a stand-in ad stays on screen before it closes by itself. */
    public static final long SHOW_MS = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final WindAds SHARED = new WindAds();

    private Activity activity;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public static String getVersion() {
        return "stand-in-1.0";
    }

    public boolean startWithOptions(Activity activity, WindAdOptions options) {
        this.activity = activity;
        return true;
    }

    /** The reason a load of placementId fails, or null when it loads. */
    public WindAdError loadError(String placementId) {
        if (activity == null) {
            return WindAdError.NOT_STARTED;
        }
        return placementId == null || placementId.isEmpty() ? WindAdError.NO_PLACEMENT : null;
    }

    public boolean canShow() {
        return activity != null && !activity.isFinishing();
    }

    /** A placeholder with the given label, tapping it runs onTap. */
    public TextView placeholder(String label, int color, View.OnClickListener onTap) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(onTap);
        return view;
    }

    /** Puts a full-screen placeholder over the started activity. */
    public void cover(View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
