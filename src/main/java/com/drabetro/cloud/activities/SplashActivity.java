package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.callera.activity.CjyCalleRaHomeActivity;
import com.drabetro.cloud.cjy.ad.AdCallback;
import com.drabetro.cloud.cjy.ad.SplashAdView;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.cjy.playerserivce.MediaPlayerService;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * The app's start: it asks the server for the start-up configuration (kept for the app) and the
 * public-welfare home's configuration and menus, shows the launch ad when there is one, then opens the home (the
 * public-welfare home when the app was left in that mode) with the extras it was given, and on top
 * of it the broadcast's detail screen when the extra "class" names it (a reminder tapped while the
 * app was closed).
 */
public class SplashActivity extends BaseActivity implements AdCallback {

    private SplashAdView adView;
    private boolean homeOpened;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        startService(new Intent(this, MediaPlayerService.class));
        CmsCloudApplication.ISGONGYI = XmlUtils.getInstance(this).getKeyBooleanValue("is_callera", false);
    }

    @Override
    protected void initView() {
        adView = findView(R.id.splash_ad);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestSplashStart(SplashStartEntity.class, new CmsSubscriber<SplashStartEntity>(this) {
            @Override
            public void onSuccess(SplashStartEntity result) {
                AppData.getInstance().setSplashStartEntity(activity, result);
                loadGYMenus(result);
            }

            @Override
            public void onFailure(String error) {
                loadGYMenus(AppData.getInstance().getSplashStartEntity(activity));
            }
        });
    }

    /** The public-welfare home's configuration and tabs are kept for it; then the ad shows, or the home opens. */
    private void loadGYMenus(final SplashStartEntity start) {
        CTMediaCloudRequest.getInstance().requestGYStart(SplashStartEntity.class, new CmsSubscriber<SplashStartEntity>(this) {
            @Override
            public void onSuccess(SplashStartEntity result) {
                AppData.getInstance().setGYStartEntity(activity, result);
                loadGYTabs(start);
            }

            @Override
            public void onFailure(String error) {
                loadGYTabs(start);
            }
        });
    }

    private void loadGYTabs(final SplashStartEntity start) {
        CTMediaCloudRequest.getInstance().requestMenus("gy", SplashMenuEntity.class, new CmsSubscriber<SplashMenuEntity>(this) {
            @Override
            public void onSuccess(SplashMenuEntity result) {
                AppData.getInstance().setGYSplashMenuEntity(activity, result);
                showAd(start);
            }

            @Override
            public void onFailure(String error) {
                showAd(start);
            }
        });
    }

    private void showAd(SplashStartEntity start) {
        List<SplashStartEntity.Launch.Ad> ads = start == null || start.getLaunch() == null ? null : start.getLaunch().getAd();
        if (ads == null || ads.isEmpty()) {
            openHome();
        } else {
            adView.showAd(ads, this);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Throwable throwable) {
        openHome();
    }

    @Override
    public void onFinished() {
        openHome();
    }

    private void openHome() {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        Intent home = new Intent(this, CmsCloudApplication.ISGONGYI ? CjyCalleRaHomeActivity.class : CjyHomeActivity.class);
        home.putExtras(getIntent());
        String target = getIntent().getStringExtra("class");
        if (!DetailNewsBroadcastActivity.class.getName().equals(target)) {
            startActivity(home);
        } else {
            startActivities(new Intent[]{home, new Intent().setClassName(this, target).putExtras(getIntent())});
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        adView.stopAd();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }
}
