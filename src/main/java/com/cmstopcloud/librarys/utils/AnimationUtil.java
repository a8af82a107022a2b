package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

import com.cj.yun.sheke.R;

/**
 * Screen transition animations: 0 slides the new screen in from the right, 1 slides the closing
 * screen out to the right.
 */
public class AnimationUtil {

    public static void setActivityAnimation(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (type == 0) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else if (type == 1) {
            ((Activity) context).overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
    }
}
