// Stand-in for the ad SDK's loader (an ad service, not rebuilt): every load with a code id
// answers on the main thread with one placeholder ad; a load without a code id fails.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    static final int ERROR_NO_CODE_ID = 40006;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean noCodeId(AdSlot slot) {
        return slot == null || slot.codeId == null || slot.codeId.isEmpty();
    }

    /**
     * Here timeoutMs is ignored and onTimeout is never called, while the real SDK requests ads
     * over the network and may report an error or a timeout.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        if (noCodeId(slot)) {
            Placeholder.MAIN.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        final TTSplashAd ad = new TTSplashAd(context);
        Placeholder.MAIN.post(() -> listener.onSplashAdLoad(ad));
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, "信息流广告");
    }

    public void loadBannerExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, "横幅广告");
    }

    private void loadExpress(AdSlot slot, final NativeExpressAdListener listener, String label) {
        if (noCodeId(slot)) {
            Placeholder.MAIN.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        // This makes adCount ads, or one if adCount is below one, with no network request; the
        // real SDK may return fewer or none.
        for (int i = 0; i < Math.max(1, slot.adCount); i++) {
            ads.add(new TTNativeExpressAd(context, label, slot));
        }
        Placeholder.MAIN.post(() -> listener.onNativeExpressAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (noCodeId(slot)) {
            Placeholder.MAIN.post(() -> listener.onError(ERROR_NO_CODE_ID, "code id is empty"));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        Placeholder.MAIN.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }
}
