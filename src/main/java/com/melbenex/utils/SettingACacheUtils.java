/*
 * Reads and writes a first-launch marker string under the key "isFirstLaunch" in ACache.
 */
package com.melbenex.utils;

import android.content.Context;

/**
 * 设置参数
 */
public class SettingACacheUtils {

    private static ACache mCache;

    public static final String FIRST_LAUNCH = "first_launch";
    public static final String NO_FIRST_LAUNCH = "no_first_launch";

    public static String isFirstLaunch(Context context) {
        mCache = ACache.get(context);
        return mCache.getAsString("isFirstLaunch");
    }

    public static void setFirstLaunch(Context context, String no_first_launch) {
        // mCache is only assigned by isFirstLaunch, so that call must run earlier in the process.
        mCache.put("isFirstLaunch", no_first_launch);
    }
}
