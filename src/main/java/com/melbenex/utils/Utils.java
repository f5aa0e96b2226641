/*
 * Small static helpers that read values from a Context: the package's version name, status-bar and
 * action-bar heights from system and theme resources, and the file path behind a content Uri from
 * the media store. Each returns a fallback ("", 0 or the Uri it was given) when the value cannot
 * be found, rather than passing an exception on.
 */
package com.melbenex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * App version, bar heights and album file paths.
 */
public class Utils {

    /**
     * The app's version name, such as "2.1.0"; "" when unknown.
     */
    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Height of the status bar: pixels when inPixels, else density-independent pixels.
     */
    public static int getStatusBarHeight(Context context, boolean inPixels) {
        int height = 0;
        // getIdentifier returns 0 when the system has no such dimension, which leaves the height
        // at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (!inPixels) {
            float density = context.getResources().getDisplayMetrics().density;
            // Rounds to the nearest dp: 72 px at density 3 is 24, and adding 0.5 still truncates
            // to 24.
            height = (int) (height / density + 0.5f);
        }
        return height;
    }

    /**
     * Height of the theme's action bar in pixels.
     */
    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        // Defaults to 0 when the theme does not set the attribute. recycle hands the array back,
        // so it must not be read afterwards.
        int height = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return height;
    }

    /**
     * A picked album picture as a file Uri ("file:///storage/..."), so its path can be read;
     * other Uris come back unchanged.
     */
    public static Uri getAbsoluteAlbumUri(Context context, Uri uri) {
        // Null and non-content Uris, such as file Uris, come back as they are; only content Uris
        // are looked up.
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (!TextUtils.isEmpty(path)) {
                        return Uri.fromFile(new File(path));
                    }
                }
            }
        } catch (Exception e) {
            // Providers without a DATA column, or that refuse the query, end here; the failure is
            // logged and the original Uri is returned.
            LogUtil.e("Utils", "album uri " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }
}
