package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.CommonWebActivity;

/**
 * Opens a link that a web page hands over in a full-screen web page of its own.
 */
public class LinkOpener {

    private final Activity activity;

    public LinkOpener(Activity activity) {
        this.activity = activity;
    }

    public void open(String url) {
        activity.startActivity(new Intent(activity, CommonWebActivity.class).putExtra("url", url));
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
