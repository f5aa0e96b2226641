package com.melbenex.utils;

import android.util.Log;

/**
 * Log lines of the app, switched off as a whole with isDebug. Long messages are split
 * into pieces the system log keeps whole.
 */
public class LogUtil {

    private static final boolean isDebug = true;

    private static final int MAX_LENGTH = 3000;

    public static void e(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        for (String part : split(msg)) {
            Log.e(tag, part);
        }
    }

    public static void d(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        for (String part : split(msg)) {
            Log.d(tag, part);
        }
    }

    private static String[] split(String msg) {
        if (msg == null) {
            return new String[]{"null"};
        }
        int count = (msg.length() + MAX_LENGTH - 1) / MAX_LENGTH;
        if (count <= 1) {
            return new String[]{msg};
        }
        String[] parts = new String[count];
        for (int i = 0; i < count; i++) {
            parts[i] = msg.substring(i * MAX_LENGTH, Math.min(msg.length(), (i + 1) * MAX_LENGTH));
        }
        return parts;
    }
}
