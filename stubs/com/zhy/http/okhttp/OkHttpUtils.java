/* Stand-in for okhttputils (com.zhy.http.okhttp, not served): the request helpers the app calls,
 * doing real HTTP through the OkHttpClient handed to initClient and delivering every callback on
 * the Android main thread. */
package com.zhy.http.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets the client every later request goes through. The context is kept by nothing here;
     * the client's own cookie jar holds whatever it needs.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient, Context context) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    /** The shared instance; a plain OkHttpClient is used when initClient was never called. */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Runs the task on the main thread, where all callbacks are delivered. */
    public void deliver(Runnable task) {
        mDelivery.post(task);
    }
}
