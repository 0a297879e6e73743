/*
 * Builds the account screen from fragment_newmain and fills it through two chains of form POSTs,
 * each carrying the token, app id and phone id held in MyURLZX. The first chain reads a channel id
 * into MyURLZX.myChannelStr. Unless that id is "0", it swaps the banner image and fetches two
 * income figures for ygzsTxt and ygxcTxt. The second chain asks for an ad position, then posts an
 * ecmp request, and only then starts loading a reward video; its listener is kept in a static
 * field of MenuNewActivity, and a tap on bx_img shows it. Network replies arrive on OkHttp
 * background threads and reach the views only through mHandler.
 */
package com.beltevo.armoury.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.beltevo.armoury.PrivacyPolicyActivity;
import com.beltevo.armoury.R;
import com.beltevo.armoury.TermsofUseActivity;
import com.beltevo.armoury.ZXZHActivity;
import com.beltevo.armoury.csj.BannerActivity;
import com.beltevo.armoury.newactivity.MenuNewActivity;
import com.beltevo.armoury.newactivity.My1Activity;
import com.beltevo.armoury.newbean.AddInfo;
import com.beltevo.armoury.newbean.MyURLZX;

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

public class MineNewFragment extends Fragment {

    private static final String TAG ="MineNewFragment" ;
    /**
     * One client per fragment instance. Every request below is enqueued on it, so every callback
     * runs on an OkHttp background thread.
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
    private ImageView bx_img;
    private LinearLayout chashouxinchou;

    private RelativeLayout spszLayout;
    /**
     * Set from the ad-position reply just before appAdEcmp is called, so adEcmpCallback can hand
     * it to loadAd. It stays empty if that branch is never reached.
     */
    private String mVerticalCodeId = "";
    /**
     * Created in initmHandler on the thread that runs onCreateView. Until then, sendMessage drops
     * every message.
     */
    private Handler mHandler = null;

    /**
     * The income callback parks its values here and the handler reads them when message 1 arrives,
     * so the main thread never parses JSON.
     */
    private String ygzsStr = "";
    private String ygxcStr = "";

