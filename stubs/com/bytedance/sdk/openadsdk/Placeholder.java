// Part of the ad SDK stand-in (an ad service, not rebuilt): the plain placeholder that every
// stand-in ad shows, and the main-thread handler that delivers its callbacks as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Placeholder() {
    }

    static TextView view(Context context, String label, int color) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinHeight(150);
        return view;
    }
}
