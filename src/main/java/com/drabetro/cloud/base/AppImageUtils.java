package com.drabetro.cloud.base;

import android.content.Context;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.ShareModuleEntity;

/**
 * Pictures that the app shows from its own resources.
 */
public class AppImageUtils {

    /** The local icon of a share platform or account: uid is its share type (1 to 9), else the placeholder. */
    public static void setLocalSourceImg(Context context, int uid, ImageView imageView) {
        imageView.setImageResource(uid >= 1 && uid <= 9 ? new ShareModuleEntity(uid).drawableId : R.drawable.loading_default_bg);
    }
}
