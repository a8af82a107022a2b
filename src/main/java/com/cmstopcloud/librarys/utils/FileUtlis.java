package com.cmstopcloud.librarys.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the device.
 */
public class FileUtlis {

    /** Where photos taken or picked for upload are kept (the app's own external files folder). */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/" + com.cj.yun.sheke.R.class.getPackage().getName() + "/files/image/";

    /**
     * The size of the file, or of all files under the folder, in unit 1 bytes, 2 KB, 3 MB or 4 GB,
     * rounded to two decimals; 0 when there is nothing at the path.
     */
    public static double getFileOrFilesSize(String path, int unit) {
        double size = sizeOf(new File(path));
        for (int i = 1; i < unit && i < 4; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += sizeOf(children[i]);
        }
        return size;
    }
}
