/*
 * Shows a paged list of material items fetched by POST to admin/material_list with an empty type
 * field, and plays list videos that come to rest fully on screen. onCreateView resets the page
 * state and the list, wires pull-down to reload page 1 and pull-up to fetch the next page, then
 * asks for the first page. The OkHttp callback parses each page off the main thread and posts the
 * rows to the main-thread Handler. There they merge into fruitList, and a second message sets or
 * redraws the adapter and ends the pull. page and loadAction are shared by the pull listeners, the
 * callback and loadFailed.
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

public class Vidio1Fragment extends Fragment {
    /**
     * Shared by every page request; replies arrive on OkHttp's background threads through
     * callback.
     */
    private OkHttpClient client = new OkHttpClient();
    private PullToRefreshListView listView;
    private ArrayList<String> datas;
    private VideoAdapter adapter;
    private Video2Adapter materialAdapter;
    private ImageView image;
    /**
     * Backing list of the material adapter; it changes only on the main thread, inside the posted
     * merge.
     */
    private List<MaterialListBean> fruitList;

    private AbsListView.OnScrollListener onScrollListener;
    /**
     * Fixed stream addresses that initDatas loads into a VideoAdapter.
     */
    private String videoUrl = "https://hd.ijycnd.com/play/NbWzXlQa/index.m3u8";
    private String videoUrl1 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String videoUrl2 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String videoUrl3 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String videoUrl4 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    private String videoUrl5 = "https://hd.ijycnd.com/play/kazlmYqd/index.m3u8";
    /**
     * The last player autoPlayVideo examined; each scan reassigns it.
     */
    private JCVideoPlayerStandard currPlayer;
    //视频本地路径
    String localUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/aaaa.mp4";

    private int firstVisible;
    private int visibleCount;

    private ArrayList<MaterialListBean> materialListBean;

    /**
     * page is the 1-based page number sent to the server. loadAction is the message code the callback
     * posts: 0 for the first load, 1 for a pull-down refresh, 2 for a pull-up load.
     */
    private int page = 1;
    private int loadAction = 0;

    /**
     * Built in onCreateView on the main thread; the callback posts to it, so it has to exist
     * before the first request goes out.
     */
    private Handler mHandler = null;

    public static Vidio1Fragment build(){
        return new Vidio1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list1_fragment,null,true);

        // Codes match loadAction: 0 first puts the adapter on the list, while 1 and 2 only redraw;
        // each code ends the list's refreshing state.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    listView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                } else if (msg.what == 1 || msg.what == 2) {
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
        listView = convertView.findViewById(R.id.listview);
        // BOTH allows pulling down at the top and up at the bottom, which call the two methods
        // below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 rows replace the old ones when they arrive instead of being added after
                // them.
                loadAction = 1;
                page = 1;
                myHttp();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadAction = 2;
                // Example: after pages 1 and 2 have loaded, a pull-up asks for page 3, and its
                // rows are added after the current ones.
                page++;
                myHttp();
            }
        });


        initListener();
        // The first load keeps loadAction at 0.
        myHttp();

        return convertView;
    }

    /** A page that did not load: the pull ends and a pull-up asks for the same page again. */
    private void loadFailed() {
        // Example: a failed pull-up for page 3 sets page back to 2, so the next pull-up asks for 3
        // again; a failed first load or pull-down leaves page at 1.
        if (loadAction == 2) {
            page--;
        }
        listView.onRefreshComplete();
        // Shows a short failure toast, using the list's context.
        Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    private void myHttp() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token", MyURL.mytokenStr);
        // The type field is sent empty, and page goes as decimal text.
        formBody.add("type", "");
        formBody.add("page",page+"");
        FormBody body = formBody.build();
        //执行请求
        execute(new Request.Builder().url(MyURL.url + "admin/material_list").post(body));
    }
    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("1212121212", "onFailure");
            e.printStackTrace();
            // Posted so that loadFailed changes page and the list on the main thread.
            mHandler.post(() -> loadFailed());
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A reply that is not JSON, or has no data array, ends in the catch below and so in
            // loadFailed.
            String s = new String(response.body().bytes(), "utf-8");
            Log.e("1212121212token", "onResponse:" + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray data = jsonObject.getJSONArray("data");
                // Each item needs all ten keys, or JSONException drops the whole page. Only six of
                // the values are kept in the bean.
                final ArrayList<MaterialListBean> rows = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    MaterialListBean bean = new MaterialListBean();
                    JSONObject obj = data.getJSONObject(i);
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

                    bean.setId(id);
                    bean.setMaterial_title(material_title);
                    bean.setMaterial_value(material_value);
                    bean.setCreate_time(create_time);
                    bean.setMaterial_illustrate(material_illustrate);
                    bean.setType(type);
                    rows.add(bean);
                }

                // The rows join the list on the main thread, where the list view reads it; a
                // pull-down's rows replace it. The adapter is built with the first rows that arrive.
                mHandler.post(() -> {
                // loadAction is read when this post runs, not when the request was sent.
                if (loadAction == 1) {
                    fruitList.clear();
                }
                fruitList.addAll(rows);
                // The adapter stays null until a load succeeds, so whichever load succeeds first,
                // even a pull, builds it and sends 0; an empty page still builds it.
                if (materialAdapter == null) {
                    materialAdapter = new Video2Adapter(getActivity(), R.layout.item_video, fruitList);
                    sendMessage(0);
                } else {
                    // An empty page on a pull-up still counts as a success, so page keeps its
                    // raised value and the next pull-up asks for the page after it.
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
     * Puts the fixed stream addresses in a VideoAdapter and sets it on the list in place of any
     * adapter already there.
     */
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
                // Players are checked only once scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleCount, how many children autoPlayVideo scans, follows every scroll;
                // firstVisible changes only when the first visible index does.
                visibleCount = visibleItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;
            }
        };

        listView.setOnScrollListener(onScrollListener);
    }

    private void autoPlayVideo(AbsListView view) {
        // Scans, top to bottom, the visibleCount children the last onScroll reported; the first
        // fully visible player ends the scan.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null) {
                if (view.getChildAt(i).findViewById(R.id.player_list_video) == null) {
                    //找不到说明不是视频item布局
                    continue;
                }
                currPlayer = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player_list_video);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoheight = currPlayer.getHeight();
                //说明视频view完整显示在屏幕中
                if (rect.top == 0 && rect.bottom == videoheight) {
                    // A player in any other state, such as playing, is left alone, and the return
                    // still keeps it from being released below.
                    if (currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL
                            || currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_ERROR) {
                        //进行播放
                        currPlayer.startButton.performClick();
                    }
                    return;
                }
            }
        }
        //代码到这说明屏幕中没有完整显示的视频
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops and releases every player.
        JCVideoPlayer.releaseAllVideos();
    }

    public void sendMessage(int i) {
        // The code becomes msg.what; nothing is sent before onCreateView has built the handler.
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler, i);
            mHandler.sendMessage(msg);
        }
    }
}
