package com.beltevo.armoury.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.beltevo.armoury.R;
import com.beltevo.armoury.adapter.Video2Adapter;
import com.beltevo.armoury.adapter.VideoAdapter;
import com.beltevo.armoury.bean.MaterialListBean;
import com.beltevo.armoury.bean.MyURL;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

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
 * Shows one paged list from the "admin/material_list" endpoint with type "6". Pulling down reloads
 * from page 1, and pulling up asks for the next page.
 */
public class Vidio7Fragment extends Fragment {
    private PullToRefreshListView listView;
    private JCVideoPlayerStandard currPlayer;
    private AbsListView.OnScrollListener onScrollListener;
    private int firstVisible;
    private int visibleCount;
    private VideoAdapter adapter;
    private Video2Adapter materialAdapter;
    private ArrayList<String> datas;
    private OkHttpClient client = new OkHttpClient();
    private List<MaterialListBean> fruitList;
    private ImageView image;
    private ArrayList<MaterialListBean> materialListBean;
    private String  videoUrl  = "https://hd.ijycnd.com/play/NbWzXlQa/index.m3u8";
    private String  videoUrl1 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String  videoUrl2 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String  videoUrl3 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String  videoUrl4 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String  videoUrl5 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    String          localUrl  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/aaaa.mp4";
    /**
     * page is the page number sent to the server. loadAction records which action started the request
     * (0 first load, 1 pull-down, 2 pull-up) and is sent as the message code to mHandler.
     */
    private        int     page   = 1;
    private        int     loadAction  = 0;

