package com.drabetro.cloud.base;

import android.content.Context;
import android.widget.ImageView;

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
}
