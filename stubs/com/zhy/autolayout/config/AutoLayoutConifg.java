/* Stand-in for autolayout (com.zhy.autolayout, not served): the configuration singleton. It records
 * the screen size (the full device size, navigation bar included, after useDeviceSize) and the
 * design size (manifest meta-data design_width / design_height, or the screen size when they are
 * absent); the stand-in layouts do not scale by them. */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";
    private static AutoLayoutConifg sInstance;

    private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mDesignWidth;
    private int mDesignHeight;
    private boolean useDeviceSize;

    private AutoLayoutConifg() {
    }

    public static synchronized AutoLayoutConifg getInstance() {
        if (sInstance == null) {
            sInstance = new AutoLayoutConifg();
        }
        return sInstance;
    }

    /** Measures the whole display, navigation bar included; applies at once if init already ran. */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        if (mContext != null) {
            readScreenSize();
        }
        return this;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        readScreenSize();
        try {
            ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                mDesignWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
                mDesignHeight = meta.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the design size falls back to the screen size below
        }
        if (mDesignWidth <= 0 || mDesignHeight <= 0) {
            mDesignWidth = mScreenWidth;
            mDesignHeight = mScreenHeight;
        }
    }

    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = mContext.getResources().getDisplayMetrics();
        }
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }
}
