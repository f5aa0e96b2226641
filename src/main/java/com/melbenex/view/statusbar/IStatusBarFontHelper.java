/*
 * Sets whether the status bar uses dark or light text.
 */
package com.melbenex.view.statusbar;

import android.app.Activity;

public interface IStatusBarFontHelper {
    boolean setStatusBarLightMode(Activity activity, boolean darkfont);
}
