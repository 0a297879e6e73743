/*
 * Requests one feed express ad per code id, each as wide as the screen in dp, and places every
 * rendered view in the same container through BannerActivity.showIn. One loader is made per call
 * and shared by all the requests. Views are added in the order their renders succeed, not in
 * codeIds order.
 */
package com.beltevo.armoury.csj;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Loads a feed express ad for each code id and shows it in a container.
 */
public class Stream {
    private static final Stream _Instance = new Stream();

    public static Stream Inst() {
        return _Instance;
    }

    public void Init(Activity activity, FrameLayout container, String[] codeIds) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        for (String codeId : codeIds) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(ChuanShanJiaUtil.getScreenWidthDp(activity), 0)
                    .setAdCount(1)
                    .build();
            adNative.loadNativeExpressAd(adSlot, BannerActivity.showIn(container));
        }
    }
}
