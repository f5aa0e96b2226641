package com.aliyun.demo.recorder.util;

import android.content.Context;
import android.util.Log;

/**
 * The licence check of the recorder's face effects (SenseTime). This build carries no licence
 * for them, so the check refuses: the effects stay off wherever they ask for it.
 */
public class STLicenseUtils {

    private static final String TAG = "STLicenseUtils";

    /**
     * @return always false: there is no licence to activate
     */
    public static boolean checkLicense(Context context) {
        Log.w(TAG, "no effects licence in this build; face effects stay off");
        return false;
    }
}
