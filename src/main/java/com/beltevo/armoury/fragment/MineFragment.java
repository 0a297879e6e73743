/*
 * Shows the user's own code as text and as a QR image, opens other screens from rows in the
 * layout, and binds the user to a master code that is typed in or scanned. On view creation it
 * builds a main-thread Handler, then posts a channel_status request whose reply sets myCode and
 * the shared MyURL.myChannelStr. OkHttp callbacks run off the UI thread, so they only post message
 * numbers (1 loaded, 5 bound, 4 failed), which the handler turns into view updates or toasts. The
 * handler must exist before any request is sent, because sendMessage drops messages while it is
 * null. Binding posts the code held in smCode to binding_user_fid.
 */
package com.beltevo.armoury.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.beltevo.armoury.ApprenticeManagementActivity;
import com.beltevo.armoury.BankActivity;
import com.beltevo.armoury.CaptureActivity;
import com.beltevo.armoury.ClearingInstructionsActivity;
import com.beltevo.armoury.MyActivity;
import com.beltevo.armoury.PieChart1Activity;
import com.beltevo.armoury.PrivacyPolicyActivity;
import com.beltevo.armoury.R;
import com.beltevo.armoury.SalaryDescriptionActivity;
import com.beltevo.armoury.SalaryRecordsActivity;
import com.beltevo.armoury.SettlementClearActivity;
import com.beltevo.armoury.TermsofUseActivity;
import com.beltevo.armoury.TodayDiamondActivity;
import com.beltevo.armoury.UserActivity;
import com.beltevo.armoury.ZXZHActivity;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.csj.BannerActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment {

    /**
     * One client serves both the channel_status and the binding requests; each call is enqueued
     * rather than executed, so neither blocks the UI thread.
     */
    private OkHttpClient client = new OkHttpClient();
    /**
     * The user's own code, taken from data.code of the channel_status reply; it stays empty until
     * that reply parses, and make() renders it as text and QR.
     */
    private String myCode = "";
    /**
     * Holds the master code that bindingUserFid() sends as "code": the last scanned text, or the
     * text typed into sfbhEt when the confirm button is pressed.
     */
    private String smCode = "";
    /**
     * Stays null until mymHandler() runs in onCreateView; sendMessage checks it, so a reply that
     * arrives with no handler is dropped.
     */
    private Handler mHandler = null;

    private LinearLayout mTabContainerLy;
    private ViewPager mViewPager;
    private ImageView erweimaImg,scanCodeImg;
    private EditText sfbhEt;
    private TextView bsnumber_txt,enter_txt;


    /**
     * Rows that open other screens; myxc_layout, glxc1_layout and bsst_layout are the three that
     * vOrGone() may hide.
     */
    private RelativeLayout diamondLayout,collectionLayout,salaryDescriptionLayout,myapprentice1Layout,agreementLayout,privacyLayout,
            apprenticeManagementLayout,performancemanagementLayout,user1Layout,closingclearingLayout,myPayLayout,replace_layout,exit_layout,zx_layout,
        myxc_layout,glxc1_layout,bsst_layout;

    /**
     * Static factory with no arguments, so no state is handed in; everything the fragment shows is
     * loaded in onCreateView.
     */
    public static MineFragment build(){

        return new MineFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the true flag has no effect: the inflated root is returned unattached
        // for the fragment manager to add, and no parent supplies layout params for it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_mine, null, true);
        // Logs the channel already held in MyURL, which this fragment's own request has not yet
        // updated.
        Log.e("determineStr()",MyURL.myChannelStr);
        erweimaImg = view.findViewById(R.id.erweima);
        scanCodeImg = view.findViewById(R.id.scan_code_img);
        sfbhEt = view.findViewById(R.id.sfbh_et);
        //钻石
        diamondLayout = view.findViewById(R.id.diamond_layout);
        //领取
        collectionLayout = view.findViewById(R.id.collection_layout);
        //薪资文档
        salaryDescriptionLayout = view.findViewById(R.id.salary_description_layout);
        //我的徒弟
        myapprentice1Layout = view.findViewById(R.id.myapprentice1_layout);
        //协议
        agreementLayout = view.findViewById(R.id.agreement_layout);
        //隐私
        privacyLayout = view.findViewById(R.id.privacy_layout);
        //物料资源
        apprenticeManagementLayout = view.findViewById(R.id.apprentice_management_layout);
        //业绩分析
        performancemanagementLayout = view.findViewById(R.id.performancemanagement_layout);
        //身份升级
        user1Layout = view.findViewById(R.id.user1_layout);
        //关闭结算
        closingclearingLayout = view.findViewById(R.id.closingclearing_layout);
        //平台账单
        myPayLayout = view.findViewById(R.id.my_pay_layout);
        //绑定上线
        replace_layout = view.findViewById(R.id.replace_layout);
        //切换账号
        exit_layout = view.findViewById(R.id.exit_layout);
        //资讯账号
        zx_layout = view.findViewById(R.id.zx_layout);
        //微信
        bsnumber_txt = view.findViewById(R.id.bsnumber_txt);
        //我的薪酬
        myxc_layout = view.findViewById(R.id.myxc_layout);
        //管理薪酬
        glxc1_layout = view.findViewById(R.id.glxc1_layout);
        //结算说明
        bsst_layout = view.findViewById(R.id.bsst_layout);
        //确认
        enter_txt = view.findViewById(R.id.enter_txt);
        FrameLayout bannerContainer = view.findViewById(R.id.banner_container);
        BannerActivity.Inst().Init(view.getContext(),bannerContainer,"YOUR_BANNER_CODE_ID");
        // The scan icon starts the camera scanner; the scanned text comes back through
        // onActivityResult.
        scanCodeImg.setOnClickListener(ewmSMOnclickListener);
        //钻石
        diamondLayout.setOnClickListener(todayDiamondOnclickListener);
        //领取
        collectionLayout.setOnClickListener(collectionOnclickListener);
        //薪资文档
        salaryDescriptionLayout.setOnClickListener(salaryDescriptionOnclickListener);

        //我的徒弟
        myapprentice1Layout.setOnClickListener(myapprentice1LayoutOnclickListener);
        //协议
        agreementLayout.setOnClickListener(termsofUseOnclickListener);
        //隐私
        privacyLayout.setOnClickListener(privacyPolicyOnclickListener);
        //物料资源
        apprenticeManagementLayout.setOnClickListener(apprenticeManagementLayoutOnclickListener);
        //业绩分析
        performancemanagementLayout.setOnClickListener(performancemanagementLayoutOnclickListener);
        //身份升级
        user1Layout.setOnClickListener(userLayoutOnclickListener);
        //关闭结算
        closingclearingLayout.setOnClickListener(closingclearingLayoutOnclickListener);
        //平台账单
        myPayLayout.setOnClickListener(myPayOnclickListener);

        //绑定上线
        replace_layout.setOnClickListener(exitOnclickListener);
        //切换账号
        exit_layout.setOnClickListener(exitOnclickListener);
        //资讯账号
        zx_layout.setOnClickListener(zxOnclickListener);
        //确认
        enter_txt.setOnClickListener(tjewmOnclickListener);

        // Order matters: the handler is built first so replies to myHttp() can be delivered, and
        // vOrGone() then applies whatever channel MyURL already holds; it runs again once the
        // reply sets the channel.
        mymHandler();
        myHttp();
        vOrGone();
        return view;
    }
    //用来接收子线程传递的消息的
    public void mymHandler(){
        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread here, so handleMessage may touch views while the OkHttp callbacks may not.
        mHandler = new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                Log.e("1231231",msg+"");
                // A reply that comes after the fragment has left its activity shows nothing.
                if (getActivity() == null) {
                    return;
                }
                // Message 1 means callbackmycode has stored myCode and the channel, so the code is
                // drawn and the rows are hidden again if the new channel is "0".
                if(msg.what == 1){
//                查询更新界面
                    make();
                    vOrGone();
                }else if(msg.what == 5){
                    Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                }else if(msg.what == 4){
                    Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

     /**
      * Runs only on message 1, after callbackmycode has set myCode from the response. The 500 x
      * 500 size is in pixels, and the bitmap is built at that size.
      */
     public void make(){
         // The text shows the same value that the QR image encodes.
         bsnumber_txt.setText(myCode);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            BitMatrix matrix = multiFormatWriter.encode(myCode,
                    BarcodeFormat.QR_CODE, 500, 500);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(matrix);
            erweimaImg.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // An encoding failure is only logged; the text still shows the code and the image
            // keeps its previous content.
            e.printStackTrace();
        }
    }

    /**
     * Writes the three values under the keys token, id and channel in the private preference file
     * rsjn. Each apply() saves the edits made on the editor so far, so after the third call all
     * three keys hold the new values; apply returns at once and the disk write happens in the
     * background.
     */
    private void addTocken(String sToken,String sId,String sChannel){
        // 使用getSharedPreferences获取一个偏好文件对象
        SharedPreferences pref = getContext().getSharedPreferences("rsjn",Context.MODE_PRIVATE);
        //编辑偏好文件 putString() 存储数据
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token",sToken).apply();
        // 使用apply的方式保存信息,重复储存新数据后相当于更新了文件
        editor.putString("id",sId).apply();
        editor.putString("channel",sChannel).apply();
    }

    public void vOrGone(){
        // Only the exact string "0" hides the three rows; any other channel leaves them as they
        // are, and nothing in this class makes them visible again.
        if(MyURL.myChannelStr.equals("0")){

            myxc_layout.setVisibility(View.GONE);
            glxc1_layout.setVisibility(View.GONE);
            bsst_layout.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener ewmSMOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            initScan();
        }
    };

    private View.OnClickListener todayDiamondOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), TodayDiamondActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener collectionOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), BankActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener salaryDescriptionOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SalaryDescriptionActivity.class);
            startActivity(intent);
        }
    };



    private View.OnClickListener myapprentice1LayoutOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ClearingInstructionsActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener privacyPolicyOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener termsofUseOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), TermsofUseActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener apprenticeManagementLayoutOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ApprenticeManagementActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener performancemanagementLayoutOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), PieChart1Activity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener userLayoutOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), UserActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener closingclearingLayoutOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SettlementClearActivity.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener myPayOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SalaryRecordsActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener exitOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // Both the bind-upline row and the switch-account row run this listener: it stores "0"
            // for token, id and channel in preferences, then opens MyActivity. The values held in
            // MyURL are not changed here.
            addTocken("0","0","0");
            Intent intent = new Intent(getActivity(), MyActivity.class);
            startActivity(intent);
        }
    };
    private View.OnClickListener zxOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), ZXZHActivity.class);
            startActivity(intent);
        }
    };
    /**
     * The confirm button sends the typed master code through the same bindingUserFid() path that a
     * scan uses.
     */
    private View.OnClickListener tjewmOnclickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // Only checks that the field is not empty; the typed text is what the request sends.
            if(sfbhEt.getText().toString().equals("")){
                Toast.makeText(getActivity(), "师傅不能为空", Toast.LENGTH_SHORT).show();
            }else{
                smCode = sfbhEt.getText().toString();
                bindingUserFid();
            }

        }
    };


    /**
     * 扫码
     */
    public void initScan() {
        // forSupportFragment makes the scan result return to this fragment's onActivityResult
        // rather than only to the host activity.
        IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
        intentIntegrator.setDesiredBarcodeFormats();
        // The scanner runs inside the app's own CaptureActivity screen.
        intentIntegrator.setCaptureActivity(CaptureActivity.class);
        intentIntegrator.setPrompt("请将摄像头对准");
        // Camera index 0 is requested, and a beep on a successful read plus saving of the barcode
        // image are switched on.
        intentIntegrator.setCameraId(0);
        intentIntegrator.setBeepEnabled(true);
        intentIntegrator.setBarcodeImageEnabled(true);
        intentIntegrator.initiateScan();
    }

    /**
     * Handles the binding reply on an OkHttp worker thread; it only posts 5 or 4, and the handler
     * shows the matching toast on the main thread.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
            // A network or I/O failure is reported to the user the same way as a rejected binding.
            sendMessage(4);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            final String responseStr = new String(response.body().bytes(), "utf-8");
            Log.e("MineFragment", "onResponse:" + responseStr);
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                // Android's getString also returns a number as its text, so a numeric 200 matches
                // as well as the string "200".
                String code = jsonObject.getString("code");
                if(code.equals("200")){
                    sendMessage(5);
                }else{
                    sendMessage(4);
                }
            } catch (JSONException ignored) {
                // A body that is not JSON, or one with no code field, counts as a failed binding.
                sendMessage(4);
            }
        }
    };

    /**
     * Both the id and token come from the static MyURL values, so they must be set before a
     * binding is attempted.
     */
    private void bindingUserFid(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", "1");
        builder.add("id", MyURL.myPhoneStr);
        builder.add("token", MyURL.mytokenStr);
        // Callers set smCode before calling: the confirm button copies the field, and the scan
        // path copies the scanned text.
        builder.add("code", smCode);
        FormBody body = builder.build();
        Log.e("111111", body.toString());
        Request.Builder request = new Request.Builder()
                .url(MyURL.url + MyURL.binding_user_fid)
                .post(body);
        execute(request);
    }


    /**
     * 扫码后继续查询
     * @param request
     */
    private void execute(Request.Builder request) {
        // The reply is handled by callback, which is distinct from callbackmycode used for the
        // channel query.
        client.newCall(request.build()).enqueue(callback);
    }

    /**
     * 获取扫码返回内容
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("扫码返回: ", requestCode + "");
        // Only the scanner's request code is handled; results for any other request code are
        // ignored here.
        switch (requestCode) {
            //扫描二维码或条码的返回
            case IntentIntegrator.REQUEST_CODE:
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    // Null contents means no code was read, for example when the scan was
                    // cancelled, so nothing is sent.
                    if (result.getContents() == null) {
                        break;
                    } else {
                        String answer = result.getContents();
                        Log.e("扫码返回: ", answer);
                        // The scanned text is also put into the field, so pressing confirm
                        // afterwards resends the same code.
                        smCode = answer;
                        sfbhEt.setText(answer);
                        // Contents are already non-null here, so this check only stops an empty
                        // scan from being sent.
                        if(!smCode.equals("")){
                            bindingUserFid();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends the same app_id, id and token as the binding request but without a code; the reply
     * supplies the user's own code and channel.
     */
    private void myHttp(){
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("app_id", "1");
            builder.add("id", MyURL.myPhoneStr);
            builder.add("token", MyURL.mytokenStr);
            FormBody body = builder.build();
            Request.Builder request = new Request.Builder()
                    .url(MyURL.url + MyURL.channel_status)
                    .post(body);
            executemycode(request);
    }

    /**
     * 查询自己的编号和渠道状态
     * @param request
     */
    private void executemycode(Request.Builder request) {
        // The reply is handled by callbackmycode, which fills myCode and MyURL.myChannelStr.
        client.newCall(request.build()).enqueue(callbackmycode);
    }

    private okhttp3.Callback callbackmycode = new okhttp3.Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            Log.e("1212121212", "onFailure");
            // A failed query posts no message, so the code text and QR image stay empty and the
            // rows stay as vOrGone() first left them.
            e.printStackTrace();
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            final String responseStr = new String(response.body().bytes(), "utf-8");
            Log.e("1212121212mine", "onResponse:" + responseStr);
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                JSONObject data = jsonObject.getJSONObject("data");
                myCode = data.getString("code");
                // This value is static and shared, so other screens that read MyURL.myChannelStr
                // see the new channel as well.
                MyURL.myChannelStr = data.getString("channel_id");
                // Message 1 is posted only after both fields have been read, so make() always
                // finds the new myCode.
                sendMessage(1);
            } catch (JSONException ignored) {}


        }
    };

    public void sendMessage(int what) {
        if (mHandler != null) {
            // Message.obtain takes a pooled Message with mHandler as its target and what as the
            // number that handleMessage checks.
            Message message = Message.obtain(mHandler, what);
            mHandler.sendMessage(message);
        }
    }
}
