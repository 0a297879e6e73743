/*
 * Robolectric tests of the module's ad calls, each invoked through reflection by its jsmethod_
 * name, with replies recorded as type strings. Setup makes a fresh module whose web view carries
 * the app id and key as features, so initSdk runs with empty parameters and must reply onInit as
 * its last. Each test idles the main looper ten seconds per ad and compares the whole reply list.
 * That checks both the order of events and which reply ends a call.
 */
package com.tools.sigmobads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobNewAdsTest {
    private Activity activity;
    private SigmobNewAds module;
    /**
     * Filled by the callback of every call; cleared after init so that a test sees only its own
     * replies.
     */
    private final List<String> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> features = new HashMap<>();
        features.put("sigmobAds.android_appId", "6877");
        features.put("sigmobAds.android_appKey", "key");
        module = new SigmobNewAds(new UZWebView(activity, features));
        // The parameters are empty because the id and key come from the features map above.
        call("initSdk", "{}");
        assertEquals("[onInit last]", replies.toString());
        replies.clear();
    }

    /** Calls jsmethod_name with the JSON parameters; replies are recorded as "type" or "type last". */
    private void call(String name, String params) throws Exception {
        UZModuleContext context = new UZModuleContext(new JSONObject(params),
                (reply, last) -> replies.add(reply.optString("type") + (last ? " last" : "")));
        // getMethod finds only public methods, and an exception thrown inside arrives wrapped in
        // InvocationTargetException.
        SigmobNewAds.class.getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
    }

    private void runAd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void splashLoadsShowsAndClosesAndASecondCallMeanwhileIsBusy() throws Exception {
        call("showSplashAD", "{\"posId\":\"s1\"}");
        // The second call, made before the looper runs, is refused at once with onShowing as its
        // last reply, so it comes first in the list; the first call's replies follow when the ad
        // runs.
        call("showSplashAD", "{\"posId\":\"s1\"}");
        runAd();
        assertEquals("[onShowing last, onLoad, onShow, onClosed last]", replies.toString());
    }

    @Test
    public void splashWithALogoPutsTheLogoUnderTheAd() throws Exception {
        File logo = new File(activity.getFilesDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        call("showSplashAD", "{\"posId\":\"s1\",\"logo\":\"widget://logo.png\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is expected to be the last child added to the content view; with a logo it
        // holds two views, and closing it removes both.
        ViewGroup splash = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(2, splash.getChildCount());
        runAd();
        assertEquals(0, splash.getChildCount());
        assertEquals("[onLoad, onShow, onClosed last]", replies.toString());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        call("showInterstitialAD", "{\"posId\":\"i1\"}");
        call("showInterstitialAD", "{\"posId\":\"i1\"}");
        runAd();
        assertEquals("[onShowing last, onLoad, onShow, onClosed last]", replies.toString());
    }

    @Test
    public void anInterstitialThatIsNotReadyEndsTheCallAndFreesTheNext() throws Exception {
        // After finish the interstitial does not show: each call gets onLoad then onError as its
        // last reply. The second call is not refused as busy, which shows that the first one freed
        // the ad type.
        activity.finish();
        call("showInterstitialAD", "{\"posId\":\"i1\"}");
        runAd();
        call("showInterstitialAD", "{\"posId\":\"i1\"}");
        runAd();
        assertEquals("[onLoad, onError last, onLoad, onError last]", replies.toString());
    }

    @Test
    public void rewardVideoPlaysRewardsAndCloses() throws Exception {
        call("showRewardVideoAD", "{\"posId\":\"r1\"}");
        call("showRewardVideoAD", "{\"posId\":\"r1\"}");
        runAd();
        // A reward video adds onCompleted and onReward between onShow and onClosed.
        assertEquals("[onShowing last, onLoad, onShow, onCompleted, onReward, onClosed last]", replies.toString());
    }

    @Test
    public void aFailedLoadEndsTheCallAndFreesTheAdTypeForTheNext() throws Exception {
        for (String type : new String[]{"showSplashAD", "showInterstitialAD", "showRewardVideoAD"}) {
            replies.clear();
            // An empty posId must end the call with onError as its first and last reply. For each
            // of the three types, the next call with a posId must then start with onLoad, not
            // onShowing.
            call(type, "{\"posId\":\"\"}");
            runAd();
            call(type, "{\"posId\":\"p\"}");
            runAd();
            assertEquals(type, "onError last", replies.get(0));
            assertEquals(type, "onLoad", replies.get(1));
        }
    }
}
