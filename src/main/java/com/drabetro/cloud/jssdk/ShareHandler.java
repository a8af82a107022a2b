package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares what a web page hands over (sharePanel). Types 1 to 5 share straight to WeChat friends,
 * WeChat moments, Sina Weibo, QQ or QZone, in the order of the app's share panel, and a toast
 * tells how it went; any other type offers the system's share sheet.
 */
public class ShareHandler {

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "SinaWeibo", "QQ", "QZone"};

    private final Activity activity;

    public ShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** appid names the kind of content shared, which the share itself does not need. */
    public void share(int type, String url, String image, String title, String content, int appid) {
        if (type < 1 || type > PLATFORMS.length) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + " " + url);
            activity.startActivity(Intent.createChooser(send, title));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(image);
        params.setUrl(url);
        Platform platform = ShareSDK.getPlatform(PLATFORMS[type - 1]);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtils.show(activity, R.string.share_success);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                ToastUtils.show(activity, R.string.share_failed);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.show(activity, R.string.share_cancel);
            }
        });
        platform.share(params);
    }
}
