/*
 * Loads one banner express ad as wide as the screen in dp and 60 dp high, and adds its view to a
 * caller's container once the SDK has rendered it. Init builds the slot and asks the manager from
 * TTAdManagerHolder for a loader; the listener from showIn does the rest on the SDK's callbacks.
 * Stream uses showIn as well, so feed ads follow the same render-then-add path. The singleton
 * keeps no state, and each Init call starts a separate load.
 */
package com.beltevo.armoury.csj;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads a banner express ad and shows its view in a container.
 */
public class BannerActivity {
    private static final String TAG = "BannerActivity";
    private static final BannerActivity _Instance = new BannerActivity();

    public static BannerActivity Inst() {
        return _Instance;
    }

    public void Init(Context context, FrameLayout container, String codeId) {
        // The width comes from ChuanShanJiaUtil in dp, e.g. 1080 px at density 3 gives 360; the
        // height is fixed at 60.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(ChuanShanJiaUtil.getScreenWidthDp(context), 60)
                .setAdCount(1)
                .build();
        // A new loader is created on each call, tied to the given context.
        TTAdManagerHolder.get().createAdNative(context).loadBannerExpressAd(adSlot, showIn(container));
    }

    /**
     * Renders each loaded ad and adds its view to the container once it has rendered.
     */
    static TTAdNative.NativeExpressAdListener showIn(final FrameLayout container) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load error " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Each ad gets its own interaction listener before render, and every view goes to
                // the same container.
                for (TTNativeExpressAd ad : ads) {
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Log.e(TAG, "render fail " + code + " " + msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // The view is added only when it has no parent, so a second success
                            // for the same view does not add it twice; addView would throw for a
                            // view that already has a parent.
                            if (container != null && view.getParent() == null) {
                                container.addView(view);
                            }
                        }
                    });
                    // render() is what later fires onRenderSuccess or onRenderFail; without it no
                    // view is ever added.
                    ad.render();
                }
            }
        };
    }
}
