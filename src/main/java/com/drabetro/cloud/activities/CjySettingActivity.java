/*
 * Settings screen that shows the cache size, clears caches, keeps two network toggles in XmlUtils
 * and routes to sub-pages. afterViewInit uses xmlUtils from initData and the views from initView;
 * it creates the Handler and the progress dialog, starts a background size count and restores the
 * switches. Both worker threads report through the handler: what 1 after a count and what 0 after
 * a clear. The handler then rewrites the size label on the main thread. cacheClearStarted is
 * guarded by the activity's monitor and stops a late count from overwriting the size measured
 * after a clear.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.glide.GlideLoader;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ClearDataUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.zt.player.CTUtils;

import java.io.File;

public class CjySettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TitleView titleView;
    private Handler handler;
    private RelativeLayout textSizeLayout;
    private RelativeLayout cleanCacheLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout cancellationLayout;
    private RelativeLayout aboutLayout;
    private TextView textSizeRight;
    private Switch wifiSwitch;
    private Switch dataSwitch;
    private TextView cleanCacheSize;
    private TextView feedbackRight;
    private TextView cancellationRight;
    private TextView aboutRight;
    private XmlUtils xmlUtils;
    /**
     * Latest total of the measured cache folders, written from worker threads and read by the
     * handler for what 1; it starts at 0 until a measurement succeeds.
     */
    private long cacheSize;
    /**
     * Once set it is never cleared, so after the first clear the background count in
     * calculateCacheSize no longer updates cacheSize.
     */
    private boolean cacheClearStarted;
    private Dialog progressDialog;
    private boolean wifiLoadImage;
    private boolean allowVideoDataPlay;

    /**
     * Nothing happens until afterViewInit has created the dialog, and taps are ignored while the
     * dialog is showing, so only one clear runs at a time. The flag is set under the lock before
     * the thread starts, so a count that is still running cannot overwrite the post-clear size.
     */
    private void clearCache() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            synchronized (this) {
                cacheClearStarted = true;
            }
            new Thread() {
                public void run() {
                    // Deletes the external cache, the contents of the internal cache directory,
                    // and the disk and memory caches of both image loaders before measuring again.
                    ClearDataUtils.clearExternalCache(CjySettingActivity.this);
                    ClearDataUtils.deleteFolderFile(CjySettingActivity.this.getCacheDir().getPath(), false);
                    imageLoader.clearDiskCache();
                    imageLoader.clearMemoryCache();

                    GlideLoader.getInstance(CjySettingActivity.this).clearDiskCache();
                    GlideLoader.getInstance(CjySettingActivity.this).clearMemoryCache();

                    File appCacheDir = CjySettingActivity.this.getCacheDir();
                    File imageLoaderCacheDir = imageLoader.getDiskCache().getDirectory();
                    File glideCacheDir = GlideLoader.getInstance(CjySettingActivity.this).getCacheDirectory();

                    long cache_size1 = 0;
                    try {
                        long size = ClearDataUtils.getFolderSize(appCacheDir);
                        long size2 = ClearDataUtils.getFolderSize(imageLoaderCacheDir);
                        long size3 = ClearDataUtils.getFolderSize(glideCacheDir);
                        long size4 = 0;
                        // The external cache counts only while storage is mounted; otherwise size4
                        // stays 0.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            size4 = ClearDataUtils.getFolderSize(getExternalCacheDir());
                        }
                        // Example: folders of 300, 100, 50 and 0 give a cacheSize of 450, which is
                        // then formatted in megabytes by the handler.
                        cache_size1 = size + size2 + size4 + size3;
                        //update cache size
                        cacheSize = cache_size1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // what is left at its default 0, which the handler treats as a finished clear.
                    // The size travels boxed as a Long in obj.
                    Message msg = new Message();
                    msg.obj = cacheSize;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }


    /**
     * Counts only the app cache and the two image-loader folders, not the external cache that
     * clearCache includes. Whether or not the count succeeds, what 1 is sent, so the label shows
     * whatever cacheSize holds (0 if nothing was stored yet).
     */
    private void calculateCacheSize() {
        new Thread(() -> {
            try {
                File appCacheDir = getCacheDir();
                File imageLoaderCacheDir = imageLoader.getDiskCache().getDirectory();
                File glideCacheDir = GlideLoader.getInstance(CjySettingActivity.this).getCacheDirectory();
                long cache_size1 = 0;
                try {
                    long size = ClearDataUtils.getFolderSize(appCacheDir);
                    long size2 = ClearDataUtils.getFolderSize(imageLoaderCacheDir);
                    long size3 = ClearDataUtils.getFolderSize(glideCacheDir);
                    cache_size1 = size + size2 + size3;
                    // The lock matches the one in clearCache, so the flag check and the write
                    // cannot interleave with a clear that is just starting.
                    synchronized (CjySettingActivity.this) {
                        if (!cacheClearStarted) {
                            cacheSize = cache_size1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }).start();
    }

    @Override
    protected void afterViewInit() {
        titleView.setTitle(R.string.setting);
        // A no-argument Handler built here binds to the main thread's looper, so the label and
        // dialog are only touched on the UI thread.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Case 0 uses the size carried in the message and closes the progress
                        // dialog. Case 1 reads the shared field instead.
                        long cacheSize = (Long) msg.obj;
                        cleanCacheSize.setText(ClearDataUtils.getFormatSizeMB(cacheSize));

                        break;
                    case 1:
                        cleanCacheSize.setText(ClearDataUtils.getFormatSizeMB(CjySettingActivity.this.cacheSize));
                        break;
                }
            }

            ;
        };

        // Created before the count starts and before any click can reach clearCache, which does
        // nothing while this is null.
        progressDialog = DialogUtils.getInstance(this).createProgressDialog(null);
        calculateCacheSize();

        // These keys must match those written in onCheckedChanged. The listeners are already
        // attached in initView, so when setChecked changes the state it calls onCheckedChanged,
        // which writes back the value just read.
        wifiLoadImage = xmlUtils.getKeyBooleanValue("isloadimage", false);
        wifiSwitch.setChecked(wifiLoadImage);
        allowVideoDataPlay = xmlUtils.getKeyBooleanValue("ALLOW_VIDEO_DATA_PLAY", false);
        dataSwitch.setChecked(allowVideoDataPlay);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        xmlUtils = XmlUtils.getInstance(this);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.titleView);
        textSizeLayout = (RelativeLayout) findView(R.id.my_textsize_layout);
        cleanCacheLayout = (RelativeLayout) findView(R.id.my_cleancache_layout);
        feedbackLayout = (RelativeLayout) findView(R.id.my_feedback_layout);
        cancellationLayout = (RelativeLayout) findView(R.id.my_cancellation_layout);
        aboutLayout = (RelativeLayout) findView(R.id.my_about_layout);
        textSizeRight = (TextView) findView(R.id.my_textsize_right);
        wifiSwitch = (Switch) findView(R.id.my_wifi_slideswitch);
        dataSwitch = (Switch) findView(R.id.my_data_slideswitch);
        cleanCacheSize = (TextView) findView(R.id.my_cleancache_size);
        feedbackRight = (TextView) findView(R.id.my_feedback_right);
        cancellationRight = (TextView) findView(R.id.my_cancellation_right);
        aboutRight = (TextView) findView(R.id.my_about_right);

        textSizeLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        cancellationLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        dataSwitch.setOnCheckedChangeListener(this);
        wifiSwitch.setOnCheckedChangeListener(this);

        // The cancellation row is offered only to signed-in users; onClick still checks login
        // again in case the state has changed.
        if (!AccountUtils.isLogin(this)) {
            cancellationLayout.setVisibility(View.GONE);
        } else {
            cancellationLayout.setVisibility(View.VISIBLE);
        }

        BgTool.setTextColorAndIcon(this, textSizeRight, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, feedbackRight, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, cancellationRight, R.string.text_icon_scroll_right);
        BgTool.setTextColorAndIcon(this, aboutRight, R.string.text_icon_scroll_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean ischeck) {
        // The Wi-Fi switch updates the field, the stored preference and the app-wide static flag
        // together, so other screens see the change without rereading preferences.
        if (view.getId() == R.id.my_wifi_slideswitch) {
            wifiLoadImage = ischeck;
            xmlUtils.saveKey("isloadimage", ischeck);
            CmsCloudApplication.isOnlyWifiLoadImage = wifiLoadImage;
        } else if (view.getId() == R.id.my_data_slideswitch) {
            xmlUtils.saveKey("ALLOW_VIDEO_DATA_PLAY", ischeck);
            CTUtils.setAllowVideoDataPlay(ischeck);
            // Turning mobile-data video off also resets the stored last-open time to 0 and clears
            // CTUtils.sameDay.
            if (!ischeck) {
                SharePreferenceHelper.setLastAppOpenTime(this, 0L);
                CTUtils.sameDay = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Login is read once per click. The feedback and cancellation rows redirect to login with
        // different LoginType values when the user is signed out.
        boolean isLogin = AccountUtils.isLogin(this);
        switch (v.getId()) {
            case R.id.my_textsize_layout:
                startActi(TextSizeActivity.class);
                break;
            case R.id.my_cleancache_layout:
                clearCache();
                break;
            case R.id.my_feedback_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(this, LoginType.FEEDBACK);
                } else {
                    startActi(FeedBackHomeActivity.class);
                }
                break;
            case R.id.my_cancellation_layout:
                if (!isLogin) {
                    ActivityUtils.startLoginActivity(this, LoginType.LOGIN);
                } else {
                    Intent intent = new Intent(this, UserAgreementPrivacyActivity.class);
                    intent.putExtra("title",3);
                    startActivity(intent);
                }
                break;
            case R.id.my_about_layout:
                startActi(AboutActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_activity_setting;
    }
}
