/*
 * Measures and empties the two cache folders by walking them recursively. folderSize sums file
 * lengths, and deleteContents removes each folder's children before the folder itself. The
 * external folder is visited only while external storage is mounted.
 */
package com.obrevik.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its internal cache folder and, when external storage is mounted, its
 * external one (where the image cache lives).
 */
public class CleanDataUtils {

    /**
     * Total size of both cache folders, e.g. "0B", "512.00KB", "3.25MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (externalMounted()) {
            // getExternalCacheDir may return null, and folderSize counts that as nothing.
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (externalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean externalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long folderSize(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder it cannot read, and such a folder adds nothing to
        // the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first because File.delete removes only empty directories; the
            // result of delete is not checked.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Below 1024 the raw byte count is shown with no decimals, e.g. 0 gives "0B" and 1023
        // gives "1023B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal k = new BigDecimal(1024);
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or the unit is TB. Dividing by a power of
        // two always terminates, so divide needs no scale. For example, 3407872 becomes 3328, then
        // 3.25, which gives "3.25MB". Past TB, the figure simply grows beyond 1024.
        while (unit < units.length - 1 && value.compareTo(k) >= 0) {
            value = value.divide(k);
            unit++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
