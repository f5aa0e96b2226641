/*
 * Builds, once per process, a Picasso whose network loads go through an OkHttp 3 client with its
 * own disk cache under the app's cache directory. getInstance creates the instance on first call
 * under a class lock and returns that same one afterwards. OkHttp3Downloader turns each Picasso
 * request and its network policy into an OkHttp call. It hands back the body stream, whether the
 * answer came from cache, and its length.
 */
package com.melbenex.utils;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * One shared Picasso whose downloads go through OkHttp 3 (redirects between http and https are
 * followed, responses are kept in a 50 MB disk cache). Certificates are still verified.
 */
public class PicassoTrustAll {

    private static Picasso mInstance;

    private PicassoTrustAll() {
    }

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PicassoTrustAll.class) {
                if (mInstance == null) {
                    // The application context is kept, so the shared Picasso does not hold on to
                    // whatever Activity made the first call.
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    mInstance = new Picasso.Builder(app).downloader(new OkHttp3Downloader(app)).build();
                }
            }
        }
        return mInstance;
    }

    /**
     * Picasso's Downloader contract on top of OkHttp 3, honouring the request's network policy.
     */
    private static class OkHttp3Downloader implements Downloader {
        private final OkHttpClient client;

        OkHttp3Downloader(Context context) {
            // The directory is created up front so it exists before the cache first writes to it.
            File dir = new File(context.getCacheDir(), "picasso-cache");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            client = new OkHttpClient.Builder()
                    .cache(new Cache(dir, 50L * 1024 * 1024))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        @Override
        public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
            Request.Builder builder = new Request.Builder().url(uri.toString());
            // Policy 0 means no flags. The request then goes out with no Cache-Control, and
            // ordinary HTTP caching rules decide between disk and network.
            if (networkPolicy != 0) {
                if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                    // FORCE_CACHE answers only from the cache. When nothing is cached, OkHttp
                    // returns 504, which the status check below turns into a ResponseException.
                    builder.cacheControl(CacheControl.FORCE_CACHE);
                } else {
                    CacheControl.Builder cache = new CacheControl.Builder();
                    if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                        cache.noCache();
                    }
                    if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                        cache.noStore();
                    }
                    builder.cacheControl(cache.build());
                }
            }
            okhttp3.Response response = client.newCall(builder.build()).execute();
            int code = response.code();
            // Any status of 300 or more fails the load. The client already follows redirects, so
            // only answers that were not redirected land here.
            if (code >= 300) {
                response.close();
                throw new Downloader.ResponseException(code + " " + response.message(), networkPolicy, code);
            }
            // cacheResponse is set when the disk cache supplied or validated the body, and Picasso
            // uses this to mark where the image came from.
            boolean fromCache = response.cacheResponse() != null;
            ResponseBody body = response.body();
            return new Downloader.Response(body.byteStream(), fromCache, body.contentLength());
        }

        @Override
        public void shutdown() {
            Cache cache = client.cache();
            if (cache != null) {
                try {
                    cache.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
