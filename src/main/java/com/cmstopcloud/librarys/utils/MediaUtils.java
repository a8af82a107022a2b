package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Photos on the device: the camera's new shots, and the copies prepared for upload.
 */
public class MediaUtils {

    /** The folder of the copies that UploadFileUtils prepares; emptied once they are uploaded. */
    public static final String BAK_FLODER_PATH = FileUtlis.IMAGE_FLODER_PATH + "bak/";

    /** Tells the media store of a photo the camera has just written. */
    public static void afterCamera(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Deletes the prepared copies. */
    public static void deleteBakFile() {
        File[] files = new File(BAK_FLODER_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
