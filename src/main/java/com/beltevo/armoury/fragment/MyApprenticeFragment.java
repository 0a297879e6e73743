/*
 * Shows the apprentice list and today's apprentice count for the account whose id and token MyURL
 * holds. onCreateView seeds fruitList with a header row, builds a main-thread Handler and sends
 * one POST. The OkHttp callback runs off the main thread: it parses the reply, appends rows to
 * that same list, stores the count in numberStr, builds the adapter and then sends message 1. The
 * Handler reads numberStr and adapter only after that message, so the callback must set both
 * before sending it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltevo.armoury.R;
import com.beltevo.armoury.TodayDiamondActivity;
import com.beltevo.armoury.adapter.ApprenticeListAdapter;
import com.beltevo.armoury.bean.ApprenticeListInfo;
import com.beltevo.armoury.bean.MyURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的学徒
 */
public class MyApprenticeFragment extends Fragment {

    /**
     * One client per fragment; each request runs on OkHttp's background threads and answers
     * through callback.
     */
    private OkHttpClient client = new OkHttpClient();
    private String smCode = "";
    private Handler mHandler = null;

    private ImageView scanCodeImg;//扫码
    private List<ApprenticeListInfo> fruitList;
    private ListView listView;
    private EditText sfbhEt;
    private LinearLayout mTabContainerLy;
    private TextView numberTxt;

    /**
     * Today's count as text from the reply; written on the callback thread and shown by the
     * handler after message 1.
     */
    private String numberStr = "0";

    private ViewPager mViewPager;
    private ApprenticeListAdapter adapter;
    public static MyApprenticeFragment build(){
        return new MyApprenticeFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myapprentice,null,true);

        initmHandler();

        listView = view.findViewById(R.id.myapprentice_list);

        numberTxt = view.findViewById(R.id.number_txt);

        fruitList = new ArrayList<>();
        // The first row carries the column labels, so parsed apprentices are appended below it and
        // the shown list starts with this row.
        ApprenticeListInfo info = new ApprenticeListInfo();
        info.setAndroidId("ID");
        info.setBrand("品牌型号");
        info.setMasterTime("拜师时间");
        fruitList.add(info);

        // Sent only after initmHandler, because the callback ends by sending a message to
        // mHandler.
        requestApprenticeList();
        return view;
    }

    private void initmHandler() {
        // new Handler() binds to the looper of the thread that builds it, here the main thread, so
        // handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.e("onRespons222222222222222", "" + msg);
                try {
                    // Code 1 comes only from the callback after adapter and numberStr are set;
                    // other codes are ignored, and an exception while updating the views is
                    // swallowed.
                    if (msg.what == 1) {
                        numberTxt.setText(numberStr);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    private void requestApprenticeList() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        // The account id and token are static MyURL values, read when the request is built.
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token",MyURL.mytokenStr);
        FormBody body = formBody.build();
        execute(new Request.Builder().url(MyURL.url + MyURL.get_apprentice_list).post(body));
    }

    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }

    public void sendMessage(int i) {
        if (mHandler != null) {
            // The code becomes msg.what; before initmHandler has run this sends nothing.
            Message msg = Message.obtain(mHandler, i);
            mHandler.sendMessage(msg);
        }
    }
    private View.OnClickListener ewmSMOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener todayDiamondOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens TodayDiamondActivity from the hosting activity.
            Intent intent = new Intent(getActivity(), TodayDiamondActivity.class);
            startActivity(intent);
        }
    };


    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Failure is only logged: no message is sent, so the count and list stay as the layout
            // and onCreateView left them.
            Log.e("MainActivity", "onFailure");
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read as UTF-8 text on the callback thread.
            String s = new String(response.body().bytes(), "utf-8");
            Log.e("MyApprenticeFragment", "onResponse:" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONObject dataObj = jsonObject.getJSONObject("data");
                // getString throws JSONException when a key is missing, which skips the rest of
                // the parse, the adapter included.
                numberStr = dataObj.getString("apprenticeTodayCount");
                Log.e("MyApprenticeFragment1", "onResponse:" + dataObj);
                JSONArray apprenticeList = dataObj.getJSONArray("apprenticeList");
                for (int i = 0; i < apprenticeList.length(); i++) {
                    ApprenticeListInfo info = new ApprenticeListInfo();
                    JSONObject obj = apprenticeList.getJSONObject(i);
                    String android_id = obj.getString("android_id");
                    info.setAndroidId(android_id);
                    String brand = obj.getString("brand");
                    info.setBrand(brand);
                    String master_time = obj.getString("master_time");
                    info.setMasterTime(master_time);
                    Log.e("MyApprenticeFragment2", "onResponse:" + obj);
                    // If a later item lacks a key, the rows added before it stay in fruitList, but
                    // no adapter is built to show them.
                    fruitList.add(info);
                }
                Context context = getContext();
                // A fragment that has left its activity before the reply builds no list.
                if (context == null) {
                    return;
                }
                // Built off the main thread; the list view gets it only when the handler runs
                // message 1.
                adapter = new ApprenticeListAdapter(context, R.layout.item_salarydescription_apprenticelist, fruitList);
                sendMessage(1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
