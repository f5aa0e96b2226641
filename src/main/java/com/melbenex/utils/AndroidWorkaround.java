package com.melbenex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen layout clear of the on-screen navigation bar: the content's height follows
 * the part of the window the bar leaves visible.
 */
public class AndroidWorkaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        frameLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    /**
     * content is the activity's android.R.id.content view.
     */
    public static void assistActivity(View content) {
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new AndroidWorkaround(content);
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * True when the device draws its navigation buttons on the screen.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && rs.getBoolean(id);
    }
}
