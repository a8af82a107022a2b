package base.app.api.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;

/** Tells the user why a request failed: the server's message, or a general failure. */
public class FailureUtils {

    public static void handleFailure(Activity activity, Throwable error) {
        String message = error == null ? null : error.getMessage();
        if (TextUtils.isEmpty(message) || "null".equals(message)) {
            ToastUtils.show(activity, R.string.request_failed);
        } else {
            ToastUtils.show(activity, message);
        }
    }
}
