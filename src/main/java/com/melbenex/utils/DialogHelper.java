package com.melbenex.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the wait dialogs shown while uploads and downloads run.
 */
public class DialogHelper {

    private DialogHelper() {
    }

    /**
     * An indeterminate spinner with the given message. The caller shows and dismisses it.
     *
     * @param cancelable whether Back and a touch outside may close it
     */
    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
