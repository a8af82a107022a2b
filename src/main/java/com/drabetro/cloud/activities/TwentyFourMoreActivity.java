/*
 * Hosts a single ContentListFragment that shows a content list for the content ID, title, site ID
 * and 24-hour flag passed in by start. initData copies the intent extras into fields, and
 * afterViewInit builds the fragment from those fields and places it in the container. The extras
 * therefore must have been read before the fragment is created. Subclasses can hand the fragment
 * an adapter class by overriding getAdapterClass.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.pelvelia.PageUtils;

import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.mobile.auth.R;

/**
 * 24小时热点
 *
 */
public class TwentyFourMoreActivity extends BaseActivity {

    protected String contentId;

    private String title;

    protected String itemType;
    private String siteId;
    private boolean is24Hour;

    /**
     * The site key is the lower-case "siteid", and "item_type" is never set here, so itemType
     * stays null for launches made through this method.
     */
    public static void start(Context context, String contentId, String title, String siteid, boolean is24Hour) {
        Intent intent = new Intent(context, TwentyFourMoreActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("title", title);
        intent.putExtra("siteid", siteid);
        intent.putExtra("is24Hour", is24Hour);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return com.cj.yun.sheke.R.layout.aty_24_hotnews_more;
    }


    protected BaseFragment createFragment() {
        ContentListFragment fragment = new ContentListFragment();
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        args.putString("title", title);
        args.putString("siteid", siteId);
        args.putBoolean("is24Hour", is24Hour);
        // With the default null from getAdapterClass, the adapterClass key is simply absent from
        // the arguments.
        Class<? extends RefreshAdapter> adapterClass = getAdapterClass();
        if (adapterClass != null) {
            args.putSerializable("adapterClass", adapterClass);
        }
        fragment.setArguments(args);
        return fragment;
    }

    protected Class<? extends RefreshAdapter> getAdapterClass() {
        return null;
    }


    @Override
    protected void afterViewInit() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, createFragment());
        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // cost that the fragment change may not be restored with that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            contentId = intent.getStringExtra("contentId");
            title = intent.getStringExtra("title");
            siteId = intent.getStringExtra("siteid");
            itemType = intent.getStringExtra("item_type");
            // Missing extras give null strings and false, and a null intent leaves every field at
            // those same defaults.
            is24Hour = intent.getBooleanExtra("is24Hour", false);
        }
    }

    @Override
    protected void initView() {
        PageUtils.setStatusBar(TwentyFourMoreActivity.this, 0, false);
    }

    @Override
    public void onClick(View v) {

    }


}
