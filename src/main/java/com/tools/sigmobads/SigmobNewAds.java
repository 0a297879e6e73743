/*
 * Bridges script calls from a web view host to an ad SDK, offering SDK startup plus splash,
 * interstitial and rewarded-video ads, each reporting its progress back to the calling script as
 * JSON callbacks. initSdk stores the user id and a default option map, and later ad requests reuse
 * that map when a call passes no options of its own. Each ad kind keeps a "showing" flag that is
 * set before loading and cleared by its close and error callbacks, so a repeat call made while a
 * request is in flight gets an onShowing reply instead of a second request. Every reply has the
 * shape built by sendMessage, and closing, error and onShowing replies pass delete=true so the
 * script callback is released.
 */
package com.tools.sigmobads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SigmobNewAds extends UZModule {
    /**
     * Root view for the current splash. Each showSplashAD call replaces it with a fresh layout and
     * detaches the previous one. The listener callbacks read this field rather than a local
     * variable, so they act on whichever container is current when they run.
     */
    private RelativeLayout splashADContainer;
    private WindowManager mWindowManager;
    /**
     * Empty until initSdk sets it. Every ad request built after that passes it to the SDK.
     */
    private String userId = "";
    private float density;
    /**
     * Screen size in pixels, captured once at construction. The splash layout derives all of its
     * sizes from these values.
     */
    private int width, height;
    private WindSplashAD splashAD;
    private WindNewInterstitialAd interstitialAD;
    private WindRewardVideoAd rewardVideoAD;
    /**
     * Re-entry guards, one per ad kind. Each is set true just before its load call and cleared by
     * the callbacks that end the request.
     */
    private boolean splashADShowing = false;
    private boolean interstitialADShowing = false;
    private boolean rewardVideoADShowing = false;
    /**
     * Default extra options for ad requests. It starts empty, so ad calls made before initSdk send
     * an empty map.
     */
    private Map<String, Object> options;

    public SigmobNewAds(UZWebView webView) {
        super(webView);
        mWindowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        density = dm.density;
        // getMetrics fills dm in place, and width and height are read from it only after this
        // call.
        activity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        options = new HashMap<String, Object>();
    }

    /**
     * Builds the reply {status, code, msg, type}. A failed put is only logged, so the callback
     * still fires even if a field is missing. With delete=false the callback stays registered for
     * later events; with true it is released.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, boolean delete) {
        JSONObject sendMsg = new JSONObject();
        try {
            sendMsg.put("status", status);
            sendMsg.put("code", code);
            sendMsg.put("msg", msg);
            sendMsg.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(sendMsg, delete);
    }

    /**
     * Same reply as the overload above, plus a "result" object. initSdk uses it to return the SDK
     * version.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, String type, JSONObject result, boolean delete) {
        JSONObject sendMsg = new JSONObject();
        try {
            sendMsg.put("status", status);
            sendMsg.put("code", code);
            sendMsg.put("msg", msg);
            sendMsg.put("type", type);
            sendMsg.put("result", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        moduleContext.success(sendMsg, delete);
    }

    /**
     * 初始化SDK
     * appId
     * appKey
     * userId
     * options
     * */
    public void jsmethod_initSdk(final UZModuleContext moduleContext) {
        String appId = moduleContext.optString("appId");
        String appKey = moduleContext.optString("appKey");
        userId = moduleContext.optString("userId");
        JSONObject optionsObj = moduleContext.optJSONObject("options");
        // Replaces the stored defaults as a whole. If the call passes no options, JSONObjectToMap
        // returns an empty map, so any earlier defaults are cleared.
        options = JSONObjectToMap(optionsObj);
        // A blank appId or appKey (missing or empty) falls back to the host's feature
        // configuration under the "sigmobAds" key.
        if (TextUtils.isEmpty(appId)) appId = getFeatureValue("sigmobAds", "android_appId");
        if (TextUtils.isEmpty(appKey)) appKey = getFeatureValue("sigmobAds", "android_appKey");
        WindAds.sharedAds().startWithOptions(activity(), new WindAdOptions(appId, appKey));
        String version = WindAds.getVersion();
        JSONObject sendMsg = new JSONObject();
        try {
            sendMsg.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies right after startWithOptions returns, with {"version": ...} under result, and
        // releases the callback. No SDK callback is awaited before replying.
        sendMessage(moduleContext, true, 0, "onInitSdk", "onInit", sendMsg, true);
    }

    /**
     * 开屏
     * posId
     * options
     * appTitle
     * appDesc
     * logo
     * */
    public void jsmethod_showSplashAD(final UZModuleContext moduleContext) {
        // A splash already in flight is not restarted. The call gets a single onShowing reply and
        // its callback is released.
        if (splashADShowing) {
            sendMessage(moduleContext, true, 0, "splashADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        JSONObject optionsObj = moduleContext.optJSONObject("options");
        Map<String, Object> extraOptions = null;
        // Call-level options take precedence. Without them the defaults stored by initSdk are
        // used.
        if (optionsObj == null) {
            extraOptions = options;
        } else
            extraOptions = JSONObjectToMap(optionsObj);
        final String appTitle = moduleContext.optString("appTitle");
        final String appDesc = moduleContext.optString("appDesc");
        final String logo = moduleContext.optString("logo");
        // The previous container is kept so it can be detached from its parent once the new one is
        // about to be inserted.
        RelativeLayout oldContainer = splashADContainer;
        splashADContainer = new RelativeLayout(context());
        int barHeight = 0;
        int naviBarheight = 0;
        // Looks up the platform's status bar height resource. If the resource is absent, the
        // height stays 0.
        int resourceId = context().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            barHeight = context().getResources().getDimensionPixelSize(resourceId);
        }
        int navigationBarId = context().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarId > 0) {
            naviBarheight = context().getResources().getDimensionPixelSize(navigationBarId);
        }
        // Example: height 1920, status bar 72 and navigation bar 144 give adContainerH 2136 and
        // logoLayoutH (int)(2136*0.16) = 341. With a logo, the ad area becomes 2136-341 = 1795 and
        // the logo's top margin is 1795, so the strip fills the bottom 341 pixels.
        int adContainerH = height + barHeight + naviBarheight;
        int logoLayoutH = (int) (adContainerH * 0.16);
        int logoLayoutW = width;
        // the ad area only shrinks when a logo strip is actually placed below it
        int adLayoutH = adContainerH;
        int adLayoutW = width;
        final ImageView splashLogoImg = new ImageView(context());
        final RelativeLayout.LayoutParams logoLayoutParam = new RelativeLayout.LayoutParams(logoLayoutW, logoLayoutH);
        if (!TextUtils.isEmpty(logo)) {
            try {
                // If opening the stream throws IOException, the subtraction below never runs, so
                // the ad area keeps the full container height.
                InputStream inputStream = UZUtility.guessInputStream(makeRealPath(logo));
                adLayoutH -= logoLayoutH;
                logoLayoutParam.leftMargin = 0;
                logoLayoutParam.topMargin = adLayoutH;
                splashLogoImg.setLayoutParams(logoLayoutParam);
                splashLogoImg.setBackgroundColor(Color.WHITE);
                splashLogoImg.setImageBitmap(BitmapFactory.decodeStream(inputStream));
                inputStream.close();
                splashLogoImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The view the SDK renders the splash into through loadAndShow. It is attached to the
        // container only once the load succeeds.
        final RelativeLayout mFrameLayout = new RelativeLayout(context());
        final RelativeLayout.LayoutParams flParam = new RelativeLayout.LayoutParams(adLayoutW, adLayoutH);
        // The container is inserted before the request is built, so it is already in the window
        // when the load and show callbacks add children to it. The last call's container leaves.
        if (oldContainer != null && oldContainer.getParent() != null) ((ViewGroup) oldContainer.getParent()).removeView(oldContainer);
        // The container goes into the window before the request is built, so it is already in
        // place when the load and show callbacks add children to it.
        insertViewToCurWindow(splashADContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        WindSplashAdRequest splashAdRequest = new WindSplashAdRequest(posId, userId, extraOptions);
        splashAdRequest.setDisableAutoHideAd(false);
        splashAdRequest.setFetchDelay(3);
        splashAD = new WindSplashAD(splashAdRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdShow(String placementId) {
                // Hides the system bars while the splash shows. From Lollipop on, bars are hidden
                // with immersive sticky mode; from Jelly Bean up to Lollipop only the status bar
                // is hidden; below Jelly Bean nothing changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        activity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    } else {
                        activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
                // The logo strip is added only now, beneath the ad area sized earlier, and only
                // when a logo path was given.
                if (!TextUtils.isEmpty(logo)) splashADContainer.addView(splashLogoImg, logoLayoutParam);
                sendMessage(moduleContext, true, 0, "onSplashAdShow", "onShow", false);
            }

            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                // Attaches the render target with the size computed above, which is either the
                // full height or the height minus the logo strip.
                splashADContainer.addView(mFrameLayout, flParam);
                sendMessage(moduleContext, true, 0, "onSplashAdLoadSuccess", "onLoad", false);
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                // On a load failure the container is emptied and the guard cleared, so a later
                // call can start a new splash. The SDK's own error code and message go to the
                // script.
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                splashADContainer.removeAllViews();
                splashADShowing = false;
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);
            }

            @Override
            public void onSplashAdClick(String placementId) {
                sendMessage(moduleContext, true, 0, "onSplashAdClick", "onClicked", false);
            }

            @Override
            public void onSplashAdClose(String placementId) {
                splashADContainer.removeAllViews();
                splashADShowing = false;
                // Restores normal system UI after the fullscreen flags set in onSplashAdShow.
                activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                sendMessage(moduleContext, true, 0, "onSplashClosed", "onClosed", true);
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                // A skip sends two replies: onSkipped keeps the callback registered, then onClosed
                // releases it. The script therefore sees the skip followed by a close.
                sendMessage(moduleContext, true, 0, "onSplashAdSkip", "onSkipped", false);
                splashADContainer.removeAllViews();
                splashADShowing = false;
                activity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                sendMessage(moduleContext, true, 0, "onSplashAdSkip", "onClosed", true);
            }
        });
        // The flag is set before loadAndShow, so a failure callback, even one delivered during
        // that call, still leaves it false.
        splashADShowing = true;
        splashAD.loadAndShow(mFrameLayout);
    }

    /**
     * 插屏
     * posId
     * options
     * */
    public void jsmethod_showInterstitialAD(final UZModuleContext moduleContext) {
        // A second call while an interstitial is in flight gets only an onShowing reply.
        if (interstitialADShowing) {
            sendMessage(moduleContext, true, 0, "showInterstitialADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        JSONObject optionsObj = moduleContext.optJSONObject("options");
        Map<String, Object> extraOptions = null;
        // Same option precedence as the splash: call options first, otherwise the stored defaults.
        if (optionsObj == null) {
            extraOptions = options;
        } else
            extraOptions = JSONObjectToMap(optionsObj);
        WindNewInterstitialAdRequest request = new WindNewInterstitialAdRequest(posId, userId,
                extraOptions);
        interstitialAD = new WindNewInterstitialAd(request);
        interstitialAD.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                // Ends the request with code 0, because this callback carries no WindAdError, and
                // frees the ad object.
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, 0, "onInterstitialAdPreLoadFail", "onError", true);

            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // onLoad is sent before the show attempt, so the script sees a load even when the
                // show then fails.
                sendMessage(moduleContext, true, 0, "onInterstitialAdLoadSuccess", "onLoad", false);
                try {
                    // The interstitial is shown as soon as it loads. When it is not ready, or show
                    // throws, the request ends with an error and the flag is cleared.
                    if (interstitialAD != null && interstitialAD.isReady()) {
                        interstitialAD.show(null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the ad is not ready or show threw. The request ends with an error
                // and the ad object is destroyed.
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, 0, "isReady no completed", "onError", true);
            }

            @Override
            public void onInterstitialAdShow(String s) {
                sendMessage(moduleContext, true, 0, "onInterstitialAdShow", "onShow", false);
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                sendMessage(moduleContext, true, 0, "onInterstitialAdClicked", "onClicked", false);

            }

            @Override
            public void onInterstitialAdClosed(String s) {
                // Closing frees the ad and clears the guard so a new interstitial can be
                // requested.
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, true, 0, "onInterstitialAdClosed", "onClosed", true);

            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                interstitialADShowing = false;
                // Load and show errors forward the SDK's code and message, destroy the ad and end
                // the request.
                interstitialAD.destroy();
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);

            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
                interstitialADShowing = false;
                interstitialAD.destroy();
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);

            }
        });

        // Set before loadAd so that failure callbacks, which clear it, leave it false.
        interstitialADShowing = true;
        interstitialAD.loadAd();

    }

    /**
     * 激励视频
     * posId
     * options
     * */
    public void jsmethod_showRewardVideoAD(final UZModuleContext moduleContext) {
        if (rewardVideoADShowing) {
            sendMessage(moduleContext, true, 0, "rewardVideoADShowing", "onShowing", true);
            return;
        }
        String posId = moduleContext.optString("posId");
        // extData is used only when no options are given. options takes precedence, and with
        // neither the stored defaults apply.
        JSONObject extData = moduleContext.optJSONObject("extData");
        JSONObject optionsObj = moduleContext.optJSONObject("options");
        Map<String, Object> extraOptions = null;
        if (optionsObj == null) {
            if (extData == null) extraOptions = options;
            else extraOptions = JSONObjectToMap(extData);
        } else
            extraOptions = JSONObjectToMap(optionsObj);
        WindRewardAdRequest request = new WindRewardAdRequest(posId, userId, extraOptions);
        rewardVideoAD = new WindRewardVideoAd(request);
        rewardVideoAD.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String s) {

            }

            @Override
            public void onRewardAdLoadSuccess(String s) {
                sendMessage(moduleContext, true, 0, "onRewardAdLoadSuccess", "onLoad", false);
                try {
                    // The video plays as soon as it loads. If it is not ready, the reference is
                    // dropped and the request ends with an error.
                    if (rewardVideoAD.isReady()) {
                        rewardVideoAD.show(null);
                    } else {
                        rewardVideoAD = null;
                        rewardVideoADShowing = false;
                        sendMessage(moduleContext, false, 0, "isReady no completed", "onError", true);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    rewardVideoAD = null;
                    rewardVideoADShowing = false;
                    sendMessage(moduleContext, false, 0, e.getMessage(), "onError", true);
                }
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                // No WindAdError is available here, so the reply uses code 0. Dropping the
                // reference and clearing the guard lets a new request start.
                rewardVideoAD = null;
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, 0, "onRewardAdPreLoadFail", "onError", true);
            }

            @Override
            public void onRewardAdPlayStart(String s) {
                sendMessage(moduleContext, true, 0, "onRewardAdPlayStart", "onShow", false);
            }

            @Override
            public void onRewardAdPlayEnd(String s) {
                // onCompleted reports the end of playback, which is separate from the onReward
                // event below.
                sendMessage(moduleContext, true, 0, "onRewardAdPlayEnd", "onCompleted", false);
            }

            @Override
            public void onRewardAdClicked(String s) {
                sendMessage(moduleContext, true, 0, "onRewardAdClicked", "onClicked", false);
            }

            @Override
            public void onRewardAdClosed(String s) {
                // Closing ends the request: the reference is dropped, the guard is cleared and the
                // callback is released.
                rewardVideoAD = null;
                rewardVideoADShowing = false;
                sendMessage(moduleContext, true, 0, "onRewardAdClosed", "onClosed", true);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                // Only the event reaches the script; the fields of windRewardInfo are not
                // forwarded.
                sendMessage(moduleContext, true, 0, "onRewardAdRewarded", "onReward", false);
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                rewardVideoAD = null;
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                // Play errors end the request like load errors do, forwarding the SDK's code and
                // message.
                rewardVideoAD = null;
                rewardVideoADShowing = false;
                sendMessage(moduleContext, false, windAdError.getErrorCode(), windAdError.getMessage(), "onError", true);
            }

        });
        // Set before loadAd, so any clearing callback leaves it false.
        rewardVideoADShowing = true;
        rewardVideoAD.loadAd();
    }


    /**
     * Converts a JSON object into a flat map of strings. A null input yields an empty map. Every
     * value goes through getString, so non-string values are stored as their text form, for
     * example {"age":3} becomes "age" -> "3". A key whose getString throws JSONException is
     * skipped without affecting the other keys.
     */
    public Map<String, Object> JSONObjectToMap(JSONObject jsonObj) {
        if (null == jsonObj) {
            jsonObj = new JSONObject();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (null != jsonObj && jsonObj.length() > 0) {
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = null;
                try {
                    value = jsonObj.getString(key);
                    map.put(key, value);
                } catch (JSONException e) {
                }
            }
        }
        return map;
    }
}
