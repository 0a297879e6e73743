/*
 * Second login step. The phone number arrives in the "phone" extra, and next posts tel and the
 * typed code to checkCode. A bare "200" reply triggers a second post of tel and myAppID to
 * loginUser, whose JSON gives the token and user id. These are stored through AddInfo on the main
 * thread; the main screen then opens and this screen and the login screen finish. Replies arrive
 * on OkHttp's threads, so every toast and the final screen change go through runOnUiThread.
 */
package com.beltevo.armoury.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.R;
import com.beltevo.armoury.newbean.AddInfo;
import com.beltevo.armoury.newbean.MyURLZX;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Code entry screen: checks the code, logs in, stores the token and opens the main screen.
 */
public class Yzm1Activity extends AppCompatActivity {
    /**
     * One client serves both requests of this screen.
     */
    private OkHttpClient client = new OkHttpClient();
    private TextView nextTxt, phoneTxt, backTxt;
    private EditText yzmEdit;
    private String myPhoneStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1_yzmlogin);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        myPhoneStr = getIntent().getStringExtra("phone");
        nextTxt = findViewById(R.id.next_txt);
        phoneTxt = findViewById(R.id.phone_txt);
        yzmEdit = findViewById(R.id.yzm_et);
        backTxt = findViewById(R.id.back_txt);
        phoneTxt.setText(myPhoneStr);
        nextTxt.setOnClickListener(v -> checkCode());
        backTxt.setOnClickListener(v -> finish());
    }

    private void toast(final String msg) {
        // Posts to the main thread, because reply callbacks call this from OkHttp's threads.
        runOnUiThread(() -> Toast.makeText(Yzm1Activity.this, msg, Toast.LENGTH_SHORT).show());
    }

    private interface OnReply {
        void onReply(String str);
    }

    /** Posts the form to path; onReply gets the body as text, on the request's thread. */
    private void post(String path, FormBody body, final OnReply onReply) {
        // The address is the base plus the path, e.g. url followed by user/checkCode.
        Request request = new Request.Builder().url(MyURLZX.url + path).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Yzm1Activity", "onFailure", e);
                // On a network failure onReply is never called, so nothing changes and the user
                // can tap next again.
                toast("网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read and decoded as UTF-8; onReply then runs on this
                // background thread.
                onReply.onReply(new String(response.body().bytes(), "utf-8"));
            }
        });
    }

    // 验证码校验
    private void checkCode() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("tel", myPhoneStr);
        formBody.add("code", yzmEdit.getText().toString());
        post(MyURLZX.checkCode, formBody.build(), str -> {
            // checkCode answers with bare status text, not JSON: 4003 means the code expired, 4004
            // means it is wrong, and anything else other than 200 is a general failure.
            if (str.equals("200")) {
                login();
            } else if (str.equals("4003")) {
                toast("验证码已过期");
            } else if (str.equals("4004")) {
                toast("验证码不正确");
            } else {
                toast("验证失败");
            }
        });
    }

    // 登录
    private void login() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("tel", myPhoneStr);
        formBody.add("app_id", MyURLZX.myAppID);
        post(MyURLZX.loginUser, formBody.build(), str -> {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // The code field is read as a string, so 200 sent as a number also matches.
                if (jsonObject.getString("code").equals("200")) {
                    final String token = jsonObject.getString("token");
                    final String id = jsonObject.getJSONObject("data").getString("id");
                    // loggedIn writes preferences and starts activities, so it is moved to the
                    // main thread.
                    runOnUiThread(() -> loggedIn(token, id));
                } else {
                    toast("登陆失败");
                }
            } catch (JSONException e) {
                toast("登陆失败");
            }
        });
    }

    private void loggedIn(String token, String id) {
        // The token is stored before the main screen starts, so its GetInfo.getTocken call reads
        // it back.
        AddInfo.addTocken(token, id, this);
        startActivity(new Intent(this, MenuNewActivity.class));
        // The login screen is reached through its static reference and finished only when one is
        // set.
        if (Login1Activity.login_activity != null) {
            Login1Activity.login_activity.finish();
        }
        finish();
    }
}
