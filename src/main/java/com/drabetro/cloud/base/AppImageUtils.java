package com.drabetro.cloud.base;

import android.content.Context;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pictures of the app's lists.
 */
public class AppImageUtils {

    /** A list thumbnail with the given options; failRes shows when the url is empty or fails to load. */
    public static void setNewsItemImage(Context context, String url, ImageView imageView, DisplayImageOptions options, int failRes) {
        DisplayImageOptions withFail = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageForEmptyUri(failRes).showImageOnFail(failRes).build();
        ImageLoader.getInstance().displayImage(url, imageView, withFail);
    }

    /** The local icon of a share platform or account: uid is its share type (1 to 9), else the placeholder. */
    public static void setLocalSourceImg(Context context, int uid, ImageView imageView) {
        imageView.setImageResource(uid >= 1 && uid <= 9 ? new ShareModuleEntity(uid).drawableId : R.drawable.loading_default_bg);
    }
}
