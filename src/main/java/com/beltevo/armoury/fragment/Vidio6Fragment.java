/*
 * Lists material items fetched page by page from the material_list endpoint with type 5, with
 * pull-down to reload and pull-up to append. When scrolling stops, it plays the first video that
 * is entirely on screen. onCreateView creates the main-thread Handler, resets page, loadAction and
 * the adapter, attaches the pull and scroll listeners and sends the first request. myHttp posts
 * the form asynchronously. The callback parses rows off the main thread, then on the main thread
 * merges them into fruitList and sends a handler message that attaches or refreshes Video2Adapter.
 * Failures go through loadFailed, which undoes a pull-up's page step, and onPause releases every
 * player.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vidio6Fragment extends Fragment {
    private PullToRefreshListView listView;
    private VideoAdapter adapter;

    private Video2Adapter materialAdapter;
    private List<MaterialListBean> fruitList ;
    private ImageView image;
    private ArrayList<String> datas;
    private int firstVisible;//当前第一个可见的item的位置
    private int visibleCount;//当前可见的item个数

    /**
     * Holds whichever player autoPlayVideo looked at last.
     */
    private JCVideoPlayerStandard currPlayer;
    private OkHttpClient client = new OkHttpClient();
    private AbsListView.OnScrollListener onScrollListener;

    private ArrayList<MaterialListBean> materialListBean;
    private String videoUrl = "https://media.example/play/NbWzXlQa/index.m3u8";
    private String videoUrl1 = "https://media.example/play/kazlmYqd/index.m3u8";
    private String videoUrl2 = "https://media.example/play/kazlmYqd/index.m3u8";
    private String videoUrl3 = "https://media.example/play/kazlmYqd/index.m3u8";
    private String videoUrl4 = "https://media.example/play/kazlmYqd/index.m3u8";
    private String videoUrl5 = "https://media.example/play/kazlmYqd/index.m3u8";
    String localUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/aaaa.mp4";
    /**
     * One-based page sent with each request; pull-down sets it to 1, pull-up adds one, and a
     * failed pull-up subtracts it again.
     */
    private int page=1;


    /**
     * Records which request was sent last: 0 for the first load, 1 for pull-down, 2 for pull-up.
     * The callback and loadFailed read it when the reply comes back.
     */
    private int loadAction=0;



    public static Vidio6Fragment build() {
        return new Vidio6Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because the root is null, the inflated layout is returned as is, unattached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list1_fragment, null, true);
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // 0 means a fresh adapter must be attached to the list; 1 and 2 only notify the
                // attached one. Both branches end the pull indicator.
                if(msg.what==0) {
                    listView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }else if(msg.what==1||msg.what==2){
                    materialAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
            }
        };
        fruitList = new ArrayList<MaterialListBean>();
        // A view made again (back from a far tab) starts its list and pages anew.
        materialAdapter = null;
        page = 1;
        loadAction = 0;
        listView = view.findViewById(R.id.listview);
        // BOTH turns on pull-down at the top and pull-up at the bottom, feeding the two listener
        // methods below.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAction=1;
                // Page 1's rows replace whatever was shown when they arrive.
                page= 1;
                myHttp();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Example: with page at 2, a pull-up sends page 3 and its rows are added after the
                // existing ones.
                loadAction=2;
                page++;
                myHttp();
            }

        });
        initListener();
        // Sent with loadAction at 0 and page at 1; the callback creates materialAdapter, since none exists.
        myHttp();
        return view;
    }

    /** A page that did not load: the pull ends and a pull-up asks for the same page again. */
    private void loadFailed() {
        if (loadAction == 2) {
            // Example: page went from 4 to 5 and the load failed, so page is set back to 4 and the
            // next pull-up asks for 5 again.
            page--;
        }
        listView.onRefreshComplete();
        Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    private void myHttp(){
        FormBody.Builder formBody=new FormBody.Builder();
        // app_id, phone and token stay the same on every call; page is the one value that moves
        // between requests.
        formBody.add("app_id","1");
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token", MyURL.mytokenStr);
        // Vidio5Fragment sends 4 here; this is the only form value that differs.
        formBody.add("type","5");
        formBody.add("page",page+"");

        FormBody body=formBody.build();
        Request.Builder request=new Request.Builder()
                .url(MyURL.url+"admin/material_list")
                .post(body);
        // Returns at once; the reply is handled later in callback.
        execute(request);
    }

    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }
    /**
     * Assigned in onCreateView; the null here is set at construction, earlier than that
     * assignment.
     */
    private Handler mHandler = null;




    /**
     * Executes off the main thread. It parses the rows and leaves the list and view changes to
     * the handler.
     */
    Callback callback=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("1212121212","onFailure");
            e.printStackTrace();
            // Passed to the main thread, since loadFailed updates the list and shows a Toast.
            mHandler.post(() -> loadFailed());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read in full as UTF-8 regardless of status code, and parsing alone
            // decides success.
            final String str=new String(response.body().bytes(),"utf-8");
            Log.e("1212121212token","onResponse:"+str);

            try {
                JSONObject json = new JSONObject(str);
                // A reply without a "data" array throws here, so nothing is added and the load
                // ends as failed.
                JSONArray data = json.getJSONArray("data");
                final ArrayList<MaterialListBean> rows = new ArrayList<>();
                // Each element becomes one bean; a data array of length 0 adds nothing but still
                // triggers the list update below.
                for(int i=0;i<data.length();i++) {
                    MaterialListBean materialListBean=new MaterialListBean();
                    JSONObject obj=data.getJSONObject(i);
                    // Every listed key must exist. One missing key drops the page as a failed
                    // load.
                    String id=obj.getString("id");
                    String material_type=obj.getString("material_type");
                    String material_title=obj.getString("material_title");
                    String material_illustrate=obj.getString("material_illustrate");
                    String material_value=obj.getString("material_value");
                    // material_type, notes, cover and is_recommend are never stored, yet their
                    // absence still raises JSONException.
                    String notes=obj.getString("notes");
                    String type=obj.getString("type");
                    String cover=obj.getString("cover");
                    String is_recommend=obj.getString("is_recommend");
                    String create_time=obj.getString("create_time");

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
                // The adapter wraps fruitList directly, so clearing or appending to it is seen on
                // the next notify. Example: the first reply of 8 rows creates the adapter and
                // sends 0; a pull-down reply of 8 clears first and sends 1.
                if(materialAdapter == null){
                    materialAdapter=new Video2Adapter(getActivity(), R.layout.item_video,fruitList);

                    sendMessage(0);
                }else{
                    // Reached only once an adapter exists; after a failed first load the branch
                    // above builds it and sends 0.
                    sendMessage(loadAction);
                }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.post(() -> loadFailed());
            }
        }
    };

    private void initDatas() {
        datas = new ArrayList<>();
        datas.add(videoUrl);
        datas.add(videoUrl1);
        datas.add(videoUrl2);
        datas.add(videoUrl3);
        datas.add(videoUrl4);
        datas.add(videoUrl5);
        adapter = new VideoAdapter(getContext(), R.layout.item_video, datas);
        listView.setAdapter(adapter);
    }

    private void initListener() {
        onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Playback is considered only when scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(view);
                } else {

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleCount is refreshed on every call; firstVisible skips repeated callbacks
                // at the same position.
                visibleCount = visibleItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;

            }
        };
        listView.setOnScrollListener(onScrollListener);
    }

    /**
     * 播放指定位置Item中的视频
     */
    private void autoPlayVideo(AbsListView view) {
        // i indexes on-screen child views, starting at the first visible row.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i)
                    .findViewById(R.id.player_list_video) != null) {
                currPlayer = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player_list_video);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoheight = currPlayer.getHeight();
                // top 0 and bottom equal to the height mean no part of the player is clipped.
                // Example: a 300-pixel player showing only its upper 200 pixels gives bottom 200
                // and is passed over.
                if (rect.top == 0 && rect.bottom == videoheight) {
                    // A player already playing is left alone; returning here skips the release
                    // below.
                    if (currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        currPlayer.startButton.performClick();
                    }
                    return;
                }
            }
        }
        //如果没有出现在屏幕上，则释放视频内存
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Every player is released when the fragment pauses, so playback does not continue out of
        // view.
        JCVideoPlayer.releaseAllVideos();
    }

    public void sendMessage(int what)
    {
        // Messages are silently dropped until onCreateView has created mHandler.
        if(mHandler != null)
        {
            // The message comes from Android's recycled pool and is addressed to mHandler; only
            // the what code is used.
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }
}
