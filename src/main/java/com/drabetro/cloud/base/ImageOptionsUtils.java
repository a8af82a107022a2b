package com.drabetro.cloud.base;

import com.bumptech.glide.request.RequestOptions;
import com.cj.yun.sheke.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Display options of the image loader: the placeholder and the shape of each list style.
 */
public class ImageOptionsUtils {

    /** The style of avatars, shown round. */
    private static final int STYLE_AVATAR = 16;

    /** The options of a list style; style 16 (avatars) is round. */
    public static DisplayImageOptions getListOptions(int style) {
        DisplayImageOptions.Builder builder = builder(R.drawable.loading_default_bg);
        if (style == STYLE_AVATAR) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        return builder.build();
    }

    /** The options of a list style; rounded gives the picture rounded corners. */
    public static DisplayImageOptions getListOptions(int style, boolean rounded) {
        return rounded ? builder(R.drawable.loading_default_bg).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(10)).build()
                : getListOptions(style);
    }

    /** The options of a member's or an account's avatar: round. */
    public static DisplayImageOptions getHeadOptions() {
        return getListOptions(STYLE_AVATAR);
    }

    /** Plain options with this placeholder. */
    public static DisplayImageOptions getOptions(int placeholderRes) {
        return builder(placeholderRes).build();
    }

    /** The options of a picture shown whole and zoomable: no placeholder, which would be zoomed too. */
    public static DisplayImageOptions getBigSizeImageOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Glide's options of a list style: the placeholder, cropped to fill; style 16 (avatars) is round. */
    public static RequestOptions getGlideOptions(int style) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.loading_default_bg)
                .error(R.drawable.loading_default_bg);
        return style == STYLE_AVATAR ? options.circleCrop() : options.centerCrop();
    }

    /** The options of a poster saved at full size: kept on disk, decoded without scaling down. */
    public static DisplayImageOptions getPosterOptions() {
        return new DisplayImageOptions.Builder().cacheOnDisk(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.NONE).build();
    }

    private static DisplayImageOptions.Builder builder(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }
}
