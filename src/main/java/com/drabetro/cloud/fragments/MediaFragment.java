package com.drabetro.cloud.fragments;

import android.os.Bundle;

/**
 * The page of a "media" menu: the feed of the menu "menu_id".
 */
public class MediaFragment extends SlideNewsListFragment {

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuId = getArguments().getInt("menu_id");
    }
}
