/*
 * Downloads a GIF by URL into a cache file named per URL and plays it once in a GifImageView,
 * reporting the end to one listener shared by all calls. displayImage records the view's latest
 * URL in WANTED. It plays a cached file at once, or else fetches the file on OkHttp's threads,
 * where save writes a temporary file, posts progress and renames it into place. Results from the
 * network are posted to the main thread and dropped if the view has since been given another URL
 * or dismissed. show decodes, sizes and starts the drawable; fail hides the view and calls the
 * listener with loop number 0.
 */
package com.melbenex.widget.gif;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Plays a big gift's GIF once in a GifImageView. The file is downloaded (OkHttp) into the app's
 * cache the first time and reused after; an optional progress bar and text follow the download.
 * When the GIF has played through, the listener set with setOnCompleteListener is told; a GIF that
 * cannot be fetched or decoded hides the view and tells the listener at once.
 */
public class AlxGifHelper {
    /**
     * OkHttp callbacks and the progress loop in save run off the main thread, so every view change
     * from them is posted through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client serves every download, so calls share its connection pool and its timeouts of 15
     * s to connect and 30 s to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /** The address each view should show now, so a late download does not replace a newer one. */
    private static final Map<GifImageView, String> WANTED = Collections.synchronizedMap(new WeakHashMap<GifImageView, String>());
    /**
     * Shared by every view and every call, so a later setOnCompleteListener replaces the earlier
     * one for GIFs already playing.
     */
    private static AnimationListener sListener;

    private AlxGifHelper() {
    }

    public static void setOnCompleteListener(AnimationListener listener) {
        sListener = listener;
    }

    /**
     * The static field keeps the listener, and whatever it references, reachable until this is
     * called or another listener is set.
     */
    public static void clearAnimationListener() {
        sListener = null;
    }

