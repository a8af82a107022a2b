package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.io.File;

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

    /**
     * The public-welfare home's head picture (head_image of the public-welfare start-up
     * configuration): true when the cropped head saved for that picture shows at once; otherwise
     * the picture is loaded and handed to the listener.
     */
    public static boolean isShowGYHead(Context context, ImageView imageView, ImageLoadingListener listener) {
        SplashStartEntity gyStart = AppData.getInstance().getGYStartEntity(context);
        String url = gyStart == null || gyStart.getConfig() == null ? null : gyStart.getConfig().getHead_image();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        File saved = new File(context.getFilesDir(), "gy_special_head");
        if (url.equals(XmlUtils.getInstance(context).getKeyStringValue("gy_special", "")) && saved.exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(saved.getPath()));
            return true;
        }
        ImageLoader.getInstance().loadImage(url, listener);
        return false;
    }
}
