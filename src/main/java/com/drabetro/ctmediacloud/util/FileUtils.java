package com.drabetro.ctmediacloud.util;

import java.io.File;

/**
 * Files of the app's storage.
 */
public class FileUtils {

    /** Moves the file at from to to, in place of a file there; false when it could not. */
    public static boolean rename(String from, String to) {
        File target = new File(to);
        if (target.exists() && !target.delete()) {
            return false;
        }
        return new File(from).renameTo(target);
    }
}
