package com.drabetro.cloud.mvvm.model;

import android.app.Activity;
import android.content.Context;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Logs in the session of a scanned login code (on another device) with an account and password,
 * and shows the result; the form closes once the session is confirmed.
 */
public class ScanToLoginEngine {

    private final Context context;
    private final String scanCode;

    public ScanToLoginEngine(Context context, String scanCode) {
        this.context = context;
        this.scanCode = scanCode;
    }

    public void login(String account, String password) {
        CTMediaCloudRequest.getInstance().requestScanLogin(scanCode, account, password, Object.class, new CmsSubscriber<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(context, R.string.scan_login_success);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(context, error);
            }
        });
    }
}
