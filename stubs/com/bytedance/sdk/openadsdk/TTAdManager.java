// Stand-in for the ad SDK's manager (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * This is empty here; the real SDK may ask for runtime permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
