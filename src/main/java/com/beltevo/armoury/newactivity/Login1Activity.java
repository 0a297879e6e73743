/*
 * Collects a phone number and asks a server to send a verification code to it. The send button
 * checks three things in order: that the agreement toggle myT is on, that the field is not empty
 * and that PhoneNumber.isValidPhoneNumber accepts the number. Only then does login post the number
 * through OkHttp and, without waiting for the reply, open Yzm1Activity with the number as the
 * "phone" extra. The reply reaches the shared callback off the main thread and is shown as a toast
 * once sent has read its code. The agreement text carries two clickable ranges that open the terms
 * and privacy screens.
 */
package com.beltevo.armoury.newactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.PrivacyPolicyActivity;
import com.beltevo.armoury.R;
import com.beltevo.armoury.TermsofUseActivity;
import com.beltevo.armoury.newbean.MyURLZX;
import com.beltevo.armoury.newbean.PhoneNumber;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Login1Activity  extends AppCompatActivity {
    /**
     * Set to the newest instance in onCreate; being public and static, it is reachable from other
     * classes.
     */
    public static Login1Activity login_activity;
    /**
     * One client per activity instance; every code request from this screen goes through it.
     */
    private OkHttpClient client = new OkHttpClient();//创建 okhttpClient 对象

    private TextView back_txt;
    private TextView yzmTxt;
    private TextView yhxyTxt;
    private EditText phoneEdit;

    private ImageView mytImg;

    // 默认已同意协议 1:同意  0：不同意
    private int myT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1_yzm);
        login_activity = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        init();
        myOnclick();
    }

    // 初始化数据
    private void init(){
      yzmTxt = findViewById(R.id.yzm_txt);
      yhxyTxt = findViewById(R.id.yhxy_txt);
      phoneEdit = findViewById(R.id.phone_et);
      mytImg = findViewById(R.id.myt_img);
      back_txt = findViewById(R.id.back_txt);
        back_txt.setOnClickListener(backOnclickListenr);

        mytImg.setOnClickListener(mytIMgOnclickListener);

        String agreement = getString(R.string.readxy_txt);
        SpannableStringBuilder style = new SpannableStringBuilder(agreement);
        // The spans use fixed character offsets into R.string.readxy_txt: [6,12) for the terms,
        // and the same six-character width shifted by 7, [13,19), for the privacy policy.
        // Rewording that string means updating these numbers.
        style.setSpan(new TermsOfUseSpan(),6,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 点击了《用户协议》
        style.setSpan(new PrivacyPolicySpan(),6+7,12+7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 点击《隐私政策》
        yhxyTxt.setText(style);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        yhxyTxt.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void myOnclick(){
        yzmTxt.setOnClickListener(yzmOnclickListener);

    }

    // 申请验证码
    private View.OnClickListener yzmOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (myT == 0){
                Toast.makeText(Login1Activity.this, "请确认用户协议及隐私政策", Toast.LENGTH_SHORT).show();
            }else if (phoneEdit.length() == 0){
                Toast.makeText(Login1Activity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            }else {
                if (PhoneNumber.isValidPhoneNumber(phoneEdit.getText().toString())){
                    // login() only enqueues the request, so Yzm1Activity opens at once whether the
                    // send later succeeds or fails.
                    login();
                    Intent intent = new Intent(Login1Activity.this,Yzm1Activity.class);
                    intent.putExtra("phone",phoneEdit.getText().toString());
                    startActivity(intent);
                }else {
                    Toast.makeText(Login1Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }


            }
        }
    };
    private View.OnClickListener nophoneOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    // 点击同意
    private View.OnClickListener mytIMgOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap flips myT between 1 and 0 and swaps the icon: no2 for agreed, no1 for not
            // agreed.
            if (myT == 0){
                myT = 1;
                mytImg.setBackgroundResource(R.drawable.no2);
            }else {
                myT = 0;
                mytImg.setBackgroundResource(R.drawable.no1);
            }
        }
    };


    private View.OnClickListener backOnclickListenr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    private class TermsOfUseSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Login1Activity.this,TermsofUseActivity.class);
            startActivity(intent);
        }

        /**
         * Left empty so the span does not draw ClickableSpan's default link colour and underline,
         * and the text keeps the TextView's own style.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
    private class PrivacyPolicySpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Login1Activity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }

        /**
         * As in TermsOfUseSpan, no link styling is drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }


    private void login() {

        // The form carries one field, tel, read from the edit text at call time.
        FormBody.Builder formBuilder = new FormBody.Builder();//创建表单请求体


        formBuilder.add("tel", phoneEdit.getText().toString());

        RequestBody formBody = formBuilder.build();
        Log.e("111111", "" + formBody);
        Request.Builder requestBuild = new Request.Builder();

        // The endpoint is the two MyURLZX strings joined with nothing between them, and the
        // request becomes a POST because a body is attached.
        requestBuild.url(MyURLZX.url +MyURLZX.sendingCode).post(formBody);

        execute(requestBuild);


    }

    private Callback callback = new Callback() {
        // Called for connection or I/O failures only; a reply with an HTTP error status still goes
        // to onResponse, where sent decides the message.
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(Login1Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show());
        }

        // Runs on an OkHttp worker thread. The code was sent only when the reply's code is "200";
        // bytes() reads the whole body.
        public void onResponse(Call call, Response response)
                throws IOException {
            // The body is decoded as UTF-8 whatever charset the response declares.
            final String str = new String(response.body().bytes(), "utf-8");
            Log.e("Activity",
                    "onResponse:" + str);
            // 回调在工作线程，提示需切回主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Login1Activity.this, sent(str) ? "验证码已发送" : "发送失败请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /** Whether the code request's reply says the code was sent. */
    public static boolean sent(String reply) {
        try {
            // For example, {"code":"200"} gives true and {"code":"500"} gives false. Text that is
            // not a JSON object, or has no "code", throws JSONException and gives false.
            return new JSONObject(reply).getString("code").equals("200");
        } catch (JSONException e) {
            return false;
        }
    }

    private void execute(Request.Builder requestBuild) {
        Request request = requestBuild.build();

        Call call = client.newCall(request);

        // enqueue returns at once and the callback runs later on an OkHttp thread, so login()
        // never blocks the UI.
        call.enqueue(callback);

    }



}