    /**
     * @param progressBar  shows the download progress (0–100), may be null
     * @param tvProgress   shows the download percentage, may be null
     * @param displayWidth the view's width in pixels with the height following the GIF's
     *                     proportions; 0 keeps the view's own size
     */
    public static void displayImage(final String url, final GifImageView gifView, final ProgressBar progressBar,
                                    final TextView tvProgress, final int displayWidth) {
        // A null view is ignored without calling the listener, unlike an empty URL.
        if (gifView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            fail(gifView);
            return;
        }
        // Recorded before any return below, so a download still running for an older URL on this
        // view sees a mismatch and discards its result.
        WANTED.put(gifView, url);
        // The same URL always maps to the same file, because the name is a digest of the URL.
        final File file = cacheFile(gifView, url);
        // A zero-length file counts as missing; save only renames into this name after its length
        // checks pass.
        if (file.isFile() && file.length() > 0) {
            show(gifView, url, file, progressBar, tvProgress, displayWidth);
            return;
        }
        // This line and the cache-hit show touch views directly, so displayImage must be called on
        // the main thread.
        setProgress(progressBar, tvProgress, 0);
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL or a scheme
            // other than http or https; that case ends like a failed download.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(gifView);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only acts if the view still wants this URL, so a newer displayImage or a
                        // dismiss silences a stale failure without calling the listener.
                        if (url.equals(WANTED.get(gifView))) {
                            hideProgress(progressBar, tvProgress);
                            fail(gifView);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = false;
                try {
                    // The body is written to disk on this background thread; false covers a
                    // non-2xx status, a missing or empty body, a short read and a failed rename.
                    ok = save(response, file, progressBar, tvProgress);
                } catch (IOException e) {
                    // An IOException in the middle of the stream leaves ok false, so it is handled
                    // as a failed download below.
                    e.printStackTrace();
                } finally {
                    // Closing the response releases the connection whether save finished, returned
                    // early or threw.
                    response.close();
                }
                // Copied into a final local so that the anonymous Runnable can capture it.
                final boolean saved = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A successful download is not shown on a view that now wants another URL,
                        // but the file stays cached for a later request.
                        if (!url.equals(WANTED.get(gifView))) {
                            return;
                        }
                        if (saved) {
                            show(gifView, url, file, progressBar, tvProgress, displayWidth);
                        } else {
                            hideProgress(progressBar, tvProgress);
                            fail(gifView);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the GIF, frees it and hides the view.
     */
    public static void dismiss(GifImageView gifView) {
        if (gifView == null) {
            return;
        }
        // Without an entry, any pending download callback for this view ignores its result.
        WANTED.remove(gifView);
        Drawable drawable = gifView.getDrawable();
        // The drawable is detached before it is recycled, so the view never draws a recycled
        // GifDrawable.
        gifView.setImageDrawable(null);
        if (drawable instanceof GifDrawable) {
            GifDrawable gif = (GifDrawable) drawable;
            gif.stop();
            gif.recycle();
        }
        gifView.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread. The progress views are hidden first, so they are gone whether
     * decoding succeeds or fails.
     */
    private static void show(GifImageView gifView, String url, File file, ProgressBar progressBar, TextView tvProgress, int displayWidth) {
        hideProgress(progressBar, tvProgress);
        GifDrawable gif;
        try {
            // Catching Throwable rather than IOException also covers errors that are not
            // exceptions.
            gif = new GifDrawable(file);
        } catch (Throwable e) {
            // A broken file (or no native decoder) must not stay cached.
            file.delete();
            fail(gifView);
            return;
        }
        // Plays once, so the listener below fires a single time, at the end of the only loop.
        gif.setLoopCount(1);
        gif.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // The shared field is read when the play ends, not when show ran, so whichever
                // listener is set at that moment gets the call.
                AnimationListener listener = sListener;
                if (listener != null) {
                    listener.onAnimationCompleted(loopNumber);
                }
            }
        });
        // Both checks guard the division below. For example, displayWidth 300 with a 200x100 GIF
        // gives 300x150, and integer division truncates any remainder.
        if (displayWidth > 0 && gif.getIntrinsicWidth() > 0) {
            ViewGroup.LayoutParams lp = gifView.getLayoutParams();
            // A view without layout params keeps its size.
            if (lp != null) {
                lp.width = displayWidth;
                lp.height = displayWidth * gif.getIntrinsicHeight() / gif.getIntrinsicWidth();
                gifView.setLayoutParams(lp);
            }
        }
        // The previous GifDrawable is recycled only after the view stops referencing it. The
        // identity check stops a drawable from recycling itself.
        Drawable old = gifView.getDrawable();
        gifView.setImageDrawable(gif);
        if (old instanceof GifDrawable && old != gif) {
            ((GifDrawable) old).recycle();
        }
        // Made visible again because fail and dismiss leave the view GONE.
        gifView.setVisibility(View.VISIBLE);
        gif.start();
    }

    /**
     * Every error path ends here, so the caller waiting on the listener hears of a failed GIF just
     * as it hears of a played one.
     */
    private static void fail(GifImageView gifView) {
        dismiss(gifView);
        AnimationListener listener = sListener;
        if (listener != null) {
            listener.onAnimationCompleted(0);
        }
    }

    /**
     * Returns true only once the whole body has reached file.
     */
    private static boolean save(Response response, File file, final ProgressBar progressBar, final TextView tvProgress) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return false;
        }
        // This is -1 when there is no Content-Length. Then no progress is posted, and only an
        // empty body counts as a failure.
        long total = body.contentLength();
        // Writing to a sibling .tmp file and renaming it means the cache name only ever holds a
        // file that passed the checks below.
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(tmp);
        long done = 0;
        int lastPercent = -1;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // For example, 150,000 of 300,000 bytes gives 50. The long arithmetic keeps
                    // done * 100 from overflowing an int.
                    final int percent = (int) (done * 100 / total);
                    // Posts only when the whole percent changes, so there are at most 101 posts
                    // per download instead of one per 8 KB chunk.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                setProgress(progressBar, tvProgress, percent);
                            }
                        });
                    }
                }
            }
        } finally {
            // Both streams are closed before the length checks, even when a read or write throws.
            out.close();
            in.close();
        }
        // An empty body fails, and so does a short read when the length is known.
        if (done == 0 || (total > 0 && done != total)) {
            tmp.delete();
            return false;
        }
        // A false result from renameTo is passed up as a failed download.
        return tmp.renameTo(file);
    }

    /**
     * Makes both views visible each time, because hideProgress may have set them GONE during an
     * earlier GIF.
     */
    private static void setProgress(ProgressBar progressBar, TextView tvProgress, int percent) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
        }
        if (tvProgress != null) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText(percent + "%");
        }
    }

    private static void hideProgress(ProgressBar progressBar, TextView tvProgress) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (tvProgress != null) {
            tvProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the external cache dir and falls back to the internal one when getExternalCacheDir
     * returns null.
     */
    private static File cacheFile(View view, String url) {
        File dir = view.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = view.getContext().getCacheDir();
        }
        // A gif subfolder keeps these files apart from other cache entries.
        dir = new File(dir, "gif");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, md5(url) + ".gif");
    }

    /**
     * Returns the lowercase hex of the MD5 digest, 32 characters long.
     */
    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns a signed byte into the range 0 to 255, so %02x always writes two
                // digits; for example, byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is String.hashCode in hex. It is still stable for each URL, but shorter
            // and more likely to collide.
            return Integer.toHexString(text.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
