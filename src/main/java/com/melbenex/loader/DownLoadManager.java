/*
 * Downloads a URL into a folder on a background thread and reports each step to a listener on the
 * main thread. getInstance hands out one shared manager, whose listener is read once when downLoad
 * starts. downLoad checks its input, reuses a finished file or queues an OkHttp call. The call's
 * callback runs save, which streams the body into a temporary file, sends throttled progress and
 * renames the file into place. Every listener call goes through post onto the main thread's
 * handler, so callbacks arrive in the order they were posted.
 */
package com.melbenex.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL at a time into a folder through OkHttp, reporting start, progress, finish and
 * error to the current listener on the main thread. The file keeps the URL's last path segment as
 * its name; a file already complete in that folder is handed back without a new download. Data is
 * written to a ".tmp" file first and renamed when complete, so a broken download never looks done.
 */
public class DownLoadManager {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static DownLoadManager mInstance;

    /**
     * Shared by all downloads: 15 s to connect, 60 s for each read.
     */
    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener mDownloadListener;

    private DownLoadManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownLoadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownLoadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownLoadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The listener for the downloads started after this call; it replaces the previous one.
     */
    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Starts downloading url into the folder dir (created when missing).
     */
    public void downLoad(final String dir, final String url) {
        // Captured now so that a later setDownloadListener cannot redirect this download's
        // callbacks.
        final DownloadListener listener = mDownloadListener;
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(url)) {
            postError(listener, new IllegalArgumentException("empty folder or address: " + dir + " " + url));
            return;
        }
        File folder = new File(dir);
        // The exists check comes first because mkdirs returns false for a folder that is already
        // there.
        if (!folder.exists() && !folder.mkdirs()) {
            postError(listener, new IOException("cannot create " + dir));
            return;
        }
        final File target = new File(folder, fileNameOf(url));
        // Any non-empty file with this name counts as complete and is reported as a start with its
        // length, then a finish. An empty file is downloaded again.
        if (target.isFile() && target.length() > 0) {
            final long length = target.length();
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadStart(length);
                        listener.onDownloadFinish(target.getAbsolutePath());
                    }
                }
            });
            return;
        }
        Request request;
        try {
            // The builder throws IllegalArgumentException for a malformed URL or a scheme other
            // than http or https, and that is reported as an ordinary error.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            postError(listener, e);
            return;
        }
        // OkHttp runs these callbacks on its own worker thread, so save's file I/O stays off the
        // main thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, target, listener);
                } catch (IOException e) {
                    postError(listener, e);
                } finally {
                    // Closing here releases the connection even when save throws.
                    response.close();
                }
            }
        });
    }

    private void save(Response response, final File target, final DownloadListener listener) throws IOException {
        if (!response.isSuccessful()) {
            // Any status outside 200 to 299, such as 404, becomes an error.
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty response");
        }
        // This is -1 when the server sends no length; the percent then stays 0 and the size check
        // at the end is skipped.
        final long total = body.contentLength();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadStart(total);
                }
            }
        });
        final long startTime = System.currentTimeMillis();
        ProgressCallback progress = new ProgressCallback() {
            private long lastReport = 0;

            @Override
            public void onProgressChanged(final long bytedone, long bytesAdditional, final float bytespersec_avg) {
                long now = System.currentTimeMillis();
                // At most five reports a second, and always the last one.
                if (now - lastReport < 200 && (total <= 0 || bytedone < total)) {
                    return;
                }
                lastReport = now;
                // For example, 2500 of 10000 bytes gives 25.0.
                final float percent = total > 0 ? bytedone * 100f / total : 0f;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDownloadProgressChange(bytedone, total, percent, bytespersec_avg);
                        }
                    }
                });
            }
        };
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(tmp);
        long done = 0;
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Clamped to 1 ms so the first chunk cannot divide by zero. The speed is averaged
                // over the whole download: 50000 bytes after 250 ms gives 200000 bytes a second.
                long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                progress.onProgressChanged(done, read, done * 1000f / elapsed);
            }
            out.flush();
        } finally {
            // Both streams are closed even when reading fails, and errors while closing are
            // ignored so they cannot hide the first exception.
            try {
                out.close();
            } catch (IOException ignored) {
            }
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // For example, 9000 of 10000 bytes received deletes the temporary file and reports an
        // error.
        if (total > 0 && done != total) {
            tmp.delete();
            throw new IOException("incomplete download: " + done + "/" + total);
        }
        // An old file is deleted first because renameTo can fail when the target already exists.
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot write " + target);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadFinish(target.getAbsolutePath());
                }
            }
        });
    }

    /**
     * The URL's last path segment without its query, or a name made from its hash.
     */
    private static String fileNameOf(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Replaces backslash, colon, star, question mark, quote, angle brackets and the pipe with
        // "_".
        name = name.replaceAll("[\\\\:*?\"<>|]", "_");
        if (TextUtils.isEmpty(name)) {
            // A URL ending in "/" leaves an empty name, so its hash in hex is used instead.
            name = "download_" + Integer.toHexString(url.hashCode());
        }
        return name;
    }

    private void postError(final DownloadListener listener, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadError(e);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public interface DownloadListener {
        /**
         * totalBytes is -1 when the server gives no length.
         */
        void onDownloadStart(long totalBytes);

        void onDownloadProgressChange(long numBytes, long totalBytes, float percent, float speed);

        void onDownloadFinish(String filePath);

        void onDownloadError(Exception e);
    }
}
