/*
 * Opens an audio article passed as the "newItem" extra: its title shows at once, then the detail
 * is requested and its title replaces the first one. On success, playback is started through
 * CjyAudioPlayService unless the service's current item equals this one, so reopening the article
 * that is already playing does not restart it. A failed request only shows the error as a toast.
 */
package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.service.CjyAudioPlayService;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * An audio article ("newItem"): loads its detail, shows its title and plays its audio, unless
 * that audio is already the one playing.
 */
public class DetailNewsAudioFiveActivity extends BaseActivity {

    private NewItem newItem;
    private TitleView titleView;

    /**
     * Callers pass an intent already holding the "newItem" extra; only the target class is set
     * here.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, DetailNewsAudioFiveActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView and afterViewInit both dereference this item, so the extra must be present.
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.titleView);
        // A null item title shows as empty until the detail arrives.
        titleView.setTitle(newItem.getTitle() == null ? "" : newItem.getTitle());
    }

    @Override
    protected void afterViewInit() {
        // The detail is looked up by the item's content id, site id, handitemid and pagesize.
        CTMediaCloudRequest.getInstance().requestNewsDetail(newItem.getContentid(), newItem.getSiteid(),
                newItem.handitemid, newItem.pagesize, NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(this) {
                    @Override
                    public void onSuccess(NewsDetailEntity detail) {
                        titleView.setTitle(detail.getTitle());
                        // Compared with NewItem.equals against the item the service holds as
                        // playing, which may be null.
                        if (!newItem.equals(CjyAudioPlayService.currentItem)) {
                            CjyAudioPlayService.start(DetailNewsAudioFiveActivity.this, new Intent(), newItem, detail);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On failure the item's own title stays and no playback starts.
                        ToastUtils.show(DetailNewsAudioFiveActivity.this, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }
}
