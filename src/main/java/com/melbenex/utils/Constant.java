package com.melbenex.utils;

import android.text.TextUtils;

/**
 * App-wide flags and texts.
 */
public class Constant {

    /**
     * True while the app was opened from a web link (MiddleActivity) and not yet left through
     * the main screen.
     */
    public static boolean isWeb = false;

    /**
     * Title of a shared video, naming its author.
     */
    public static String getShareTitle(String auctionName) {
        if (TextUtils.isEmpty(auctionName) || "null".equals(auctionName)) {
            return "分享一个精彩视频";
        }
        return auctionName + "分享了一个精彩视频";
    }
}
