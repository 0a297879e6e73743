/*
 * Shows a list of express feed ads, sized by material pages that are loaded from the server one
 * page at a time as the user reaches the end. onCreateView clears the shared MyURL.feedMaterials
 * and requests page 1. Each page that parses is appended there, and if it had rows it starts one
 * ad request. When the ad arrives, empty slots for the new materials are appended to mData and the
 * ad replaces one of the last slots. Ads held in mData are destroyed in onDestroy.
 */
package com.beltevo.armoury.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.beltevo.armoury.R;
import com.beltevo.armoury.adapter.MyAdapter;
import com.beltevo.armoury.bean.MaterialListBean;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.csj.ILoadMoreListener;
import com.beltevo.armoury.csj.LoadMoreListView;
import com.beltevo.armoury.csj.TTAdManagerHolder;
import com.beltevo.armoury.csj.TToast;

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

public class Vidiogg1Fragment extends Fragment {
    private LoadMoreListView mListView;
    private TTAdNative mTTAdNative;
    private static final int AD_POSITION = 3;
    /**
     * Width of the window at the end of mData where a new ad may land: with 12 slots the ad goes
     * to index 9, 10 or 11.
     */
    private static final int LIST_ITEM_COUNT = 3;
    private JCVideoPlayerStandard currPlayer;
    private ArrayList<MaterialListBean> materialListBean;
    private List<MaterialListBean> fruitList;
    private AbsListView.OnScrollListener onScrollListener;
    private int firstVisible;
    private int visibleCount;
    private MyAdapter myAdapter;

    /**
     * Page number sent to the server, starting at 1; onLoadMore adds one before each request and
     * loadFailed takes it back.
     */
    private int         page   = 1;
    /**
     * loadAction is never reassigned in this class, so every response sends code 0.
     */
    private int         loadAction  = 0;
    private OkHttpClient client = new OkHttpClient();

