/*
 * Shows a pull-to-refresh list of material entries that the server returns page by page for type
 * "2", and auto-plays the first fully visible video player when scrolling stops. onCreateView
 * builds the main-thread handler, the list and its pull listeners, then asks for page 1. myHttp
 * and execute send each request, and the shared callback parses the rows on an OkHttp thread and
 * passes them to the main thread. There the rows go into fruitList, and a message code makes the
 * handler refresh the list and end the pull: 0 attaches the new adapter, 1 follows a pull-down, 2
 * a pull-up. The pull listeners, the callback and loadFailed share page and loadAction, so
 * loadAction has to be set before each request.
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

public class Vidio3Fragment extends Fragment {

    private PullToRefreshListView listView;
    private ArrayList<String> datas;
    private VideoAdapter adapter;
    private Video2Adapter materialAdapter;
    private OkHttpClient client = new OkHttpClient();
    private List<MaterialListBean> fruitList;

    private AbsListView.OnScrollListener onScrollListener;
    /**
     * Holds the player last examined by autoPlayVideo.
     */
    private JCVideoPlayerStandard currPlayer;
    private int firstVisible;
    /**
     * Number of rows on screen from the last onScroll; autoPlayVideo scans only this many
     * children.
     */
    private int visibleCount;
    private ImageView image;

    private String videoUrl = "https://hd.video-host.example/play/NbWzXlQa/index.m3u8";
    private String videoUrl1 = "https://hd.video-host.example/play/kazlmYqd/index.m3u8";
    private String videoUrl2 = "https://hd.video-host.example/play/kazlmYqd/index.m3u8";
    private String videoUrl3 = "https://hd.video-host.example/play/kazlmYqd/index.m3u8";
    private String videoUrl4 = "https://hd.video-host.example/play/kazlmYqd/index.m3u8";
    private String videoUrl5 = "https://hd.video-host.example/play/kazlmYqd/index.m3u8";

    String localUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/video/aaaa.mp4";

    /**
     * Page number of the request in flight or last loaded, starting at 1.
     */
    private int page = 1;
    private ArrayList<MaterialListBean> materialListBean;

    /**
     * What the pending load is for: 0 the first load, 1 a pull-down, 2 a pull-up; it doubles as
     * the handler's message code.
     */
    private int loadAction = 0;
    private Handler mHandler = null;


    public static Vidio3Fragment build() {
        return new Vidio3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the true flag has no effect, so the view is returned unattached, as a
        // fragment needs.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list1_fragment, null, true);
        // Created here on the main thread, so both its messages and the runnables posted from the
        // network callback run on the main thread. Codes other than 0, 1 and 2 are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    listView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();
                    // Ends the pull indicator; on the first load no pull is in progress.
                    listView.onRefreshComplete();
                } else if (msg.what == 1 || msg.what == 2) {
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
        // BOTH enables pulling at the top and at the bottom, which drive the two callbacks below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // loadAction is passed unchanged as the handler code, so 1 here must match the
                // handler's refresh branch.
                loadAction = 1;
                // Page 1 replaces the list when it arrives instead of being appended after the old
                // rows.
                page = 1;
                myHttp();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // 2 makes the handler append; page 3 becomes 4 here, and loadFailed steps it back
                // to 3 if the load fails.
                loadAction = 2;
                page++;
                myHttp();
            }
        });

        initListener();
        // The first load finds no adapter yet, so the callback creates and attaches the
        // adapter.
        myHttp();
        return view;
    }


    /** A page that did not load: the pull ends and a pull-up asks for the same page again. */
    private void loadFailed() {
        if (loadAction == 2) {
            // Only a pull-up moved page forward; a pull-down already reset it to 1.
            page--;
        }
        listView.onRefreshComplete();
        Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    private void myHttp() {

        // The page travels as a decimal string, so page 4 is sent as "4".
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("app_id", "1");
        formBody.add("id", MyURL.myPhoneStr);//设备ID
        formBody.add("token", MyURL.mytokenStr);
        formBody.add("type", "2");//文章类型
        formBody.add("page", page + "");
        FormBody body = formBody.build();
        Request.Builder builder = new Request.Builder()
                .url(MyURL.url + "admin/material_list").post(body);
        execute(builder);
    }

    private void execute(Request.Builder builder) {
        Call call = client.newCall(builder.build());
        // enqueue returns at once; the callback runs later on an OkHttp worker thread, not the
        // main thread.
        call.enqueue(callback);
    }

    /**
     * A failure ends the pull and keeps the page to ask for.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {


        @Override
        public void onFailure(Call call, IOException e) {

            Log.e("1212121212", "onFailure");
            e.printStackTrace();
            // loadFailed touches the list and shows a Toast, so it must run on the main thread.
            mHandler.post(() -> loadFailed());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // Reads the whole body into memory and decodes it as UTF-8 before parsing.
            String str = new String(response.body().bytes(), "utf-8");
            Log.e("1212121212token", "onResponse:" + str);

            try {
                JSONObject json = new JSONObject(str);
                // A missing "data" key or a missing field below throws JSONException, and the
                // whole page is dropped as a failed load.
                JSONArray data = json.getJSONArray("data");

                final ArrayList<MaterialListBean> rows = new ArrayList<>();
                // Each array element becomes one bean; all ten keys must exist, though only six
                // are stored on the bean.
                for (int i = 0; i < data.length(); i++) {
                    MaterialListBean materialListBean = new MaterialListBean();
                    JSONObject obj = data.getJSONObject(i);

                    String id = obj.getString("id");//内容id
                    String material_type = obj.getString("material_type");//分类名称
                    String material_title = obj.getString("material_title");//内容标题
                    String material_illustrate = obj.getString("material_illustrate");//素材说明
                    String material_value = obj.getString("material_value");//内容值
                    String notes = obj.getString("notes");//备注
                    String type = obj.getString("type");//内容类型(关联枚举material_value)
                    String cover = obj.getString("cover");//图片封面
                    String is_recommend = obj.getString("is_recommend");//推荐(1.是|0.否)
                    String create_time = obj.getString("create_time");//创建时间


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
                // Because this runs on the main thread, clearing and refilling cannot overlap a
                // redraw of the list.
                if (loadAction == 1) {
                    fruitList.clear();
                }
                fruitList.addAll(rows);
                // Example: first load, adapter null, so it is built on fruitList and code 0
                // attaches it; later loads pass loadAction, 1 or 2, which only notify.
                if (materialAdapter == null) {
                    materialAdapter = new Video2Adapter(getActivity(), R.layout.item_video, fruitList);
                    // The message is queued behind this runnable, so the handler sees fruitList
                    // already filled.
                    sendMessage(0);
                } else {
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
                // Auto-play is checked only once scrolling has stopped, not on every frame.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // visibleCount follows every scroll; firstVisible changes only when the first
                // visible row does.
                visibleCount = visibleItemCount;
                if (firstVisible == firstVisibleItem) {
                    return;
                }
                firstVisible = firstVisibleItem;
            }
        };
        listView.setOnScrollListener(onScrollListener);
    }


    //滑动的时候自动播放
    private void autoPlayVideo(AbsListView view) {

        // getChildAt counts from the first row on screen, so index 0 is the top visible row, not
        // list position 0.
        for (int i = 0; i < visibleCount; i++) {
            // Rows whose layout has no player, or children not yet laid out, are passed over.
            if (view == null || view.getChildAt(i) == null
                    || view.getChildAt(i).findViewById(R.id.player_list_video) == null)
                continue;

            currPlayer = ((JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player_list_video));

            Rect rect = new Rect();
            currPlayer.getLocalVisibleRect(rect);
            int videoheight = currPlayer.getHeight();
            // Counts only a fully shown player: a 300px player clipped 40px at the top gives
            // rect.top 40 and is skipped.
            if (rect.top == 0 && rect.bottom == videoheight) {
                // A player already playing or paused is left alone; only an idle or failed one is
                // started by clicking its start button.
                if (currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL ||
                        currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_ERROR) {
                    currPlayer.startButton.performClick();
                }
                // Returning here means at most one player, the topmost fully visible one, is
                // started per scroll stop.
                return;
            }
        }
        // Reached only when no visible player is fully shown, so every player stops.
        JCVideoPlayer.releaseAllVideos();//该界面上没有播放器播放
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    public void sendMessage(int what) {
        // Before onCreateView has made the handler, the message is dropped.
        if (mHandler != null) {
            // obtain takes a pooled message and sets this handler as its target.
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }
}
