/*
 * Builds the account screen from fragment_newmain, hides its extra sections and places a banner.
 * It then fills the screen from a two-step chain of form POSTs carrying the token, app id and
 * phone id held in MyURL. The first reply stores the channel id in MyURL.myChannelStr. Unless that
 * id is "0", the banner image is swapped and a second request fetches two income figures for
 * ygzsTxt and ygxcTxt. Replies arrive on OkHttp background threads and reach the views only
 * through mHandler, which is created on the main thread.
 */
package com.beltevo.armoury.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltevo.armoury.MyActivity;
import com.beltevo.armoury.PrivacyPolicyActivity;
import com.beltevo.armoury.R;
import com.beltevo.armoury.TermsofUseActivity;
import com.beltevo.armoury.ZXZHActivity;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.csj.BannerActivity;
import com.beltevo.armoury.newbean.AddInfo;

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

public class MineNewFragment1 extends Fragment {

    /**
     * One client per fragment instance; both requests are enqueued on it, and their callbacks run
     * on OkHttp background threads.
     */
    private OkHttpClient client = new OkHttpClient();
    private RelativeLayout main_layout;
    private ImageView mainBannerImg;
    private LinearLayout bannerLayout;
    private RelativeLayout zxyhLayout;
    private RelativeLayout agreementLayout;
    private RelativeLayout privacyLayout;
    private TextView replaceTxt;
    private TextView exitTxt;
    private TextView ygzsTxt;
    private TextView ygxcTxt;
    private LinearLayout chashouxinchou;
    private RelativeLayout spszLayout;
    private  RelativeLayout llq_layout;
    private  ImageView llq_img;
    private  RelativeLayout my_layout;
    private  ImageView my_img;


    /**
     * Stays null until initmHandler runs in onCreateView; before that, sendMessage drops every
     * message.
     */
    private Handler mHandler = null;

    /**
     * Written by the income callback and read by the handler on message 1, so views are only
     * updated on the main thread.
     */
    private String ygzsStr = "";
    private String ygxcStr = "";
    public static MineNewFragment1 build() {
        return new MineNewFragment1();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the attach flag has no effect and no container layout
        // params apply.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_newmain, null, true);
        main_layout =  view.findViewById(R.id.main_layout);
        mainBannerImg = view.findViewById(R.id.main_banner_img);
        bannerLayout = view.findViewById(R.id.banner_layout);
        zxyhLayout =  view.findViewById(R.id.zxyh_layout);
        agreementLayout=  view.findViewById(R.id.agreement_layout);
        privacyLayout=  view.findViewById(R.id.privacy_layout);
        replaceTxt = view.findViewById(R.id.replace_txt);
        exitTxt = view.findViewById(R.id.exit_txt);
        // Both texts share one listener, so either one resets the stored token and restarts at
        // MyActivity.
        replaceTxt.setOnClickListener(replaceOnclickListener);
        exitTxt.setOnClickListener(replaceOnclickListener);
        zxyhLayout.setOnClickListener(zxyhOnclickListener);
        agreementLayout.setOnClickListener(termsofUseOnclickListener);
        privacyLayout.setOnClickListener(privacyOnclickListener);
        ygzsTxt = view.findViewById(R.id.ygzs_txt);
        ygxcTxt = view.findViewById(R.id.ygxc_txt);

        chashouxinchou = view.findViewById(R.id.chashouxinchou);

        spszLayout = view.findViewById(R.id.spsz_layout);

        // Must run before my_channel_status enqueues its request, or an early reply would find
        // mHandler null and be lost.
        initmHandler();

        // Starts on banner1 with the three extra sections hidden. Only a channel id other than "0"
        // later switches to banner2.
        mainBannerImg.setBackgroundResource(R.drawable.banner1);
        bannerLayout.setVisibility(View.GONE);
        chashouxinchou.setVisibility(View.GONE);
        spszLayout.setVisibility(View.GONE);
        my_channel_status();
        CallBanner("YOUR_BANNER_CODE_ID", view);
        return view;
    }


    /**
     * Looks up banner_container in the given view, so it needs the inflated fragment view, not the
     * activity's.
     */
    public void CallBanner(String id, View view) {
        FrameLayout banner_container = view.findViewById(R.id.banner_container);
        BannerActivity.Inst().Init(view.getContext(), banner_container, id);
    }

