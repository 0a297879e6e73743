/*
 * Drives a feed list whose entries are either video rows built from MyURL.feedMaterials or
 * TTNativeExpressAd rows whose image mode selects one of six ad view types. getView asks
 * getItemViewType for the type and then calls getNormalView or getVideoView. Ad rows go through
 * bindData, which sets a dislike callback that removes the ad from mData and refreshes the list,
 * and, for download ads, a progress listener. bindDownloadListener and every listener share
 * mTTAppDownloadListenerMap, so only the listener bound most recently to a holder shows toasts.
 */
package com.beltevo.armoury.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.beltevo.armoury.R;
import com.beltevo.armoury.ZiliaoVideoActivity;
import com.beltevo.armoury.bean.MaterialListBean;
import com.beltevo.armoury.bean.MyURL;
import com.beltevo.armoury.csj.DislikeDialog;
import com.beltevo.armoury.csj.TToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Feed adapter mixing video rows with express ads. mData holds one entry per row, and a null entry
 * marks a normal video row whose content comes from MyURL.feedMaterials.
 */
public class MyAdapter extends BaseAdapter {

    /**
     * ListView uses these ids to index its pools of recycled views, so they must stay between 0
     * and getViewTypeCount() - 1, and rows are only reused for rows of the same type.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;//普通视频
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    private static final int ITEM_VIEW_TYPE_VIDEO = 4;
    private static final int ITEM_VIEW_TYPE_VERTICAL_IMG = 5;
    private static final int ITEM_VIEW_TYPE_VIDEO_VERTICAL = 6;

    private Context mContext;
    /**
     * The caller's list is kept by reference, so when a dislike callback removes an ad, the
     * caller's list changes as well.
     */
    private List<TTNativeExpressAd> mData;
    private int mVideoCount = 0;

    //每个广告holder当前有效的下载监听
    private Map<AdViewHolder, TTAppDownloadListener> mTTAppDownloadListenerMap =
            new WeakHashMap<AdViewHolder, TTAppDownloadListener>();

