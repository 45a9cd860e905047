/*
 * Measures and empties three cache folders: the internal cache, the external cache and the Storage
 * cache directory, all listed by cacheDirs. getAppCacheSize walks each folder recursively and adds
 * up file lengths; clearAppCache deletes each folder's children but keeps the folders, then calls
 * Storage.createDirectories so the app's folders exist again.
 */
package com.quavovan.app.util;

import android.content.Context;

import com.quavovan.app.controller.Storage;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches.
 */
public class AppCache {

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null, so entries of this array may be null; sizeOf and
        // clearAppCache both allow for that.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(Storage.DIRECTORY_CACHE)};
    }

    /**
     * Size of all caches, such as "0KB", "512KB" or "1.25MB".
     */
    public static String getAppCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        if (size < 1024 * 1024) {
            // Integer division truncates, so 1500 bytes shows as "1KB" and anything under 1024
            // bytes as "0KB".
            return size / 1024 + "KB";
        }
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Deletes the contents of all caches, then makes the app's folders again.
     */
    public static void clearAppCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        Storage.createDirectories();
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing path, and length then counts the
        // bytes, 0 for a missing path.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory must be empty before it can be deleted; a failed
        // delete is ignored.
        file.delete();
    }
}
