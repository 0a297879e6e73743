/*
 * Second login step: the user enters the SMS code for the phone passed in the "phone" extra.
 * Pressing next posts phone and code to the check-code endpoint; a body of exactly "200" triggers
 * the login POST, whose JSON reply with code 200 stores token, id and channel in the "rsjn"
 * preferences and opens Menu1Activity. A Timer meanwhile lowers countdown from 120 on its own
 * thread and posts a message each tick, so mHandler updates the label on the main thread. Both
 * back paths stay blocked until countdown reaches 0, and every toast or screen change from the
 * network callbacks goes through runOnUiThread.
 */
package com.beltevo.armoury;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.beltevo.armoury.bean.MyURL;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YzmActivity extends AppCompatActivity {
    private TextView nextTxt,phoneTxt,yhxyTxt;
    private EditText yzmEdit;
    private String myPhoneStr;
    private OkHttpClient client = new OkHttpClient();
    private ImageView mytImg;
    /**
     * Holds 1 or 0 and is flipped by each tap on mytImg, which also swaps its drawable.
     */
    private int myT = 1;
    private TextView backTxt,back1Txt;
    private Handler mHandler = null;
    private Timer mTimer = null;
    /**
     * Milliseconds before the first timer run; period is the gap between runs.
     */
    private static int delay=1000;
    private static int period=1000;//循环间隔
    private TimerTask mTimerTask = null;
    /**
     * While true, the timer task keeps sleeping and decrementing within a single run.
     */
    private boolean isPause = false; //是否暂停
    /**
     * Written by the timer thread and read by the handler and both back paths; going back is
     * allowed only once it is 0 or less.
     */
    private int countdown = 120;//初始时间
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzmlogin);
        //获取当前窗口对象
        Window window = getWindow();
        //设置透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Each message shows the remaining seconds, e.g. "120秒后可返回重新获得验证码" on the first tick.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                Log.e("1234567",countdown+"");
                // Clamps the count at 0, clears the label and cancels the timer, so no further
                // messages arrive.
                if (countdown<=0){
                    countdown = 0;
                    back1Txt.setText("");
                    stopTimer();
                }else{
                    back1Txt.setText(countdown+"秒后可返回重新获得验证码");
                }


            }
        };

        // init must run first because myOnclick attaches listeners to the views it finds.
        init();
        myOnclick();
        //开始倒数计时
        startTimer();
    }
    private void init(){
        // The phone number is shown on screen and sent in both the code check and the login
        // request.
        myPhoneStr = getIntent().getStringExtra("phone");
        nextTxt = findViewById(R.id.next_txt);
        phoneTxt = findViewById(R.id.phone_txt);
        yzmEdit = findViewById(R.id.yzm_et);
        yhxyTxt = findViewById(R.id.yhxy_txt);
        mytImg = findViewById(R.id.myt_img);
        backTxt =findViewById(R.id.back_txt);
        back1Txt =findViewById(R.id.back1_txt);


        phoneTxt.setText(myPhoneStr);
        String agreeContent = getString(R.string.readxy_txt);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreeContent);
