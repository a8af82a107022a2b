/*
 * Lists an account's Weibo posts or WeChat pushes, chosen by the "id" and "type" extras read in
 * initData. afterViewInit calls load, which shows the loading view and asks the server for the
 * list of the current type. On success it sets a WeiboAdapter for type 0 or a WeiboListAdapter for
 * any other type, then shows the empty or loaded state. type is protected so a subclass can change
 * it and call load again; the failed state's retry also calls load.
 */
package com.drabetro.cloud.wechatandweibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;
import java.util.List;

import app.adapter.WeiboAdapter;
import app.adapter.WeiboListAdapter;

/**
 * An account's page, titled "title": the posts of the Weibo account "id" ("type" 0), or the
 * pushes of the WeChat account "id" ("type" 1) with their articles.
 */
public class WeiboPublicIDActivity extends BaseActivity implements LoadingView.LoadingFailedListener {

    /**
     * load reads this when it sends a request and again when the answer arrives; a change in
     * between makes that answer stale.
     */
    protected int type;
    private String id;
    private ListView listView;
    private LoadingView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_twowei_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        ((TitleView) findView(R.id.titleView)).setTitle(getIntent().getStringExtra("title"));
        listView = findView(R.id.twowei_list);
        loadingView = findView(R.id.twowei_loading);
        loadingView.setFailedClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        load();
    }

    /** Loads the list of the type shown; an answer for a type no longer shown is dropped. */
    protected void load() {
        // Records the type this request is for. If 0 is asked and type switches to 1 before the
        // answer, asked 0 != type 1, so the late Weibo list is dropped and cannot replace the
        // WeChat one.
        final int asked = type;
        loadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestTwoWeiList(type, id, TwoWeiEntity.class, new CmsSubscriber<TwoWeiEntity>(this) {
            @Override
            public void onSuccess(TwoWeiEntity entity) {
                if (asked != type) {
                    return;
                }
                // A null list becomes empty, so the adapter always gets a list and the empty state
                // shows.
                List<TwoWeiEntity.MetaData> list = entity.getLists() == null ? new ArrayList<>() : entity.getLists();
                // Any type other than 0 uses the WeChat list adapter.
                listView.setAdapter(type == 0 ? new WeiboAdapter(activity, list) : new WeiboListAdapter(activity, list));
                if (list.isEmpty()) {
                    loadingView.showEmpty();
                } else {
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                // A stale failure is ignored as well, so it cannot mark the newer request failed.
                if (asked == type) {
                    loadingView.showFailed();
                }
            }
        });
    }

    @Override
    public void onFailedClick() {
        load();
    }

    @Override
    public void onClick(View v) {
    }
}
