/*
 * Implements the update library's HttpManager on OkHttpUtils' shared client. asyncGet builds the
 * query string itself and runs the call directly on that client, while asyncPost goes through
 * OkHttpUtils' form builder. download streams the package into a temporary file next to the
 * target, reports progress, and renames the file into place only when it is complete. Failures
 * reach the library's Callback or FileCallback as short message strings such as "HTTP 404".
 */
package com.melbenex.utils;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The network access of the app-update check: the version query (GET or POST) and the package
 * download, all through the app's OkHttp client (OkHttpUtils), with every answer delivered on the
 * main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    private static final long serialVersionUID = 1L;

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // HttpUrl.parse returns null for a string that is not an http or https URL. That case is
        // reported as an error instead of letting the request builder throw.
        HttpUrl base = HttpUrl.parse(url);
        if (base == null) {
            deliverError(callBack, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // addQueryParameter percent-encodes each pair. A null value is sent as an empty
                // parameter, so {"v": null} gives "?v=".
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A non-2xx status is an error even when it has a body, so an error page is
                    // never handed on as the version answer.
                    if (!response.isSuccessful() || body == null) {
                        deliverError(callBack, "HTTP " + response.code());
                        return;
                    }
                    // string() reads the whole body here on OkHttp's worker thread; only the
                    // finished text is posted to the main thread.
                    final String text = body.string();
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(text);
                        }
                    });
                } catch (IOException e) {
                    deliverError(callBack, String.valueOf(e.getMessage()));
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return above.
                    response.close();
                }
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Values go in unchanged here, unlike asyncGet, which swaps null for "".
                builder.addParams(e.getKey(), e.getValue());
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Forwarded as they arrive from OkHttpUtils; a null exception becomes the message
                // "error".
                callBack.onError(e == null ? "error" : String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onResponse(response);
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        // onBefore goes through the same deliver queue as the later progress and error posts, so
        // the caller sees it first.
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onBefore();
            }
        });
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; this
            // becomes an error callback instead.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliverFileError(callback, "bad url: " + url);
            return;
        }
        final File dir = new File(path);
        final File target = new File(dir, fileName);
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFileError(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        deliverFileError(callback, "HTTP " + response.code());
                        return;
                    }
                    // The directory is created only after a good response arrives, so a failed
                    // request leaves nothing on disk.
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        deliverFileError(callback, "cannot create " + dir);
                        return;
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported and the completeness check below is skipped.
                    final long total = body.contentLength();
                    // Writing to "<name>.tmp" keeps a partial download from ever appearing under
                    // the real name.
                    File tmp = new File(target.getAbsolutePath() + ".tmp");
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
                                final float progress = done / (float) total;
                                int percent = (int) (progress * 100);
                                // Progress is posted only when the whole percent changes. A 50 MB
                                // package thus gives about 101 calls instead of one per 8 KB read,
                                // which would be 6400.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    utils.deliver(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress, total);
                                        }
                                    });
                                }
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    // A stream that ends early without an IOException still fails here. For
                    // example, 900 of 1000 bytes deletes the temp file and reports "incomplete
                    // download".
                    if (total > 0 && done != total) {
                        tmp.delete();
                        deliverFileError(callback, "incomplete download");
                        return;
                    }
                    // The old file is removed first because how renameTo treats an existing target
                    // varies by platform.
                    if (target.exists()) {
                        target.delete();
                    }
                    // A failed rename deletes the temp file and reports the target path.
                    if (!tmp.renameTo(target)) {
                        tmp.delete();
                        deliverFileError(callback, "cannot write " + target);
                        return;
                    }
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(target);
                        }
                    });
                } catch (IOException e) {
                    deliverFileError(callback, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Both helpers post the message to the main thread through OkHttpUtils' deliver, as the
     * success paths do, so all these answers reach the caller on one thread.
     */
    private static void deliverError(final Callback callBack, final String message) {
        OkHttpUtils.getInstance().deliver(new Runnable() {
            @Override
            public void run() {
                callBack.onError(message);
            }
        });
    }

    private static void deliverFileError(final FileCallback callback, final String message) {
        OkHttpUtils.getInstance().deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(message);
            }
        });
    }
}
