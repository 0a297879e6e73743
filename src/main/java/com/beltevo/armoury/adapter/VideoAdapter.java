/*
 * Adapter over a list of strings whose rows carry a JCVideoPlayerStandard through ViewHolderVoid.
 * getView only inflates or reuses the row and releases its player; it sets no text or video source
 * from the item. The static getVideoThumbnail fetches a frame from a URL with
 * MediaMetadataRetriever and releases the retriever in a finally block.
 */
package com.beltevo.armoury.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends ArrayAdapter<String> {

    int resourceId;

    public VideoAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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

        // The player is released on every bind, new or recycled, unless the layout yielded none.
        if (viewHolder.player != null) {
            viewHolder.player.release();
        }

        return view;
    }

    public static Bitmap getVideoThumbnail(String url) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A data-source IllegalArgumentException is swallowed and null is returned; the
            // finally block releases the retriever in every case.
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
        throw (T) thrown;
    }
}
