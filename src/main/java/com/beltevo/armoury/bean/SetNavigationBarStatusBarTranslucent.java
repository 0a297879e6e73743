/*
 * Makes an activity lay out behind transparent status and navigation bars and asks for dark
 * status-bar icons; below API 21 (Lollipop) it changes nothing.
 */
package com.beltevo.armoury.bean;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

public class SetNavigationBarStatusBarTranslucent {

    // use an Activity
    public static void setNavigationBarStatusBarTranslucent(Activity context) {
        // The layout flags let content extend under both bars, so the activity's views need their
        // own insets or padding to avoid being covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // transparent status bar and navigation bar
            context.getWindow().setStatusBarColor(Color.TRANSPARENT) ;
            // Transparent colours let the content drawn beneath each bar show through.
            context.getWindow().setNavigationBarColor(Color.TRANSPARENT) ;
        }
    }
}
