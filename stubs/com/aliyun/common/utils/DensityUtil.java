/* Stand-in for the Aliyun short-video SDK's utilities (not served): unit conversion by the display metrics. */
package com.aliyun.common.utils;

import android.content.Context;

public class DensityUtil {

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
