/* Stand-in for the Qiniu streaming SDK (not served): environment set-up; only remembers that it ran. */
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