    public static Vidio7Fragment build() {
        return new Vidio7Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.list1_fragment, null, true);
        // Created in onCreateView, so it is bound to the main thread's looper. The OkHttp callback
        // runs on a background thread, so it sends its view updates here.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                // Code 0 comes from the first rows that arrive, where materialAdapter has just been built
                // and must be attached. Codes 1 and 2 keep the attached adapter and also stop the
                // refresh indicator.
                if (msg.what == 0) {
                    //设置适配器
                    listView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                } else if (msg.what == 1 || msg.what == 2) {
                    //关闭动画
                    materialAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
            }
        };
        fruitList = new ArrayList<>();
        // A view made again (back from a far tab) starts its list and pages anew.
        materialAdapter = null;
        page = 1;
        loadAction = 0;
        listView = view.findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset before the request, and the response replaces the list
                // starting at page 1.
                loadAction = 1;
                page = 1;
                myHttp();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is increased before the request, so the server returns the page after the
                // last one loaded.
                loadAction = 2;
                page++;
                myHttp();
            }
        });
        initListener();
        // The first request finds no materialAdapter yet, so the callback builds it and sends code 0.
        myHttp();
        return view;
    }

    /** A page that did not load: the pull ends and a pull-up asks for the same page again. */
    private void loadFailed() {
        if (loadAction == 2) {
            page--;
        }
        listView.onRefreshComplete();
        Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts app_id, id, token, type "6" and the current page as a form body. The answer is handled
     * in callback.
     */

    private void myHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", "1");
        builder.add("id", MyURL.myPhoneStr);
        builder.add("token", MyURL.mytokenStr);
        builder.add("type", "6");
        builder.add("page", page+"");
        FormBody build = builder.build();
        execute(new Request.Builder().url(MyURL.url + "admin/material_list").post(build));
    }

    private void execute(Request.Builder builder) {
        client.newCall(builder.build()).enqueue(callback);
    }

    private Handler mHandler = null;
    /**
     * OkHttp calls this off the main thread, so it only parses the rows and leaves the list and
     * view work to mHandler. If any key is missing, getString throws and the load ends as failed.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            Log.e("1212121212","onFailure");
            e.printStackTrace();
            mHandler.post(() -> loadFailed());
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            String str = new String(response.body().bytes(), "utf-8");
            Log.e("1212121212token","onResponse:" + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Each element of "data" adds one bean to the rows. An empty array adds nothing
                // but still sends the message.
                JSONArray array = jsonObject.getJSONArray("data");
                final ArrayList<MaterialListBean> rows = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MaterialListBean materialListBean = new MaterialListBean();
                    JSONObject obj = array.getJSONObject(i);
                    String id = obj.getString("id");
                    String material_type = obj.getString("material_type");
                    String material_title = obj.getString("material_title");
                    String material_illustrate = obj.getString("material_illustrate");
                    String material_value = obj.getString("material_value");
                    String notes = obj.getString("notes");
                    String type = obj.getString("type");
                    String cover = obj.getString("cover");
                    String is_recommend = obj.getString("is_recommend");
                    String create_time = obj.getString("create_time");

                    materialListBean.setId(id);
                    materialListBean.setMaterial_title(material_title);
                    materialListBean.setMaterial_value(material_value);
                    materialListBean.setCreate_time(create_time);
                    materialListBean.setMaterial_illustrate(material_illustrate);
                    materialListBean.setType(type);

                    rows.add(materialListBean);
                }
                // The rows join the list on the main thread, where the list view reads it; a
                // pull-down's rows replace it. The adapter is built with the first rows that arrive.
                mHandler.post(() -> {
                if (loadAction == 1) {
                    fruitList.clear();
                }
                fruitList.addAll(rows);
                if (materialAdapter == null) {
                    materialAdapter = new Video2Adapter(getActivity(), R.layout.item_video, fruitList);
                    sendMessage(0);
                }else{
                    sendMessage(loadAction);
                }
                });
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.post(() -> loadFailed());
                }
         }
    };
    /**
     * Puts the six fixed stream addresses into datas and sets a VideoAdapter on the list,
     * replacing whatever adapter was there.
     */
    private void initDatas() {
        datas = new ArrayList<>();
        datas.add(videoUrl);
        datas.add(videoUrl1);
        datas.add(videoUrl2);
        datas.add(videoUrl3);
        datas.add(videoUrl4);
        datas.add(videoUrl5);
        adapter = new VideoAdapter(getContext(),R.layout.item_video,datas);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (SCROLL_STATE_IDLE == scrollState) {
                    autoPlayVideo(view);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per gesture: visibleCount follows each call, and
                // firstVisible changes only when the first visible position does.
                Vidio7Fragment.this.visibleCount = visibleItemCount;
                if (Vidio7Fragment.this.firstVisible == firstVisibleItem) {
                    return;
                }
                Vidio7Fragment.this.firstVisible = firstVisibleItem;
            }
        };
        listView.setOnScrollListener(onScrollListener);
    }

    /**
     * Starts the first attached row whose player is fully visible, if that player is idle or in
     * error. If no row qualifies, all players are released. getChildAt counts only attached rows,
     * so i runs from 0.
     */
    private void autoPlayVideo(AbsListView view) {
        for (int i = 0; i < visibleCount; i++) {
            if (view == null || view.getChildAt(i) == null)
                continue;
            if (view.getChildAt(i).findViewById(R.id.player_list_video) != null) {
                currPlayer = view.getChildAt(i).findViewById(R.id.player_list_video);
                Rect rect = new Rect();
                // The visible rect is in the player's own coordinates. Top 0 with bottom equal to
                // the height means no edge is clipped.
                currPlayer.getLocalVisibleRect(rect);
                int videoHeight = currPlayer.getHeight();
                //必须是整个View全部显示才满足
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    if (currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL || currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        currPlayer.startButton.performClick();
                    }
                    // Returning keeps the chosen player running; leaving the loop would release
                    // it.
                    return;
                }
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    public void sendMessage(int code) {
        if (null != mHandler) {
            // Does nothing before onCreateView creates mHandler. The code is carried in msg.what.
            Message msg = Message.obtain(mHandler, code);
            mHandler.sendMessage(msg);
        }
    }
}
