package app.pelvelia;

import android.app.Activity;

import com.cmstopcloud.librarys.utils.ToastUtils;

/**
 * Tells the user of a failed server request.
 */
public class ErrorUtils {

    /** A toast with the failure's message. */
    public static void showError(Activity activity, Throwable error) {
        ToastUtils.show(activity, error == null ? null : error.getMessage());
    }
}
