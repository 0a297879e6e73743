/*
 * Loads the stored token into MyURLZX, then starts the login or main screen and finishes itself so
 * back does not return here. GetInfo defaults a missing token to an empty string, so a first run
 * always goes to login.
 */
package com.beltevo.armoury.newactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.newbean.GetInfo;
import com.beltevo.armoury.newbean.MyURLZX;

/**
 * Router: a stored token opens the main screen, no token (empty or "0") the login screen.
 */
public class My1Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetInfo.getTocken(this);
        if (MyURLZX.mytokenStr.isEmpty() || MyURLZX.mytokenStr.equals("0")) {
            startActivity(new Intent(this, Login1Activity.class));
        } else {
            startActivity(new Intent(this, MenuNewActivity.class));
        }
        finish();
    }
}
