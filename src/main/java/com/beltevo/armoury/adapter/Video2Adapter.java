/*
 * Lists MaterialListBean video items in rows held by ViewHolderVoid, each with an embedded player
 * plus title and creation-time text. Every bind releases the row's player, sets it up with the
 * item's material value and shows one fixed drawable as its thumbnail through Glide. A tap on the
 * row starts ZiliaoVideoActivity with the item's title, description, value, time and type. The
 * static getVideoThumbnail pulls a frame from a URL, releasing the retriever in every case.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.beltevo.armoury.R;
import com.beltevo.armoury.ZiliaoVideoActivity;
import com.beltevo.armoury.bean.MaterialListBean;

import java.util.HashMap;
import java.util.List;

public class Video2Adapter extends ArrayAdapter<MaterialListBean> {

    int resourceId;
    public Video2Adapter(Context context, int  textViewResourceId, List<MaterialListBean> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaterialListBean materialListBean = getItem(position);
        View view;
        ViewHolderVoid viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolderVoid(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolderVoid) view.getTag();
        }

        // The player still refers to the item this row showed before recycling, so it is released
        // before setUp is given the new source.
        if (viewHolder.player != null) {
            viewHolder.player.release();
        }
        viewHolder.titleTxt.setText(materialListBean.getMaterial_title());
        viewHolder.videoDataTxt.setText(materialListBean.getCreate_time());
        Log.e("1212121212",String.valueOf(materialListBean.getMaterial_value()));
        Log.e("1212121212",String.valueOf(materialListBean.getMaterial_illustrate()));
        viewHolder.player.setUp(
                materialListBean.getMaterial_value(),0,""
                );
        // Every row gets the same bundled image as its thumbnail; nothing is read from the video
        // itself.
        Glide.with(view.getContext())
                .load(R.drawable.vidio_back_img)
                .into(viewHolder.player.thumbImageView);
        // Set again on each bind with this item captured, so a reused row never opens the item it
        // showed earlier.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ZiliaoVideoActivity.class);
                intent.putExtra("material_title",materialListBean.getMaterial_title());
                intent.putExtra("material_illustrate",materialListBean.getMaterial_illustrate());
                intent.putExtra("material_value",materialListBean.getMaterial_value());
                intent.putExtra("create_time",materialListBean.getCreate_time());
                intent.putExtra("type",materialListBean.getType());
                v.getContext().startActivity(intent);
            }
        });
        return view;
    }

    public static Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A data-source IllegalArgumentException is printed and swallowed, and the method
            // returns null; any other exception propagates after the finally block runs.
            retriever.setDataSource(url, new HashMap<String, String>());
            bitmap = retriever.getFrameAtTime();
        }
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
        return bitmap;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the throwable leaves exactly as caught; returning
        // RuntimeException only lets the caller write throw before the call.
        throw (T) thrown;
    }
}