    public static MineNewFragment build() {
        return new MineNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the attach flag has no effect and no layout params from
        // the container are applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_newmain, null, true);
        main_layout =  view.findViewById(R.id.main_layout);
        mainBannerImg = view.findViewById(R.id.main_banner_img);
        bannerLayout = view.findViewById(R.id.banner_layout);
        zxyhLayout =  view.findViewById(R.id.zxyh_layout);
        agreementLayout=  view.findViewById(R.id.agreement_layout);
        privacyLayout=  view.findViewById(R.id.privacy_layout);
        replaceTxt = view.findViewById(R.id.replace_txt);
        exitTxt = view.findViewById(R.id.exit_txt);
        // Both texts share one listener, so a tap on either one resets the stored token and
        // restarts at My1Activity.
        replaceTxt.setOnClickListener(replaceOnclickListener);
        exitTxt.setOnClickListener(replaceOnclickListener);
        zxyhLayout.setOnClickListener(zxyhOnclickListener);
        agreementLayout.setOnClickListener(termsofUseOnclickListener);
        privacyLayout.setOnClickListener(privacyOnclickListener);
        ygzsTxt = view.findViewById(R.id.ygzs_txt);
        ygxcTxt = view.findViewById(R.id.ygxc_txt);
        bx_img = view.findViewById(R.id.bx_img);
        // This only shows an ad that some loadAd call has already prepared; see showAd.
        bx_img.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          showAd();
                                      }
                                  }
        );
        chashouxinchou = view.findViewById(R.id.chashouxinchou);
        spszLayout = view.findViewById(R.id.spsz_layout);

        // Must run before any request below is enqueued, or a fast reply would find mHandler null
        // and its message would be dropped.
        initmHandler();

        // Default state is banner1 with the three extra sections hidden. Only a channel reply
        // other than "0" switches the image to banner2.
        mainBannerImg.setBackgroundResource(R.drawable.banner1);
        bannerLayout.setVisibility(View.GONE);
        chashouxinchou.setVisibility(View.GONE);
        spszLayout.setVisibility(View.GONE);
        // Starts the channel-then-income chain. The ad chain started by addgg runs in parallel and
        // does not wait for it.
        my_channel_status();
        CallBanner("YOUR_BANNER_CODE_ID", view);
        addgg();
        return view;
    }


    /**
     * Looks up banner_container inside the given view, so it needs the inflated fragment view. The
     * BannerActivity singleton places the banner there.
     */
    public void CallBanner(String id, View view) {
        FrameLayout banner_container = view.findViewById(R.id.banner_container);
        BannerActivity.Inst().Init(view.getContext(), banner_container, id);
    }

    //获取应发广告类型
    private void addgg() {

        // The response code chooses between restarting, a toast, a handler message or the ecmp
        // step.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", MyURLZX.mytokenStr);
        builder.add("app_id", MyURLZX.myAppID);
        builder.add("id", MyURLZX.myPhoneStr);


        RequestBody body = builder.build();
        Log.e("111111",body+"");


        Request.Builder rq = new Request.Builder().url(MyURLZX.url + MyURLZX.get_ad_position).post(body);



        executeAdPosition(rq);
    }
    /**
     * Enqueue returns at once, and the reply is handled in adPositionCallback.
     */
    private void executeAdPosition(Request.Builder requestBuilder) {

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(adPositionCallback);
    }
    /**
     * A non-JSON body, or a missing code, data or ad_position_number key, throws JSONException.
     * That exception is swallowed, so no ad is requested and nothing changes on screen.
     */
    private okhttp3.Callback adPositionCallback = new okhttp3.Callback() {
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
            Log.e("Activitywdggw", "onResponse:" + result);
            try {

                JSONObject jsonObject = new JSONObject(result);
                // 子线程中弹出Toast及跳转需切回主线程; a fragment that has left its activity
                // shows and opens nothing.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                    // Code 202 writes "0","0" through AddInfo, opens My1Activity and finishes the
                    // host, all on the UI thread. Code 208 only shows a short toast. Code 210
                    // posts message 3 to mHandler. Any other code reads the position number and
                    // goes on to the ecmp request.
                    if (jsonObject.getString("code").equals("202")) {
                        activity.runOnUiThread(() -> {
                        Intent intent = new Intent(activity, My1Activity.class);
                        activity.startActivity(intent);
                        AddInfo.addTocken("0","0",activity);
                        activity.finish();
                        });
                    } else if (jsonObject.getString("code").equals("208")) {
                        activity.runOnUiThread(() -> Toast.makeText(activity,"暂无广告",Toast.LENGTH_SHORT).show());
                    } else if (jsonObject.getString("code").equals("210")) {
                        sendMessage(3);
                    } else {
                        JSONObject data = jsonObject.getJSONObject("data");


                        // Stored before appAdEcmp runs, so the value is in place when
                        // adEcmpCallback reads it.
                        mVerticalCodeId = data.getString("ad_position_number");

                        appAdEcmp();

                    }
                } catch (JSONException e) {

            }

        }
    };

    //请求视频ecmp
    private void appAdEcmp() {

        // Adds ecmp=1 to the usual identity fields. The reply body is only logged; its arrival
        // alone triggers loadAd.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", MyURLZX.mytokenStr);
        builder.add("app_id", MyURLZX.myAppID);
        builder.add("id", MyURLZX.myPhoneStr);
        builder.add("ecmp", "1");

        RequestBody body = builder.build();
        Request.Builder rq = new Request.Builder().url(MyURLZX.url + MyURLZX.get_app_ad_ecmp).post(body);

        executeAdEcmp(rq);
    }

    private void executeAdEcmp(Request.Builder requestBuilder) {
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(adEcmpCallback);
    }
    /**
     * Runs on the OkHttp thread that delivered the ecmp reply. It replaces the static
     * MenuNewActivity.mAdLoadListener with a new one bound to the current activity, so showAd acts
     * on the most recent load.
     */
    private void loadAd(String codeId) {
        //在加载广告前，进行广告参数传递
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setRewardAmount(0)   //激励视频服务器验证奖励数量
                .setRewardName("钻石") //激励视频服务器验证奖励名称
                .setMediaExtra("") //用户透传的信息，可不传
                .build();

        //加载广告
        MenuNewActivity.mAdLoadListener = new MenuNewActivity.AdLoadListener(getActivity());
        MenuNewActivity.mTTAdNative.loadRewardVideoAd(adSlot,  MenuNewActivity.mAdLoadListener);
    }
    //展示
    private void showAd() {

        // Until a listener has been stored, a tap is a no-op. The field is static, so a listener
        // stored from elsewhere also counts.
        if (MenuNewActivity.mAdLoadListener == null) {
            return;
        }

        MenuNewActivity.mAdLoadListener.showAd();
    }
    /**
     * On failure it only logs, so no ad is loaded. Any delivered response, whatever its HTTP
     * status, leads to loadAd with the stored position number.
     */
    private okhttp3.Callback adEcmpCallback = new okhttp3.Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            String result = new String(response.body().bytes(), "utf-8");
            Log.e("minenewfragment", "onResponse:" + result);

            loadAd(mVerticalCodeId);


        }
    };

    /**
     * Handler() binds to the calling thread's looper, here the main thread, so handleMessage may
     * touch views. Message 1 shows the stored income strings. Message 2 checks the stored channel
     * id: for "0" the screen stays as it is; otherwise banner2 is shown and the income request is
     * sent. Any exception in these steps is swallowed.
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
                        if(MyURLZX.myChannelStr.equals("0")) {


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
     * The parameters shadow the fields of the same names; the handler passes those fields in.
     */
    private void addTxt(String ygzsStr,String ygxcStr
     ) {
        ygzsTxt.setText(ygzsStr);
        ygxcTxt.setText(ygxcStr);

    }
    //我的渠道验证
    private void my_channel_status() {
        // Sends app_id, id and token. channelCallback stores the returned channel id globally and
        // then posts message 2.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", MyURLZX.myAppID);
        builder.add("id",MyURLZX.myPhoneStr);
        builder.add("token",MyURLZX.mytokenStr);

        RequestBody body = builder.build();

        Request.Builder rq = new Request.Builder().url(MyURLZX.url + MyURLZX.channel_status).post(body);



        executemycode(rq);
    }
    private void executemycode(Request.Builder requestBuilder) {

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(channelCallback);
    }
    /**
     * Writes MyURLZX.myChannelStr before posting message 2, so the handler reads the new value. A
     * reply without data.channel_id leaves the old value and posts nothing.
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

                MyURLZX.myChannelStr = jsonObject.getJSONObject("data").getString("channel_id");

                sendMessage(2);

            } catch (JSONException e) {

            }

        }
    };

    //查看收益
    private void getUserIncome() {

        // Reached only from the handler, after a channel id other than "0" arrives.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", MyURLZX.mytokenStr);
        builder.add("app_id", MyURLZX.myAppID);
        builder.add("id", MyURLZX.myPhoneStr);


        RequestBody body = builder.build();

        Request.Builder rq = new Request.Builder().url(MyURLZX.url+ MyURLZX.get_user_income).post(body);



        executeUserIncome(rq);
    }
    private void executeUserIncome(Request.Builder requestBuilder) {

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(userIncomeCallback);
    }
    /**
     * Copies diamond_day and diamond_month into ygzsStr and ygxcStr, then posts message 1. If
     * either key is missing, nothing is posted and both texts keep their old content.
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
        // The null check covers calls made before initmHandler. Message.obtain takes a pooled
        // message with what set to i and the target set to mHandler.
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
            // Overwrites the stored values with "0","0" before leaving. It then opens My1Activity
            // and finishes the host activity.
            AddInfo.addTocken("0", "0", getContext());
            Intent intent = new Intent(getContext(), My1Activity.class);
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
