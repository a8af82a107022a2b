/*
 * Lets a page hide the screen's title bar, when the layout has a view with id title_view, and
 * close the screen through AppManager with animation mode 1.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppManager;

public class JsSdkNavBridge {
    private Activity activity;

    public JsSdkNavBridge(Activity activity) {
        this.activity = activity;
    }

    public void hideTitleBar() {
        View titleBar = activity.findViewById(R.id.title_view);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void finish() {
        AppManager.getAppManager().finishActivity(activity);
        AnimationUtil.setActivityAnimation(activity, 1);
    }
}
