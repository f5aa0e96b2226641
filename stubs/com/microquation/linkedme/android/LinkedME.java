/*
 * Stand-in for the LinkedME deep-link SDK (not served): no link service exists here, so no
 * session parameters are ever fetched; a link reaches MiddleActivity only as the LinkProperties
 * extra of the intent that opens it.
 */
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {
    private static LinkedME instance;

    private final Context context;

    private LinkedME(Context context) {
        this.context = context;
    }

    public static synchronized LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    /** The instance made by getInstance(Context); made without a context if there is none yet. */
    public static synchronized LinkedME getInstance() {
        return getInstance(null);
    }

    /** No session parameters are held, so there is nothing to clear. */
    public void clearSessionParams() {
    }
}
