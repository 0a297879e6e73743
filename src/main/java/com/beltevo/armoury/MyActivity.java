/*
 * Chooses the start screen and then leaves the stack. loadTocken copies the saved session from the
 * "rsjn" preferences into MyURL's static fields. onCreate opens Menu1Activity when that succeeds
 * and LoginActivity otherwise.
 */
package com.beltevo.armoury;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.bean.MyURL;

/**
 * Router of the earlier version: a stored token opens Menu1Activity, none (empty or "0")
 * LoginActivity.
 */
public class MyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadTocken(this)) {
            startActivity(new Intent(this, Menu1Activity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing the router means back from the chosen screen leaves the app instead of
        // returning to this blank activity.
        finish();
    }

    /**
     * Loads the token, id and channel stored in "rsjn" into MyURL; false when there is no token.
     */
    public static boolean loadTocken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("rsjn", Context.MODE_PRIVATE);
        String token = pref.getString("token", "");
        // An empty string means nothing was saved, and "0" also counts as signed out; in both
        // cases MyURL keeps whatever it already held.
        if (token.isEmpty() || token.equals("0")) {
            return false;
        }
        MyURL.mytokenStr = token;
        MyURL.myPhoneStr = pref.getString("id", "");
        MyURL.myChannelStr = pref.getString("channel", "");
        return true;
    }
}
