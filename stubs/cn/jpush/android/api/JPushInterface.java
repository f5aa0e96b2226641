/*
 * Stand-in for JPush (not served): no push channel exists here; the calls record their state
 * (initialised, debug mode, the alias, whether push is stopped). setAlias checks the alias as the
 * service does ("" clears it; otherwise up to 40 bytes of letters, digits, Chinese characters and
 * _-@#$&*+=.|!) and answers its callback on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;

public class JPushInterface {
    private static final int RESULT_OK = 0;
    private static final int RESULT_INVALID_ALIAS = 6003;

    private static boolean debugMode;
    private static boolean initialized;
    private static boolean pushStopped;
    private static String alias = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int result = isValidAlias(newAlias) ? RESULT_OK : RESULT_INVALID_ALIAS;
        if (result == RESULT_OK) {
            synchronized (JPushInterface.class) {
                alias = newAlias;
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, newAlias, null);
                }
            });
        }
    }

    private static boolean isValidAlias(String value) {
        if (value == null) {
            return false;
        }
        if (value.isEmpty()) {
            return true;
        }
        if (value.getBytes(Charset.forName("UTF-8")).length > 40) {
            return false;
        }
        return value.matches("[A-Za-z0-9_\\-@#$&*+=.|!\\u4e00-\\u9fa5]+");
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
