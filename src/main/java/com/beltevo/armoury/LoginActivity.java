/*
 * Collects a phone number and checks it with PhoneNumber.isValidPhoneNumber. It posts the number
 * as "tel" to the code-sending endpoint and at once opens YzmActivity with the number in the
 * "phone" extra. The request runs on an OkHttp worker thread, so its outcome appears only as a
 * toast posted back with runOnUiThread. YzmActivity opens whether or not the code was actually
 * sent.
 */
package com.beltevo.armoury;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.newactivity.Login1Activity;
import com.beltevo.armoury.newbean.PhoneNumber;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Phone entry of the earlier version: asks the server for a code, then opens YzmActivity.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * One client per activity; every code request made from this screen goes through it.
     */
    private OkHttpClient client = new OkHttpClient();
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.phone_et);
        findViewById(R.id.back_txt).setOnClickListener(v -> finish());
        findViewById(R.id.yzm_txt).setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString();
            // An invalid number stops here with a toast, so no request is sent and no screen
            // opens.
            if (!PhoneNumber.isValidPhoneNumber(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // sendCode only enqueues the request and returns, so the next screen starts before any
            // reply arrives.
            sendCode(phone);
            Intent intent = new Intent(this, YzmActivity.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
        });
    }

    // 申请验证码
    private void sendCode(String phone) {
        FormBody body = new FormBody.Builder().add("tel", phone).build();
        client.newCall(new Request.Builder().url(MyURL.url + MyURL.sendingCode).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("LoginActivity", "onFailure", e);
                // Failure callbacks arrive on a background thread, so the toast is posted to the
                // main thread.
                runOnUiThread(() -> Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's worker thread; Login1Activity.sent judges the reply body, and
                // the toast is posted to the main thread because views may only be touched there.
                final boolean sent = Login1Activity.sent(response.body().string());
                runOnUiThread(() -> Toast.makeText(LoginActivity.this, sent ? "验证码已发送" : "发送失败请重试", Toast.LENGTH_SHORT).show());
            }
        });
    }
}