    public MyAdapter(Context context, List<TTNativeExpressAd> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TTNativeExpressAd getItem(int position) {
        return mData.get(position);
    }

    /**
     * Seven matches the type constants 0 through 6; a type id at or past this count would break
     * ListView's recycling.
     */
    @Override
    public int getViewTypeCount() {
        //视图类型的总数，供列表回收复用
        return 7;
    }

    /**
     * Example: an ad with image mode 15 or 166 maps to ITEM_VIEW_TYPE_VIDEO_VERTICAL (6), and mode
     * 3 maps to ITEM_VIEW_TYPE_LARGE_PIC_AD (3).
     */
    @Override
    public int getItemViewType(int i) {
        TTNativeExpressAd ad = getItem(i);
        //按广告的图片模式映射到列表项类型
        if (ad == null) {
            return ITEM_VIEW_TYPE_NORMAL;
        } else if (ad.getImageMode() == 2) {
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
        } else if (ad.getImageMode() == 3) {
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
        } else if (ad.getImageMode() == 4) {
            return ITEM_VIEW_TYPE_GROUP_PIC_AD;
        } else if (ad.getImageMode() == 5) {
            return ITEM_VIEW_TYPE_VIDEO;
        } else if (ad.getImageMode() == 16) {
            return ITEM_VIEW_TYPE_VERTICAL_IMG;
        } else if (ad.getImageMode() == 15 || ad.getImageMode() == 166) {
            return ITEM_VIEW_TYPE_VIDEO_VERTICAL;
        } else {
            // An unknown image mode shows a toast and is given the normal type, so getView builds
            // that position from feedMaterials and not from the ad.
            TToast.show(mContext, "图片展示样式错误");
            return ITEM_VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * convertView comes from the pool of the same view type, so each helper can cast its tag to
     * the holder class that helper created.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view = convertView;

        TTNativeExpressAd ad = getItem(position);
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_NORMAL:
                view = getNormalView(view, viewGroup, position);
                break;
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
            case ITEM_VIEW_TYPE_VIDEO:
            case ITEM_VIEW_TYPE_VERTICAL_IMG:
            case ITEM_VIEW_TYPE_VIDEO_VERTICAL:
                //广告视图
                view = getVideoView(view, viewGroup, ad);
                break;
            default:
                view = getNormalView(view, viewGroup, position);
        }

        return view;

    }


    /**
     * Every ad type inflates the same express item layout and uses AdViewHolder. Any exception
     * here is printed, and the row is returned as it stands.
     */
    private View getVideoView(View convertView, ViewGroup viewGroup, TTNativeExpressAd ad) {
        try {
            AdViewHolder adHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_native_express, viewGroup, false);
                adHolder = new AdViewHolder();
                adHolder.videoView = convertView.findViewById(R.id.iv_listitem_express);
                convertView.setTag(adHolder);
            } else {
                adHolder = (AdViewHolder) convertView.getTag();
            }
            //将广告与holder绑到一起
            bindData(convertView, adHolder, ad);
            if (adHolder.videoView != null) {
                final View video = ad.getExpressAdView();
                if (video != null) {
                    // Clearing the frame drops the express view of the ad the recycled row showed
                    // before. A View may have only one parent, so addView is skipped while the
                    // ad's view is still attached elsewhere, and this frame then stays empty.
                    adHolder.videoView.removeAllViews();
                    if (video.getParent() == null) {
                        adHolder.videoView.addView(video);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Fills a normal video row from MyURL.feedMaterials and opens ZiliaoVideoActivity with the
     * item's fields on click.
     */
    private View getNormalView(View convertView, ViewGroup viewGroup, int i) {
        //每10项之后插入了一条广告，跳过对应数量的素材下标偏移
        int p = i / 10;
        NormalViewHolder holder;
        View view;
        // Example: position 25 gives p = 2 and reads feedMaterials index 27, while position 9
        // gives p = 0 and reads index 9. feedMaterials must hold at least i + i/10 + 1 entries, or
        // get throws IndexOutOfBoundsException.
        final MaterialListBean materialListBean = MyURL.feedMaterials.get(i + p);
        if (convertView == null) {
            holder = new NormalViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video, viewGroup, false);
            holder.player = view.findViewById(R.id.player_list_video);
            holder.titleTxt = view.findViewById(R.id.video_title_txt);
            holder.videoDataTxt = view.findViewById(R.id.video_data_txt);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NormalViewHolder) view.getTag();
        }
        // A reused player is released before setUp points it at this row's material_value.
        if (holder.player != null) {
            holder.player.release();
        }
        holder.titleTxt.setText(materialListBean.getMaterial_title());
        holder.videoDataTxt.setText(materialListBean.getCreate_time());

        Log.e("1212121212", materialListBean.getMaterial_value());
        Log.e("1212121212", materialListBean.getMaterial_illustrate());
        holder.player.setUp(materialListBean.getMaterial_value(), 0, "");
        // Every row uses the same bundled drawable as its thumbnail, loaded through Glide.
        Glide.with(view.getContext()).load(R.drawable.vidio_back_img).into(holder.player.thumbImageView);
        // The listener is replaced on every bind and captures this bind's materialListBean, so a
        // recycled row opens the item it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ZiliaoVideoActivity.class);
                intent.putExtra("material_title", materialListBean.getMaterial_title());
                intent.putExtra("material_illustrate", materialListBean.getMaterial_illustrate());
                intent.putExtra("material_value", materialListBean.getMaterial_value());
                intent.putExtra("create_time", materialListBean.getCreate_time());
                intent.putExtra("type", materialListBean.getType());

                view.getContext().startActivity(intent);
            }
        });
        return view;
    }


    /**
     * With customStyle, the SDK gets a DislikeDialog built from the ad's filter words, and nothing
     * is bound when there are none. Otherwise the SDK's own dislike flow is used, which casts
     * mContext to Activity. bindData always passes false, so the adapter must be built with an
     * Activity once ad rows appear.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {

        if (customStyle) {
            //使用自定义样式
            DislikeInfo info = ad.getDislikeInfo();
            if (info == null || info.getFilterWords() == null || info.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, info);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    TToast.show(mContext, "点击 " + filterWord.getName());
                    //用户选择不喜欢原因后，移除广告展示
                    mData.remove(ad);
                    notifyDataSetChanged();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                TToast.show(mContext, "点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                if (enforce) {
                    mData.remove(ad);
                    notifyDataSetChanged();
                    TToast.show(mContext, "NativeExpressListActivity 模版信息流 sdk强制移除View ");
                } else {
                    mData.remove(ad);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                TToast.show(mContext, "点击取消 ");
            }

            @Override
            public void onShow() {

            }
        });
    }

    private void bindData(View convertView, AdViewHolder adHolder, TTNativeExpressAd ad) {

        bindDislike(ad, false);

        //下载类广告才绑定下载监听
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            bindDownloadListener(adHolder, ad);
        }
    }

    //下载状态提示，只对holder当前绑定的监听生效
    private void bindDownloadListener(AdViewHolder adViewHolder, TTNativeExpressAd ad) {
        // A new listener is built for every bind of a download ad, and each callback returns early
        // unless isValid holds.
        TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
            // Per-listener flag, so the downloading toast appears once per bind and not on every
            // progress callback.
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                TToast.show(mContext, "点击广告开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    TToast.show(mContext, appName + " 下载中，点击暂停", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                TToast.show(mContext, appName + " 下载暂停", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                TToast.show(mContext, appName + " 下载失败，重新下载", Toast.LENGTH_LONG);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                TToast.show(mContext, appName + " 安装完成，点击打开", Toast.LENGTH_LONG);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                TToast.show(mContext, appName + " 下载成功，点击安装", Toast.LENGTH_LONG);
            }

            // Compares by identity with the map's entry for the captured holder; once
            // bindDownloadListener runs again for that holder, this returns false.
            private boolean isValid() {
                return mTTAppDownloadListenerMap.get(adViewHolder) == this;
            }
        };
        ad.setDownloadListener(downloadListener);
        // put replaces any earlier listener for the same holder, which silences that listener even
        // if it is still registered on another ad.
        mTTAppDownloadListenerMap.put(adViewHolder, downloadListener);
    }


    /**
     * Ad rows cache only the frame that hosts the SDK's express view.
     */
    private static class AdViewHolder {
        FrameLayout videoView;
    }

    /**
     * The player and two text views of an item_video row, looked up once per inflated row.
     */
    private static class NormalViewHolder {
        JCVideoPlayerStandard player;
        TextView titleTxt;
        TextView videoDataTxt;
    }
}