//         为协议文字添加点击事件, 其中的具体位置可以按字符串资源文件中的位置指定
        spannableStringBuilder.setSpan(new TermsOfUseSpan(),6,12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new PrivacyPolicySpan(),13,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        yhxyTxt.setText(spannableStringBuilder);
        // LinkMovementMethod passes touches on the text to the ClickableSpans; without it, the
        // spans never receive clicks.
        yhxyTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void myOnclick(){
        nextTxt.setOnClickListener(yzmOnclickListener);
        mytImg.setOnClickListener(mytIMgOnclickListener);
        backTxt.setOnClickListener(backOnclickListener);
        back1Txt.setOnClickListener(backOnclickListener);
    }
    /**
     * Opens LoginActivity without finishing this screen, whereas the back key also calls finish.
     */
    private View.OnClickListener backOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //倒计时结束后跳转回登录页面
            if (countdown<=0){
                Intent intent = new Intent(YzmActivity.this, LoginActivity.class);
                startActivity(intent);
            }else{
                Toast.makeText(YzmActivity.this,"请稍后返回",Toast.LENGTH_SHORT).show();
            }

        }
    };
    /**
     * Creates the Timer and task only when they are null, so it can be called again after
     * stopTimer has reset both.
     */
    private void startTimer(){
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                        // Posts the current value before decrementing it, so the label lags the
                        // count by one tick.
                        sendMessage(1);
                        do {
                            try {
                                Thread.sleep(1000);
                                countdown--;
                            } catch (InterruptedException e) {
                            }
                        } while (isPause);

                }
            };
        }

        // First run after delay, then repeated every period; since each run also sleeps one
        // second, the count drops by about one per second.
        if(mTimer != null && mTimerTask != null )
            mTimer.schedule(mTimerTask, delay, period);

    }
    /**
     * Cancels and nulls both objects; a cancelled Timer cannot be scheduled again, so startTimer
     * must build a new one.
     */
    private void stopTimer(){

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }
    /**
     * The empty updateDrawState leaves the linked words without the default link colour and
     * underline.
     */
    private class TermsOfUseSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            // 点击后打开用户协议
            Intent intent = new Intent(YzmActivity.this, TermsofUseActivity.class);
            startActivity(intent);
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            // 点击后打开隐私政策
            Intent intent = new Intent(YzmActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Any what value is accepted; the handler ignores it and only reads countdown.
     */
    public void sendMessage(int a){
        if(mHandler!=null){
            Message message=Message.obtain(mHandler,a);
            mHandler.sendMessage(message);
        }
    }
    private long firstTime = 0;
    private void addtocken(String token,String userID){

        getSharedPreferences("token",MODE_PRIVATE).edit().putString("token",token).apply();
        getSharedPreferences("token",MODE_PRIVATE).edit().putString("id",userID).apply();
    }
    /**
     * Three separate edits on the same "rsjn" file, each written in the background by apply().
     */
    private void addTocken(String token,String userID,String channel){

        getSharedPreferences("rsjn",MODE_PRIVATE).edit().putString("token",token).apply();
        getSharedPreferences("rsjn",MODE_PRIVATE).edit().putString("id",userID).apply();
        getSharedPreferences("rsjn",MODE_PRIVATE).edit().putString("channel",channel).apply();
    }
    /**
     * Sends the phone and the typed code to the check-code endpoint; the reply is read in
     * callback.
     */
    private void yzm(){
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("tel", myPhoneStr);
        formBody.add("code",yzmEdit.getText().toString());

        RequestBody requestBodyPost = formBody.build();
        Log.e("111111",requestBodyPost+"");
        Request.Builder requestPost = new Request.Builder()
                .url(MyURL.url+MyURL.checkCode)
                .post(requestBodyPost);
        execute(requestPost);
    }
    private View.OnClickListener yzmOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            yzm();
        }
    };



    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }
    private Callback callback=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity","onFailure");
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(YzmActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show());
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is compared as plain text, not JSON; any text other than the listed codes
            // gives no feedback.
            final String str = new String(response.body().bytes(),"utf-8");
            // 回调在工作线程，提示需切回主线程
            runOnUiThread(() -> {
            if (str.equals("4002")){
                Toast.makeText(YzmActivity.this,"发送失败请重试",Toast.LENGTH_SHORT).show();
            }else if (str.equals("4003")){
                Toast.makeText(YzmActivity.this,"验证码已过期",Toast.LENGTH_SHORT).show();
            }else if (str.equals("4004")){
                Toast.makeText(YzmActivity.this,"验证码不正确",Toast.LENGTH_SHORT).show();
            }else if (str.equals("4005")){
                Toast.makeText(YzmActivity.this,"验证失败",Toast.LENGTH_SHORT).show();
            }else if (str.equals("200")){
                // Only a body of exactly "200" moves on to the login request.
                login();
            }
            });
        }
    };
    /**
     * Sends the phone with the device fields kept in MyURL; admin_id and fid go as empty strings.
     */
    private void login(){
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("tel", myPhoneStr);
        formBody.add("app_id","1");
        formBody.add("brand",MyURL.brand);
        formBody.add("android_id",MyURL.android_id);
        formBody.add("android_version",MyURL.android_version);
        formBody.add("model",MyURL.model);
        formBody.add("admin_id","");
        formBody.add("fid","");

        RequestBody requestBodyPost = formBody.build();
        Log.e("111111",requestBodyPost+"");
        Request.Builder requestPost = new Request.Builder()
                .url(MyURL.url+MyURL.loginUser)
                .post(requestBodyPost);
        executeLogin(requestPost);
    }
    private void executeLogin(Request.Builder request) {
        client.newCall(request.build()).enqueue(loginCallback);
    }
    private Callback loginCallback=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity","onFailure");
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(YzmActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show());
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            final String str = new String(response.body().bytes(),"utf-8");
            Log.e("Activity11111111111","onResponse");
            runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String code = jsonObject.getString("code");
                // Code 209 shows a server-busy toast and stays on this screen.
                if (code.equals("209")){
                    Toast.makeText(YzmActivity.this,"服务器繁忙",Toast.LENGTH_SHORT).show();
                }else if (jsonObject.getString("code").equals("200")){//登录成功存储token
                    // The token is read from the top level of the reply, while the id and
                    // channel_id come from the nested "data" object.
                    JSONObject data = jsonObject.getJSONObject("data");
                    addTocken(jsonObject.getString("token"),data.getString("id"),data.getString("channel_id"));
                    Intent intent=new Intent(YzmActivity.this, Menu1Activity.class);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(YzmActivity.this,"登陆失败",Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A body that is not JSON, or lacks one of the keys read above, gives the same
                // toast as a refused login.
                Toast.makeText(YzmActivity.this,"登陆失败",Toast.LENGTH_SHORT).show();
            }
            });
        }
    };
    private View.OnClickListener mytIMgOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (myT == 0){
                myT = 1;
                mytImg.setBackgroundResource(R.drawable.no2);
            }else{
                myT = 0;
                mytImg.setBackgroundResource(R.drawable.no1);
            }

        }
    };
    /**
     * The back key is consumed while the countdown runs; after it ends, LoginActivity opens, this
     * screen finishes, and the key still goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //倒计时结束后跳转回登录页面
            if (countdown<=0){
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                Toast.makeText(YzmActivity .this,"请稍后返回",Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
