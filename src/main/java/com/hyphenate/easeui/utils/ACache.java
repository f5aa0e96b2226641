package com.hyphenate.easeui.utils;

import android.content.Context;

/**
 * The kit's cache of texts by key: the app's one disk cache, com.melbenex.utils.ACache, under the
 * name the kit uses, so the names and avatars the app stores for chat users are the ones the kit
 * reads.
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
}
