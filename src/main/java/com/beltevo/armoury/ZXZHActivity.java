/*
 * Cancels the account with one request. GetInfo.getTocken runs at start; a tap on zx_txt then
 * posts the token, app id and id from MyURLZX to do_freeze_user. The reply counts as success only
 * when its "code" string equals "200". On success AddInfo.addTocken stores "0" values and
 * My1Activity replaces this screen; otherwise a toast reports the failure.
 */
package com.beltevo.armoury;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.newactivity.My1Activity;
import com.beltevo.armoury.newbean.AddInfo;
import com.beltevo.armoury.newbean.GetInfo;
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
 * Account page: cancels the account; on success the stored token becomes "0" and the router
 * opens.
 */
public class ZXZHActivity extends AppCompatActivity {
    private OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx);
        // Called before any tap; freeze reads its session values from MyURLZX's static fields, not
        // from MyURL as the older screens do.
        GetInfo.getTocken(this);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
        findViewById(R.id.zx_txt).setOnClickListener(v -> freeze());
    }

    // 注销账户
    private void freeze() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", MyURLZX.mytokenStr);
        builder.add("app_id", MyURLZX.myAppID);
        builder.add("id", MyURLZX.myPhoneStr);
        Request request = new Request.Builder().url(MyURLZX.url + MyURLZX.do_freeze_user).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: the user sees no message and can tap again.
                Log.e("ZXZHActivity", "onFailure", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = new String(response.body().bytes(), "utf-8");
                // Parsing happens on the worker thread; unreadable JSON or a missing "code" counts
                // as failure instead of throwing.
                boolean ok;
                try {
                    // getString also returns a numeric code as text, so both "200" and 200 in the
                    // JSON match.
                    ok = new JSONObject(str).getString("code").equals("200");
                } catch (JSONException e) {
                    ok = false;
                }
                // Copied into a final local so the main-thread lambda can capture it.
                final boolean done = ok;
                runOnUiThread(() -> {
                    if (done) {
                        // The "0" values are stored before My1Activity starts, and finish keeps
                        // back from returning to the cancelled account's page.
                        AddInfo.addTocken("0", "0", ZXZHActivity.this);
                        startActivity(new Intent(ZXZHActivity.this, My1Activity.class));
                        finish();
                    } else {
                        Toast.makeText(ZXZHActivity.this, "注销失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
