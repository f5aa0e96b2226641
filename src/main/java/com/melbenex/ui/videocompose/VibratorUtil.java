package com.melbenex.ui.videocompose;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * A short buzz as feedback (needs android.permission.VIBRATE).
 */
public class VibratorUtil {

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                vibrator.vibrate(milliseconds);
            } catch (SecurityException e) {
                // the manifest does not ask for VIBRATE: no buzz
            }
        }
    }
}
