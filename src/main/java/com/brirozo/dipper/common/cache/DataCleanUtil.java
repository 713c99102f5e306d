/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Both jobs walk the trees recursively: getFolderSize adds up file
 * lengths, and deleteDirContents removes children depth first but keeps the top directories.
 * getFormatSize turns the byte total into short text in 1024-based units with two decimals.
 */
package com.brirozo.dipper.common.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: its internal cache dir and, when the card is mounted,
 * its external one.
 */
public class DataCleanUtil {

    /**
     * The caches' total size as text, e.g. "0K", "512.50KB", "1.25MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, which getFolderSize counts as 0 bytes.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContents(File dir) {
        // listFiles returns null for a file or on an I/O error, which ends this branch quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory's contents go first because File.delete fails on a directory that is
                // not empty.
                deleteDirContents(child);
            }
            // A failed delete is ignored, and the file simply stays in the cache.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    private static String getFormatSize(double size) {
        // Each step divides by 1024. For example, 524800 bytes is 512.5 KB and gives "512.50KB";
        // 1310720 bytes is 1280 KB, which is 1.25 MB and gives "1.25MB". Under 1024 bytes the
        // result is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // HALF_UP rounding to two places, and toPlainString keeps the text out of exponent
            // notation.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
