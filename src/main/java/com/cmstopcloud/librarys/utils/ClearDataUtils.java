package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Measuring and emptying the app's cache folders.
 */
public class ClearDataUtils {

    /** Empties the external cache folder, when storage is mounted. */
    public static void clearExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null) {
            deleteFolderFile(context.getExternalCacheDir().getPath(), false);
        }
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf. */
    public static void deleteFolderFile(String path, boolean deleteSelf) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteSelf || !file.isDirectory()) {
            file.delete();
        }
    }

    /** The bytes of the files under the folder (0 for none). */
    public static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** The size in megabytes with two decimals, as "1.25MB". */
    public static String getFormatSizeMB(long size) {
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
