/* Stand-in for okhttputils (com.zhy.http.okhttp, not served): the reply callback. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Turns the reply into T; runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Runs on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** Runs on the main thread. */
    public abstract void onResponse(T response, int id);
}
