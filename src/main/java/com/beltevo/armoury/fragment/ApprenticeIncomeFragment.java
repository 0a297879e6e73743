/*
 * Shows an apprentice rebate table. On view creation it puts a header row in a list, posts the
 * user's id and token to the apprentice-list endpoint through OkHttp, and fills the table and two
 * totals from the reply. The reply is parsed on an OkHttp worker thread into the shared fields
 * apprenticeCountStr, sum_rebate_estimate, fruitList and adapter. Only after that is message 1
 * sent to mHandler, which copies those values into the views on the main thread. initmHandler must
 * run before the request is sent; otherwise sendMessage finds no handler and the update is lost.
 */
package com.beltevo.armoury.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.R;
import com.beltevo.armoury.TodayDiamondActivity;
import com.beltevo.armoury.adapter.ApprenticeRebateAdapter;
import com.beltevo.armoury.bean.ApprenticeRebateInfo;
import com.beltevo.armoury.bean.MyURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApprenticeIncomeFragment extends Fragment {
    private LinearLayout mTabContainerLy;
    private ViewPager mViewPager;
    private OkHttpClient client = new OkHttpClient();
    private ListView listView ;  // 声明ListView组件
    private ApprenticeRebateAdapter adapter;
    private EditText sfbhEt;
    private String smCode = "";

    /**
     * This list backs the adapter. Index 0 holds the header row added in onCreateView, and the
     * reply's rows are appended after it.
     */
    private List<ApprenticeRebateInfo> fruitList;

    private Handler mHandler = null;
    private TextView numsuccessTxt;
    private TextView myincomeTxt;
    /**
     * Both totals start as "0" and are overwritten on the worker thread. The views show them only
     * once message 1 arrives, after parsing has finished.
     */
    private String apprenticeCountStr="0";
    private String sum_rebate_estimate="0";

    public static ApprenticeIncomeFragment build() {
        return new ApprenticeIncomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apprentice_income, null, true);

        initmHandler();

        listView = view.findViewById(R.id.myapprentice_list);
        numsuccessTxt = view.findViewById(R.id.numsuccess_txt);
        myincomeTxt = view.findViewById(R.id.myincome_txt);

        // 表头行
        fruitList = new ArrayList<ApprenticeRebateInfo>();
        // The first row carries column titles instead of data. A reply with two entries therefore
        // gives a three-row table: titles, then the two rebates in reply order.
        ApprenticeRebateInfo info=new ApprenticeRebateInfo();
        info.setAndroidId("ID");
        info.setBrand("品牌型号");
        info.setDate("结算时间");
        info.setRebateEstimate("小计");
        fruitList.add(info);

        requestApprenticeList();

        return view;
    }


    /**
     * The Handler is built without a Looper, so it binds to the thread that runs onCreateView.
     * That is the main thread, where views may be changed.
     */
    private void initmHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Log.e("onRespons222222222222222", ""+msg);

                try {

                    // Message 1 is only sent after parsing succeeded and the adapter was built, so
                    // adapter is non-null in this case.
                    switch (msg.what) {
                        case 1:
                            numsuccessTxt.setText(apprenticeCountStr);
                            myincomeTxt.setText(sum_rebate_estimate);
                            // The adapter is attached here, not in onCreateView, because it is
                            // only created in onResponse.
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            break;
                    }

                }catch (Exception e){}
            }
        };
    }

    /**
     * 请求徒弟返利列表
     */
    private void requestApprenticeList(){
        // The form sends a fixed app_id of 1, plus the id and token read from MyURL's static
        // fields at the moment of the call, so those fields must already be set when the view is
        // created.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", "1");
        builder.add("id", MyURL.myPhoneStr);
        builder.add("token", MyURL.mytokenStr);
        FormBody requestBody = builder.build();
        execute(new Request.Builder()
                .url(MyURL.url + MyURL.get_apprentice_list)
                .post(requestBody));
    }

    private void execute(Request.Builder builder) {
        // enqueue runs the call off the main thread and reports to the shared callback field, so
        // results arrive on an OkHttp worker thread.
        client.newCall(builder.build()).enqueue(callback);
    }

    private   Callback callback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String responseText = new String(response.body().bytes(), "utf-8"); // 将字节流转为字符串
            Log.e("MineFragment", "onResponse:" + responseText);
            try {
                // A missing key or wrong type throws JSONException, which is caught below. The
                // totals may already be overwritten, but no message is sent, so the screen keeps
                // its earlier values.
                JSONObject jsonObject = new JSONObject(responseText);
                JSONObject data = jsonObject.getJSONObject("data");
                apprenticeCountStr = data.getString("apprenticeCount");
                sum_rebate_estimate = data.getString("sum_rebate_estimate");

                Log.e("ApprenticeIncomeFragment", "onResponse:" + data);
                JSONArray apprenticeRebateInfo = data.getJSONArray("apprenticeRebateInfo");
                // Each element needs all four keys. If one element fails, the loop stops, and the
                // rows appended before it stay in fruitList.
                for (int i = 0; i < apprenticeRebateInfo.length(); i++) {
                    ApprenticeRebateInfo info=new ApprenticeRebateInfo();
                    JSONObject obj=  apprenticeRebateInfo.getJSONObject(i);
                    Log.e("ApprenticeIncomeFragment1", "onResponse:" + obj);

                    info.setAndroidId(obj.getString("android_id"));
                    info.setBrand(obj.getString("brand"));
                    info.setDate(obj.getString("date"));
                    info.setRebateEstimate(obj.getString("rebate_estimate"));
                    fruitList.add(info);
                }

                Context context = ApprenticeIncomeFragment.this.getContext();
                // A fragment that has left its activity before the reply builds no list.
                if (context == null) {
                    return;
                }
                // The adapter is built here on the worker thread, over the same fruitList that
                // holds the header. Only the handler attaches it to the ListView.
                adapter = new ApprenticeRebateAdapter(context, R.layout.item_salarydescription_apprenticelist1, fruitList);
                sendMessage(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    private View.OnClickListener ewmSMOnclickListener = (v)->{
    };
    private View.OnClickListener todayDiamondOnclickListener = (v)->{
      Intent intent = new Intent(ApprenticeIncomeFragment.this.getActivity(), TodayDiamondActivity.class);
        startActivity(intent);
    };

    public void sendMessage(int type){
        if (mHandler!=null){
            // Message.obtain takes a pooled Message with what set to type and target set to
            // mHandler. Calls made before initmHandler ran are dropped by the null check.
            Message msg = Message.obtain(mHandler, type);
            mHandler.sendMessage(msg);
        }
    }
}
