/*
 * Writes token and id with apply and sets the same values in MyURLZX at once, so later code sees
 * the new user without rereading preferences. GetInfo reads the same keys back.
 */
package com.beltevo.armoury.newbean;

import android.content.Context;

/**
 * Stores the signed-in user's token and id in the "rsjn" preferences and in MyURLZX.
 */
public class AddInfo {
    public static void addTocken(String token, String id, Context context) {
        context.getSharedPreferences("rsjn", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("id", id).apply();
        MyURLZX.mytokenStr = token;
        MyURLZX.myPhoneStr = id;
    }
}
