/*
 * Sets status bar text color through system UI flags, which works only on API level 23 and above.
 */
package com.melbenex.view.statusbar.impl;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.melbenex.view.statusbar.IStatusBarFontHelper;

/**
 * 修改状态栏字体颜色
 */
public class AndroidMHelper implements IStatusBarFontHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean darkfont) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices get false and
        // nothing is changed.
        if (Build.VERSION.SDK_INT >= 23) {
            if (darkfont) {
                // Dark text also sets SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so the content is laid out
                // behind the status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                Log.i("lzl", "setStatusBarLightMode");
            } else {
                // Clears all system UI flags, which also drops the fullscreen layout flag set
                // above.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            return true;
        }
        return false;
    }

}
