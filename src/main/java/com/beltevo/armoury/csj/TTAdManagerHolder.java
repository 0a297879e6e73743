/*
 * Initialises the ad SDK with an app id and name and exposes the SDK's manager through the static
 * get. init returns before the SDK is ready. On success it asks CsjSplashActivity.Inst(), if that
 * returns an instance, to load its splash ad; on failure it only logs. BannerActivity, Stream and
 * MenuNewActivity all create their loaders from get.
 */
package com.beltevo.armoury.csj;

import android.content.Context;
import android.util.Log;

import com.beltevo.armoury.CsjSplashActivity;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK and hands out its manager. Once the SDK is ready, the splash ad loads.
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";
    private static final TTAdManagerHolder _Instance = new TTAdManagerHolder();

    public static TTAdManagerHolder Inst() {
        return _Instance;
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public void init(Context context, String appId, String appName) {
        TTAdConfig config = new TTAdConfig.Builder().appId(appId).appName(appName).build();
        TTAdSdk.init(context, config, new TTAdSdk.Callback() {
            @Override
            public void success() {
                // When Inst returns null, a successful init loads nothing.
                if (CsjSplashActivity.Inst() != null) {
                    CsjSplashActivity.Inst().loadSplashAd();
                }
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "init fail " + code + " " + msg);
            }
        });
    }
}
