/*
 * Takes one representative frame from a video path as a Bitmap, returns null when the source is
 * rejected, and releases the retriever in a finally block.
 */
package com.beltevo.armoury.bean;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

/**
 * 获取视频缩略图
 */
public class GetVideoThumbnail {

    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An empty header map is passed; an IllegalArgumentException from a rejected path is
            // caught below and leaves bitmap null.
            retriever.setDataSource(filePath, new HashMap<String, String>());
            // 获取一帧代表图片
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        // Null when the data source failed or no frame was retrieved.
        return bitmap;
    }
}
