// Stand-in for the ad SDK's express (feed and banner) ad (an ad service, not rebuilt): render()
// reports success and the show of a placeholder view; a tap reports a click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private TextView view;
    private ExpressAdInteractionListener listener;
    private final AdSlot slot;

    TTNativeExpressAd(Context context, String label, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.view(context, label, Color.rgb(0xF5, 0x7C, 0x00));
        if (slot.expressHeightDp > 0) {
            // the slot's accepted height, as the ad renders at the size that the slot accepts
            view.setHeight(Math.round(slot.expressHeightDp * context.getResources().getDisplayMetrics().density));
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** Large picture, one of the image modes that a feed list shows as an ad row. */
    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) {
        listener = l;
    }

    /**
     * This always reports success here and never onRenderFail, while a real render can fail.
     */
    public void render() {
        Placeholder.MAIN.post(() -> {
            if (listener != null && view != null) {
                listener.onRenderSuccess(view, slot.expressWidthDp, slot.expressHeightDp);
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    public void setDislikeDialog(Dialog dialog) {
    }

    /**
     * The callback is never called here; the real SDK calls it from its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void destroy() {
        view = null;
    }
}
