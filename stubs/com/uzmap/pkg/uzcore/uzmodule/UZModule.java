// Stand-in for the script engine's module base class (a host program, not rebuilt): the members
// that modules call.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public String getFeatureValue(String module, String key) {
        return webView.getFeature(module, key);
    }

    /** "widget://x" is x in the app's files folder; other paths are taken as they are. */
    public String makeRealPath(String path) {
        if (path != null && path.startsWith("widget://")) {
            return new File(context().getFilesDir(), path.substring("widget://".length())).getPath();
        }
        return path;
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        activity().addContentView(view, params);
    }
}
