package com.melbenex.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes cached files and folders.
 */
public class CacheUtils {

    /**
     * Deletes the file at path, or the folder with everything in it. A missing path is fine.
     */
    public static boolean deleteCacheByFile(String path) {
        if (TextUtils.isEmpty(path) || "null".equals(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
