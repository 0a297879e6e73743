/*
 * Runs the module's calls in the order a script would and prints each call with every reply,
 * marking the last one. After each ad the main looper is idled for ten seconds, so the ad can
 * load, show and close before the next call. The second splash call comes while the first is still
 * showing. The third splash call passes a logo written to the activity's files folder.
 */
package com.tools.sigmobads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Example (README): does the script engine's part under Robolectric. It makes the module on an
 * activity, calls each of its methods as a script would and prints every reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SigmobExample {
    private static UZModuleContext script(String call, String params) throws Exception {
        System.out.println(call + " " + params);
        // Each reply prints with whether the module marked it as the last for this call.
        return new UZModuleContext(new JSONObject(params),
                (reply, last) -> System.out.println("  reply " + reply + (last ? " (last)" : "")));
    }

    private static void waitForAds() {
        // Ten seconds of looper time, in which an ad is expected to load, show and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SigmobNewAds module = new SigmobNewAds(new UZWebView(activity, null));
        try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), "logo.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The id and key come from the parameters here, unlike SigmobNewAdsTest, which passes them
        // as features of the web view.
        module.jsmethod_initSdk(script("initSdk", "{\"appId\":\"6877\",\"appKey\":\"key\",\"userId\":\"u1\"}"));
        module.jsmethod_showSplashAD(script("showSplashAD", "{\"posId\":\"splash1\"}"));
        module.jsmethod_showSplashAD(script("showSplashAD (while showing)", "{\"posId\":\"splash1\"}"));
        waitForAds();
        module.jsmethod_showSplashAD(script("showSplashAD", "{\"posId\":\"splash1\",\"logo\":\"widget://logo.png\"}"));
        waitForAds();
        module.jsmethod_showInterstitialAD(script("showInterstitialAD", "{\"posId\":\"inter1\"}"));
        waitForAds();
        module.jsmethod_showRewardVideoAD(script("showRewardVideoAD", "{\"posId\":\"reward1\"}"));
        waitForAds();
    }
}
