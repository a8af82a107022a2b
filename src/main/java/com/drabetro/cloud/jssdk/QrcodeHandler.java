package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.FiveScannerActivity;

/**
 * Opens the app's QR code scanner for a web page (qrcodeScan).
 */
public class QrcodeHandler {

    private final Activity activity;

    public QrcodeHandler(Activity activity) {
        this.activity = activity;
    }

    public void scan() {
        activity.startActivity(new Intent(activity, FiveScannerActivity.class));
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
