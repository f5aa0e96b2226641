/* Stand-in for okhttputils (com.zhy.http.okhttp, not served): one built request, sent by execute. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * In this stub the id handed to every callback is always 0, where the library passes the id set on
 * the builder. execute never calls the callback's onBefore or onAfter hooks. The synchronous
 * execute, cancel and timeout setters that okhttputils' RequestCall offers are absent, so a
 * request can't be aborted or given its own timeouts here.
 */
public class RequestCall {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public RequestCall(String url, Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.params = new LinkedHashMap<>(params);
        this.headers = new LinkedHashMap<>(headers);
    }

    private Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field rather than failing the whole request.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Sends the request asynchronously. The reply is parsed on OkHttp's thread; onResponse or
     * onError then runs on the main thread. A reply outside 200..299 counts as an error.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final int id = 0;
        final Call call;
        try {
            call = utils.getOkHttpClient().newCall(buildRequest());
        } catch (final RuntimeException e) {
            // A missing or malformed url reaches the callback like any other failure.
            if (callback != null) {
                utils.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, id);
                    }
                });
            }
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendError(utils, callback, c, e, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendError(utils, callback, c, new IOException("Canceled!"), id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(utils, callback, c,
                                new IOException("request failed , reponse's code is : " + response.code()), id);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(utils, callback, c, e, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void sendError(OkHttpUtils utils, final Callback<T> callback, final Call call,
                                      final Exception e, final int id) {
        if (callback == null) {
            return;
        }
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
