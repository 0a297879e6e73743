// Stand-in for the script engine's web view (a host program, not rebuilt): the activity that
// hosts the modules and the feature settings of the app's config.
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class UZWebView {
    private final Activity activity;
    private final Map<String, String> features;

    /** features: "module.key" to value, as the app's config gives them. */
    public UZWebView(Activity activity, Map<String, String> features) {
        this.activity = activity;
        this.features = features == null ? new HashMap<String, String>() : features;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getFeature(String module, String key) {
        String value = features.get(module + "." + key);
        return value == null ? "" : value;
    }
}
