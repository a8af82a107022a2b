package com.cmstopcloud.librarys.utils;

import android.os.Environment;

/**
 * The app's folders on the device.
 */
public class FileUtlis {

    /** Where photos taken or picked for upload are kept (the app's own external files folder). */
    public static final String IMAGE_FLODER_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/Android/data/" + com.cj.yun.sheke.R.class.getPackage().getName() + "/files/image/";
}
