/*
 * Reports whether the device has an active, connected network, using the context given at
 * construction.
 */
package com.beltevo.armoury.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查
 */
public class CheckNet {
    private Context context;

    public CheckNet(Context context) {
        this.context = context;
    }

    public boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
