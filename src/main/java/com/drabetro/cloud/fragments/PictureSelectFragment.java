package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.base.BaseFragment;

import java.util.ArrayList;

import app.adapter.PictureAdapter;

/**
 * The photos of one folder ("images") in a grid, over the folder list of its PicGalleryActivity,
 * which keeps the ticked photos and is told of each tick.
 */
public class PictureSelectFragment extends BaseFragment {

    /** Told of a tap on the tick of the photo at this position of the folder. */
    public interface SelectionListener {
        void onItemSelected(int position);
    }

    public static PictureSelectFragment newInstance(ArrayList<String> images) {
        PictureSelectFragment fragment = new PictureSelectFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("images", images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        PicGalleryActivity host = (PicGalleryActivity) currentActivity;
        PictureAdapter adapter = new PictureAdapter();
        adapter.setData(host, getArguments().getStringArrayList("images"), host.getSelectedPaths(), host);
        ((GridView) findView(R.id.picture_grid)).setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
