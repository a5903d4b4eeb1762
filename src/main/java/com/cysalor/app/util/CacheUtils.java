/*
 * Sums the sizes of the app's internal and external cache folders for display, and clears both
 * through utilcode's CleanUtils.
 */
package com.cysalor.app.util;

import android.content.Context;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;

import java.util.Locale;

/**
 * The app's cache folders (internal and external) for the settings screen: their size, and
 * clearing them.
 */
public class CacheUtils {

    /**
     * The size of both cache folders, e.g. "1.25M"; empty when they hold nothing.
     */
    public static String getCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir()) + FileUtils.getLength(context.getExternalCacheDir());
        // Bytes become megabytes, so 1310720 bytes gives "1.25M". Locale.US keeps the decimal
        // point a dot.
        return size == 0 ? "" : String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    public static void clearCache(Context context) {
        // The context argument is not used; CleanUtils finds both folders itself.
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
    }
}
