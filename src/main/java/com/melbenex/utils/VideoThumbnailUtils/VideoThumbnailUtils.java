package com.melbenex.utils.VideoThumbnailUtils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.melbenex.application.FZApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Frames taken out of videos: a cover picture written to a JPEG file, or a bitmap for lists.
 */
public class VideoThumbnailUtils {

    private VideoThumbnailUtils() {
    }

    /**
     * Grabs the first frame of a local video, centre-crops it to width:height (height:width for
     * the portrait 分钟秀 format), scales it to that size and saves it as a JPEG in the app's cache.
     *
     * @return the JPEG's path, or "" when no frame could be read or written
     */
    public static String getVideoCover(String videoPath, int width, int height, boolean isFenzhongxiu) {
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            return "";
        }
        int outW = isFenzhongxiu ? height : width;
        int outH = isFenzhongxiu ? width : height;
        Bitmap frame = getFrame(videoPath, false);
        if (frame == null) {
            return "";
        }
        Bitmap cover = cropAndScale(frame, outW, outH);
        if (cover != frame) {
            frame.recycle();
        }
        File dir = new File(cacheDir(), "cover");
        if (!dir.exists() && !dir.mkdirs()) {
            cover.recycle();
            return "";
        }
        File out = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            cover.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            cover.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The frame at the start of a local file or a remote address; null when none can be read.
     */
    static Bitmap getFrame(String source, boolean remote) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (remote) {
                retriever.setDataSource(source, new HashMap<String, String>());
            } else {
                retriever.setDataSource(source);
            }
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Newer platforms declare IOException here; nothing is left to free either way.
            }
        }
    }

    /**
     * Centre-crops to the target aspect ratio, then scales to exactly width x height.
     */
    static Bitmap cropAndScale(Bitmap src, int width, int height) {
        if (width <= 0 || height <= 0) {
            return src;
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        float targetRatio = (float) width / height;
        int cw = sw;
        int ch = sh;
        if ((float) sw / sh > targetRatio) {
            cw = Math.round(sh * targetRatio);
        } else {
            ch = Math.round(sw / targetRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(src, (sw - cw) / 2, (sh - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        if (cropped != src && cropped != scaled) {
            cropped.recycle();
        }
        return scaled;
    }

    private static File cacheDir() {
        File dir = null;
        try {
            dir = FZApplication.getContext().getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (dir == null) {
            dir = FZApplication.getContext().getCacheDir();
        }
        return dir;
    }
}
