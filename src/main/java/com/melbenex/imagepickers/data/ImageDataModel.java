/*
 * Lists the device's pictures and videos for the picker, newest first. scanAllData queries the
 * media store for each kind, turns each row into a MediaDataBean through readCommon, and swaps the
 * results into the two lists that the getters copy out. The singleton from getInstance shares
 * those lists between all callers, so they keep the last successful scan until the next one.
 */
package com.melbenex.imagepickers.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures and videos from the media store, newest first, skipping entries
 * whose file is gone or empty. scanAllData may run on any thread; the lists it fills are replaced
 * as a whole, so readers always see one complete scan.
 */
public class ImageDataModel {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ImageDataModel mInstance;

    /**
     * Volatile so a thread reading after a scan sees the list that scan assigned; the lists are
     * replaced, never changed in place, and are empty before any scan.
     */
    private volatile List<MediaDataBean> mAllImageList = new ArrayList<MediaDataBean>();
    private volatile List<MediaDataBean> mAllVideoList = new ArrayList<MediaDataBean>();

    private ImageDataModel() {
    }

    public static ImageDataModel getInstance() {
        // The unsynchronized first check skips the lock once the instance exists; the second
        // check, under the lock, stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (ImageDataModel.class) {
                if (mInstance == null) {
                    mInstance = new ImageDataModel();
                }
            }
        }
        return mInstance;
    }

    /**
     * Scans pictures and videos.
     *
     * @return false when the media store could not be read (no provider or no permission)
     */
    public synchronized boolean scanAllData(Context context) {
        // scanAllData is synchronized, so two scans never interleave their assignments.
        ContentResolver resolver = context.getContentResolver();
        List<MediaDataBean> images = scanImages(resolver);
        List<MediaDataBean> videos = scanVideos(resolver);
        // A null from a scan means its query failed, unlike an empty list, which means no usable
        // entries; only when both fail is the old data kept and false returned.
        if (images == null && videos == null) {
            return false;
        }
        // If one kind failed, for example videos null but images found, that kind becomes empty
        // rather than keeping the previous scan's list.
        mAllImageList = images == null ? new ArrayList<MediaDataBean>() : images;
        mAllVideoList = videos == null ? new ArrayList<MediaDataBean>() : videos;
        return true;
    }

    /**
     * The videos of the last successful scan (a copy).
     */
    public List<MediaDataBean> getAllVideoList() {
        // Copied so callers can sort or trim the result without touching the kept list.
        return new ArrayList<MediaDataBean>(mAllVideoList);
    }

    /**
     * The pictures of the last successful scan (a copy).
     */
    public List<MediaDataBean> getAllImageList() {
        return new ArrayList<MediaDataBean>(mAllImageList);
    }

    private List<MediaDataBean> scanImages(ContentResolver resolver) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT};
        Cursor cursor = query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection);
        if (cursor == null) {
            return null;
        }
        List<MediaDataBean> list = new ArrayList<MediaDataBean>();
        try {
            while (cursor.moveToNext()) {
                MediaDataBean bean = readCommon(cursor, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT);
                if (bean == null) {
                    continue;
                }
                // The prefix keeps ids apart between kinds: a picture and a video that both have
                // store id 42 become image_42 and video_42.
                bean.setImageId("image_" + cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)));
                bean.setType(ImageContants.MEDIA_TYPE_IMAGE);
                // A picture is its own thumbnail.
                bean.setThumbnailPath(bean.getMediaPath());
                list.add(bean);
            }
        } finally {
            // Closed in finally so a throwing column lookup does not leak the cursor.
            cursor.close();
        }
        return list;
    }

    private List<MediaDataBean> scanVideos(ContentResolver resolver) {
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        Cursor cursor = query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection);
        if (cursor == null) {
            return null;
        }
        List<MediaDataBean> list = new ArrayList<MediaDataBean>();
        try {
            while (cursor.moveToNext()) {
                MediaDataBean bean = readCommon(cursor, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT);
                if (bean == null) {
                    continue;
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                bean.setImageId("video_" + id);
                bean.setType(ImageContants.MEDIA_TYPE_VIDEO);
                // The store gives duration in milliseconds, the unit that durationLeft and
                // MAX_VIDEO_TIME use.
                bean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                // Null when the store has no usable thumbnail for this video.
                bean.setThumbnailPath(videoThumbnail(resolver, id));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private MediaDataBean readCommon(Cursor cursor, String widthColumn, String heightColumn) {
        // Rows are skipped (null) when the path is empty, is not a regular file, or the file has
        // zero bytes.
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() <= 0) {
            return null;
        }
        MediaDataBean bean = new MediaDataBean();
        bean.setMediaPath(path);
        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
        bean.setMediaDisplayName(TextUtils.isEmpty(name) ? file.getName() : name);
        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        // Store values of 0 or less fall back to the file itself, so a row with no size takes
        // file.length().
        bean.setMediaSize(size > 0 ? size : file.length());
        long modified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
        // DATE_MODIFIED is in seconds while File.lastModified is in milliseconds, so the fallback
        // divides by 1000: 5000 ms becomes 5.
        bean.setLastModified(modified > 0 ? modified : file.lastModified() / 1000);
        bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(widthColumn)));
        bean.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(heightColumn)));
        return bean;
    }

    private String videoThumbnail(ContentResolver resolver, long videoId) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Thumbnails.DATA},
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(videoId)}, null);
            // Only the first thumbnail row is used, and only if its file still exists.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // No thumbnail table: the caller makes its own cover.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sorting by DATE_MODIFIED descending gives the newest-first order; an exception from the
     * provider is printed and turned into null.
     */
    private Cursor query(ContentResolver resolver, Uri uri, String[] projection) {
        try {
            return resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            // SecurityException without the storage permission, or no media provider at all.
            e.printStackTrace();
            return null;
        }
    }
}
