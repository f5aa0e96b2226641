package com.zhy.http.okhttp.utils;

import android.content.Context;

/**
 * The cache this package's helpers read: the app's one disk cache, com.melbenex.utils.ACache,
 * under the name these helpers use, so both read and write the same entries.
 */
public class ACache {

    private final com.melbenex.utils.ACache mCache;

    private ACache(com.melbenex.utils.ACache cache) {
        mCache = cache;
    }

    public static ACache get(Context ctx) {
        return new ACache(com.melbenex.utils.ACache.get(ctx));
    }

    public void put(String key, String value) {
        mCache.put(key, value);
    }

    public String getAsString(String key) {
        return mCache.getAsString(key);
    }

    public Object getAsObject(String key) {
        return mCache.getAsObject(key);
    }
}