    /**
     * Handler() binds to the main looper here because onCreateView runs on the main thread.
     * Message 1 copies the stored income strings into the texts. Message 2 does nothing for
     * channel "0"; otherwise it shows banner2 and requests income. Exceptions here are swallowed.
     */
    private void initmHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Log.e("onRespons222222222222222", msg+"");
                try {


                    if (msg.what == 1) {
                        addTxt(ygzsStr, ygxcStr);

                    } else if (msg.what == 2) {
                        if(MyURL.myChannelStr.equals("0")) {


                        } else {
                            mainBannerImg.setBackgroundResource(R.drawable.banner2);
                            getUserIncome();
                        }
                    }
                } catch (Exception e) {

                }

            }
        };

    }

    /**
     * The parameters shadow the fields; the handler passes the fields in.
     */
    private void addTxt(String ygzsStr,String ygxcStr
            ) {
        ygzsTxt.setText(ygzsStr);
        ygxcTxt.setText(ygxcStr);

    }
    //我的渠道验证
    private void my_channel_status() {
        // Sends app_id, id and token. The reply's data.channel_id becomes MyURL.myChannelStr
        // before message 2 is posted.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", MyURL.myAppID);
        builder.add("id",MyURL.myPhoneStr);
        builder.add("token",MyURL.mytokenStr);

        RequestBody body = builder.build();

        Request.Builder rq = new Request.Builder().url(MyURL.url + MyURL.channel_status).post(body);



        executemycode(rq);
    }
    private void executemycode(Request.Builder requestBuilder) {

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(channelCallback);
    }
    /**
     * Stores the channel id globally before posting message 2, so the handler sees the new value.
     * Bad JSON or a missing key leaves the old value and posts nothing.
     */
    private okhttp3.Callback channelCallback = new okhttp3.Callback() {
        //下面的两个回调方法运行在子线程，因此不能进行UI操作
        //在下面的回调方法中处理请求成功与请求失败的情况
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("1212121212", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            String result = new String(response.body().bytes(), "utf-8");
            Log.e("1212121212mine", "onResponse:" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                MyURL.myChannelStr = jsonObject.getJSONObject("data").getString("channel_id");

                sendMessage(2);

            } catch (JSONException e) {

            }

        }
    };

    //查看收益
    private void getUserIncome() {

        // Reached only from the handler, after a channel id other than "0".
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", MyURL.mytokenStr);
        builder.add("app_id", MyURL.myAppID);
        builder.add("id", MyURL.myPhoneStr);


        RequestBody body = builder.build();

        Request.Builder rq = new Request.Builder().url(MyURL.url+ MyURL.get_user_income).post(body);



        executeUserIncome(rq);
    }
    private void executeUserIncome(Request.Builder requestBuilder) {

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(userIncomeCallback);
    }
    /**
     * Stores diamond_day and diamond_month, then posts message 1. If either key is missing, no
     * message is sent and the texts keep their old content.
     */
    private Callback userIncomeCallback = new Callback() {
        //下面的两个回调方法运行在子线程，因此不能进行UI操作
        //在下面的回调方法中处理请求成功与请求失败的情况
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            String result = new String(response.body().bytes(), "utf-8");
            Log.e("Activity", "onRespons222222222222222:" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                ygzsStr = data.getString("diamond_day");
                ygxcStr = data.getString("diamond_month");


                sendMessage(1);


            } catch (JSONException e) {

            }

        }
    };


    //消息转发
    public void sendMessage(int i) {
        // Guards calls made before initmHandler. Message.obtain reuses a pooled message targeted
        // at mHandler with what set to i.
        if  (mHandler != null) {
            Message message = Message.obtain(mHandler, i);
            mHandler.sendMessage(message);
        }


    }

    //隐私政策
    private View.OnClickListener privacyOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getContext(), PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    };

    //用户协议
    private View.OnClickListener termsofUseOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getContext(), TermsofUseActivity.class);
            startActivity(intent);
        }
    };

    //注销与重置
    private View.OnClickListener replaceOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Overwrites the stored values with "0","0", then opens MyActivity and finishes the
            // host activity.
            AddInfo.addTocken("0", "0", getContext());
            Intent intent = new Intent(getContext(),MyActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    };

    //在线账户
    private View.OnClickListener zxyhOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(getContext(), ZXZHActivity.class);
            startActivity(intent);
        }
    };

}
