/*
 * Overwrites MyURLZX's token, id and channel with the stored values and uses an empty string for
 * any missing key. Calling it with nothing stored therefore clears any user held in memory.
 * AddInfo writes only token and id, so channel stays empty unless something else stores it.
 */
package com.beltevo.armoury.newbean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loads the stored token, id and channel from the "rsjn" preferences into MyURLZX.
 */
public class GetInfo {
    public static void getTocken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("rsjn", Context.MODE_PRIVATE);
        MyURLZX.mytokenStr = pref.getString("token", "");
        MyURLZX.myPhoneStr = pref.getString("id", "");
        MyURLZX.myChannelStr = pref.getString("channel", "");
    }
}