    public static Vidiogg1Fragment build() {
        return new Vidiogg1Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.listgg1_fragment, null, true);
        // The handler is created before myHttp runs, because the response path calls sendMessage,
        // which sends nothing while mHandler is null.
        myHandler();
        fruitList = new ArrayList<>();
        // The ad loader is created before any request, because the first response with rows leads
        // to loadListAd, which uses mTTAdNative.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        mListView = view.findViewById(R.id.my_list);
        // initListView has to run before myHttp: loadFailed and the ad listener call mListView,
        // and bindAdListener needs mData and myAdapter.
        initListView();
        // A new feed starts from page 1, so rows of an earlier login are dropped.
        MyURL.feedMaterials.clear();
        myHttp();
        return view;
    }

    /**
     * Rows of the list: null entries are empty slots and non-null ones are loaded ads; onDestroy
     * destroys every non-null one.
     */
    private List<TTNativeExpressAd> mData;

    private void initListView() {
        mData = new ArrayList<>();
        myAdapter = new MyAdapter(getContext(), mData);
        mListView.setAdapter(myAdapter);
        mListView.setLoadMoreListener(new ILoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                myHttp();
            }
        });
    }

    /**
     * 加载列表广告
     */
    private void loadListAd() {
        //feed广告请求类型参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(350, 350)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (mListView != null) {
                    //加载异常时，通知列表加载结束，否则列表进度条始终存在
                    mListView.setLoadingFinish();
                }
                TToast.show(getContext(), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (mListView != null) {
                    //加载完成时，通知列表加载结束，否则列表进度条始终存在
                    mListView.setLoadingFinish();
                }
                // An empty result still ends the loading state but adds no slots, so the list
                // keeps its length.
                if (ads == null || ads.isEmpty()){
                    TToast.show(getContext(), "on FeedAdLoaded: ad is null!");
                    return;
                }
                // Adds up to ten empty slots, only as many as the loaded materials back (row r
                // shows material r + r / 10); bindAdListener then puts the ad into one of the last
                // LIST_ITEM_COUNT of them.
                for (int i = 0; i < 10 && mData.size() + mData.size() / 10 < MyURL.feedMaterials.size(); i++) {
                    // Worked example: with 10 materials and no slots the loop adds ten (at size
                    // 10, 10 + 1 is not below 10); after page two brings 20 materials it adds nine
                    // more, stopping at size 19 because 19 + 1 is not below 20.
                    mData.add(null);
                }
                bindAdListener(ads);
            }
        });
    }

    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // count is read once, so every ad in this batch is placed relative to the same end of the
        // list.
        int count = mData.size();
        for (TTNativeExpressAd ad : ads) {
            // Math.random() is in [0, 1), so index is 0, 1 or 2.
            int index = (int)(Math.random() * LIST_ITEM_COUNT);
            // With count 19 and index 2, expectIndex is 19 + 2 - 3 = 18; Math.max keeps the result
            // at 0 or more when count is below LIST_ITEM_COUNT.
            int expectIndex = Math.max(0, count + index  - LIST_ITEM_COUNT);
            mData.set(expectIndex, ad);
            myAdapter.notifyDataSetChanged();

            // The listener only shows toasts for click, show, render failure and render success;
            // it does not change mData.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    TToast.show(getContext(), "广告被点击");
                }

                @Override
                public void onAdShow(View view, int type) {
                    TToast.show(getContext(), "广告展示");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    TToast.show(getContext(), msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    //返回view的宽高 单位 dp
                    TToast.show(getContext(), "渲染成功");
                }
            });
            ad.render();
        }
    }

    /**
     * Posts the form for the current page to admin/material_list; the reply arrives in callback on
     * an OkHttp thread.
     */
    private void myHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("app_id", "1");
        builder.add("id", MyURL.myPhoneStr);
        builder.add("token", MyURL.mytokenStr);
        builder.add("type", "");
        builder.add("page", page + "");
        FormBody body = builder.build();
        execute(new Request.Builder().url(MyURL.url + "admin/material_list").post(body));
    }

    private void execute(Request.Builder builder) {
        client.newCall(builder.build()).enqueue(callback);
    }

    /** A page that did not load: loading more ends, and the next one asks for the same page. */
    private void loadFailed() {
        page--;
        mListView.setLoadingFinish();
    }

    /**
     * Runs on an OkHttp background thread. A page with materials is marked finished by the ad
     * listener and a failed or unreadable one by loadFailed; after a page with no materials (the
     * end of the list) the load-more is never marked finished.
     */
    private okhttp3.Callback callback = new okhttp3.Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
            e.printStackTrace();
            // post moves loadFailed onto the main thread, where setLoadingFinish touches the view.
            mListView.post(() -> loadFailed());
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException {
            String str = new String(response.body().bytes(), "utf-8");
            try {
                JSONObject jsonObject = new JSONObject(str);
                // A reply without a data array throws here, before any row is added, so the page
                // counts as failed.
                JSONArray array = jsonObject.getJSONArray("data");
                final List<MaterialListBean> rows = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MaterialListBean materialListBean = new MaterialListBean();
                    JSONObject obj = array.getJSONObject(i);
                    // Any one missing key throws JSONException, so one bad element fails the whole
                    // page and none of its rows are added.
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
                // Rows go into the shared MyURL.feedMaterials list, not fruitList or mData, once
                // the whole page has parsed.
                MyURL.feedMaterials.addAll(rows);
                // The message goes to mHandler, whose handleMessage is empty, so the visible list
                // changes only through the ad path.
                if (loadAction == 0) {

                    sendMessage(0);
                } else {
                    sendMessage(loadAction);
                }
                // The ad is requested only after a page with materials parsed without error.
                if (array.length() > 0) {
                    loadListAd();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mListView.post(() -> loadFailed());
            }
        }
    };

    /**
     * Starts the first player among the visible children that is shown in full, if it is idle or
     * in error; otherwise releases every video. getLocalVisibleRect gives the unclipped part in
     * the player's own coordinates, so a 200 px player with 50 px cut off at the top gives top 50
     * and is passed over.
     */
    private void autoPlayVideo(AbsListView view) {
        for (int i = 0; i < visibleCount; i++) {
            if (view == null || view.getChildAt(i) == null)
                continue;
            if (view.getChildAt(i).findViewById(R.id.player_list_video) != null) {
                currPlayer = view.getChildAt(i).findViewById(R.id.player_list_video);
                Rect rect = new Rect();
                currPlayer.getLocalVisibleRect(rect);
                int videoHeight = currPlayer.getHeight();
                //必须是整个View全部显示才满足
                if (rect.top == 0 && rect.bottom == videoHeight) {
                    if (currPlayer.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL || currPlayer.currentState == JCVideoPlayer.CURRENT_STATE_ERROR) {
                        currPlayer.startButton.performClick();
                    }
                    // Returning here leaves a fully shown player as it is; all videos are released
                    // only when none is fully shown.
                    return;
                }
            }
        }
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mData != null) {
            for (TTNativeExpressAd ad : mData) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        // Pending messages and callbacks on mHandler are dropped so nothing queued runs after the
        // fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler = null;

    public void sendMessage(int code) {
        if (null != mHandler) {
            Message msg = Message.obtain(mHandler, code);
            mHandler.sendMessage(msg);
        }
    }

    private void myHandler() {
        // Bound to the main looper, so messages are handled on the UI thread whatever thread sends
        // them.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
            }
        };
    }
}
