/*
 * Loads a frame of a local or remote video off the main thread and sets it on an ImageView,
 * caching frames by URL. displayVideoThumbnail records which URL each view wants and serves cache
 * hits at once. Otherwise it queues a job on a two-thread pool that reads, shrinks and caches the
 * frame, then posts it to the UI only if the view still wants that URL. stop shuts the pool down,
 * and the next display call creates a new one.
 */
package com.melbenex.utils.VideoThumbnailUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the first frame of a (remote) video in list cells. Frames are read on a small worker
 * pool and kept in a memory cache; a cell that was rebound to another video meanwhile keeps its
 * new picture. stop() drops pending work when the screen closes.
 */
public class VideoThumbnailLoader {
    private static final int THUMB_MAX_SIDE = 480;
    private static VideoThumbnailLoader mInstance;

    private final LruCache<String, Bitmap> mCache;
    private ExecutorService mExecutor;
    /** The video each view should show now; views are held weakly. */
    private final Map<ImageView, String> mWanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private VideoThumbnailLoader() {
        // The budget is a sixteenth of the heap in kilobytes. With a 256 MB heap that is 16384 KB,
        // room for about 32 thumbnails of 480x270 at 4 bytes a pixel (506 KB each).
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes are counted in KB to match the budget, so a bitmap under 1 KB counts as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    public static VideoThumbnailLoader getInstance() {
        if (mInstance == null) {
            synchronized (VideoThumbnailLoader.class) {
                if (mInstance == null) {
                    mInstance = new VideoThumbnailLoader();
                }
            }
        }
        return mInstance;
    }

    public void displayVideoThumbnail(final ImageView imageView, final String videoUrl, final Activity activity) {
        if (imageView == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Recorded before the cache check, so even a cache hit overrides an older load still
        // running for this view.
        mWanted.put(imageView, videoUrl);
        Bitmap cached = mCache.get(videoUrl);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Locked so a concurrent stop cannot shut the pool down between the check and execute; a
        // pool that stop shut down is replaced here.
        synchronized (this) {
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newFixedThreadPool(2);
            }
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean remote = videoUrl.startsWith("http://") || videoUrl.startsWith("https://");
                    // Schemes other than http and https are passed as not remote. A null frame
                    // leaves the view unchanged.
                    Bitmap frame = VideoThumbnailUtils.getFrame(videoUrl, remote);
                    if (frame == null) {
                        return;
                    }
                    final Bitmap thumb = shrink(frame);
                    // The frame is cached even if the screen has since closed, so a later visit
                    // finds it.
                    mCache.put(videoUrl, thumb);
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been rebound to another video while the frame
                            // loaded; comparing against mWanted keeps the newer picture.
                            if (videoUrl.equals(mWanted.get(imageView))) {
                                imageView.setImageBitmap(thumb);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Cancels the frames still waiting; finished ones stay cached.
     */
    public synchronized void stop() {
        if (mExecutor != null) {
            // shutdownNow interrupts running jobs and discards queued ones. Clearing mExecutor
            // makes displayVideoThumbnail build a fresh pool.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    private static Bitmap shrink(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int max = Math.max(w, h);
        if (max <= THUMB_MAX_SIDE) {
            return frame;
        }
        // Scales the longer side down to 480: a 1920x1080 frame gets scale 0.25 and becomes
        // 480x270. Math.max keeps each side at least 1 pixel.
        float scale = (float) THUMB_MAX_SIDE / max;
        Bitmap small = Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        // createScaledBitmap can return the same bitmap, which must not be recycled while it is
        // still returned.
        if (small != frame) {
            frame.recycle();
        }
        return small;
    }
}
