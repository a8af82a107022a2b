package com.drabetro.cloud.fragments;


/**
 * The page of a "lianbo" (joint broadcast) menu (argument "entity"): the menu's feed.
 */
public class LianboFragment extends SlideNewsListFragment {
}
