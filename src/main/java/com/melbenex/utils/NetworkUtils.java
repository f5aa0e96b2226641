package com.melbenex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * True when some network is connected.
     */
    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * {code, name} of the connected network: "2" for WIFI, "1" for a mobile network (name as the
     * system gives its subtype, such as "LTE"), "0" and "" for none.
     */
    public static String[] getNetType(Context context) {
        String[] result = {"0", ""};
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return result;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            result[0] = "2";
            result[1] = "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            result[0] = "1";
            String name = info.getSubtypeName();
            result[1] = name == null ? "" : name;
        } else {
            result[0] = "1";
            String name = info.getTypeName();
            result[1] = name == null ? "" : name;
        }
        return result;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
