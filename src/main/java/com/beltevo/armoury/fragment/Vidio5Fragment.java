/*
 * Shows a pull-to-refresh list of material items, fetched page by page from the material_list
 * endpoint with type 4, and auto-plays the first fully visible video when scrolling stops.
 * onCreateView builds the main-thread Handler, resets the paging state and sends the first
 * request. Each pull sets loadAction and page, then calls myHttp, which posts a form through the
 * OkHttp client. The callback parses the rows on a worker thread and posts them to the main
 * thread. There fruitList is updated and a message ends the pull: 0 attaches a new Video2Adapter,
 * while 1 or 2 refreshes the existing one. page and loadAction are shared by the pull listeners,
 * the callback and loadFailed, and a scroll listener and onPause drive the video players.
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

public class Vidio5Fragment extends Fragment {
    private PullToRefreshListView listView;
    private VideoAdapter adapter;

    private Video2Adapter materialAdapter;
    private List<MaterialListBean> fruitList ;
    private ImageView image;
    private ArrayList<String> datas;
    private int firstVisible;//当前第一个可见的item的位置
    private int visibleCount;//当前可见的item个数

    /**
     * Set to the player of each visible child that autoPlayVideo checks, so after a pass it holds
     * the last one examined.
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
     * Page number sent in the form, starting at 1. A pull-up raises it before sending, and
     * loadFailed lowers it again when that page fails.
     */
    private int page=1;


    /**
     * 0 for the first load, 1 for pull-down and 2 for pull-up. It is read when a reply or failure
     * arrives, so it reflects the latest pull at that moment.
     */
    private int loadAction=0;



    public static Vidio5Fragment build() {
        return new Vidio5Fragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, attachToRoot has no effect and the inflated layout itself is returned.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list1_fragment, null, true);
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // what 0 attaches the newly built adapter, while 1 and 2 only redraw the one
                // already attached; any other value is ignored.
                if(msg.what==0) {
                    listView.setAdapter(materialAdapter);
                    materialAdapter.notifyDataSetChanged();
                    // Ends the header or footer refresh animation so the list accepts the next
                    // pull.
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
        // BOTH enables pull-down at the top and pull-up at the bottom, matching the two listener
        // methods below.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadAction tells the callback which kind of request finished. 1 means the existing
                // adapter is refreshed instead of rebuilt.
                loadAction=1;
                // Page 1's reply replaces the old rows. For example, after two pull-ups page is 3,
                // and this resets it to 1.
                page= 1;
                myHttp();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Example: after the first load page is 1; a pull-up makes it 2 and requests the
                // second page, whose rows are appended.
                loadAction=2;
                page++;
                myHttp();
            }

        });
        // The scroll listener is attached before the first request, so auto-play is ready when
        // rows appear.
        initListener();
        // No adapter exists on this first call, so the reply creates the adapter.
        myHttp();
        return view;
    }

    /** A page that did not load: the pull ends and a pull-up asks for the same page again. */
    private void loadFailed() {
        if (loadAction == 2) {
            // Example: a pull-up moved page from 2 to 3 and failed, so page returns to 2 and the
            // next pull-up asks for 3 again. A failed pull-down or first load leaves page at 1.
            page--;
        }
        listView.onRefreshComplete();
        Toast.makeText(listView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
    }

    private void myHttp(){
        FormBody.Builder formBody=new FormBody.Builder();
        // Every request carries the same app_id plus the phone and token read from MyURL's static
        // fields; only page changes between calls.
        formBody.add("app_id","1");
        formBody.add("id", MyURL.myPhoneStr);
        formBody.add("token", MyURL.mytokenStr);
        // type is the one form value that differs from Vidio6Fragment, which sends 5.
        formBody.add("type","4");
        formBody.add("page",page+"");

        FormBody body=formBody.build();
        Request.Builder request=new Request.Builder()
                .url(MyURL.url+"admin/material_list")
                .post(body);
        // The call runs asynchronously, and its result arrives later through callback rather than
        // in this method.
        execute(request);
    }

    private void execute(Request.Builder request) {
        client.newCall(request.build()).enqueue(callback);
    }
    /**
     * This null initializer runs at construction, before onCreateView assigns the real handler, so
     * that assignment is not undone.
     */
    private Handler mHandler = null;




    /**
     * Runs on an OkHttp worker thread. The parsed rows, the list and view work are handed to
     * mHandler.
     */
    Callback callback=new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.e("1212121212","onFailure");
            e.printStackTrace();
            // loadFailed touches the list view and shows a Toast, so it is posted to the main
            // thread through mHandler.
            mHandler.post(() -> loadFailed());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The whole body is read and decoded as UTF-8 whatever the HTTP status, so only the
            // JSON shape decides whether the load succeeds.
            final String str=new String(response.body().bytes(),"utf-8");
            Log.e("1212121212token","onResponse:"+str);

            try {
                JSONObject json = new JSONObject(str);
                // If "data" is absent or not an array, a JSONException ends the load as failed.
                JSONArray data = json.getJSONArray("data");
                final ArrayList<MaterialListBean> rows = new ArrayList<>();
                // An empty data array yields no rows, yet the list is still updated; after a
                // pull-down that leaves it empty.
                for(int i=0;i<data.length();i++) {
                    MaterialListBean materialListBean=new MaterialListBean();
                    JSONObject obj=data.getJSONObject(i);
                    // getString throws on any missing key, and the whole page is dropped as a
                    // failed load.
                    String id=obj.getString("id");
                    String material_type=obj.getString("material_type");
                    String material_title=obj.getString("material_title");
                    String material_illustrate=obj.getString("material_illustrate");
                    String material_value=obj.getString("material_value");
                    String notes=obj.getString("notes");
                    // material_type, notes, cover and is_recommend reach no setter, but reading
                    // them still makes each a required key.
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
                // Video2Adapter receives fruitList itself, so later clear and addAll calls show
                // after notifyDataSetChanged. Example: a first reply of 10 rows builds the adapter
                // and sends 0, then a pull-up reply of 10 more sends 2 and the list holds 20.
                if(materialAdapter == null){
                    materialAdapter=new Video2Adapter(getActivity(), R.layout.item_video,fruitList);

                    sendMessage(0);
                }else{
                    // If the first load failed, the adapter is still null on a later pull, and the
                    // branch above sends 0 instead of 1 or 2.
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
                // Auto-play runs only once scrolling settles, so flinging through rows starts
                // nothing.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(view);
                } else {

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires continuously. visibleCount follows every call; firstVisible is
                // stored only when the first visible position changes.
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
        // Children are indexed from the first on-screen row, so i counts visible views, not
        // positions in fruitList.
        for (int i = 0; i < visibleCount; i++) {
            if (view != null && view.getChildAt(i) != null && view.getChildAt(i)
                    .findViewById(R.id.player_list_video) != null) {
                currPlayer = (JCVideoPlayerStandard) view.getChildAt(i).findViewById(R.id.player_list_video);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoheight = currPlayer.getHeight();
                // A local visible rect running from 0 to the full height means the whole player is
                // on screen. Example: a 300-pixel player with its top 40 pixels scrolled off gives
                // top 40 and is skipped.
                if (rect.top == 0 && rect.bottom == videoheight) {
                    // Only a player in the normal or error state is started. The method returns
                    // either way, so no release follows a fully visible player.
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
        // Leaving the fragment stops and releases every player, so nothing keeps playing from a
        // hidden page.
        JCVideoPlayer.releaseAllVideos();
    }

    public void sendMessage(int what)
    {
        // A message sent before onCreateView assigns mHandler is dropped.
        if(mHandler != null)
        {
            // Message.obtain takes a message from the shared pool with mHandler as its target;
            // handleMessage uses only the what value.
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }
}
