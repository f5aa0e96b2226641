/* Stand-in for OpenInstall (not served): install attribution is not reported; init keeps the app key. */
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    private static String appKey;
    private static boolean debug;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
