package com.drabetro.cloud.fragments;


/**
 * The page of an "lbs" (local news) menu (argument "entity"): the menu's feed.
 */
public class LbsFragment extends SlideNewsListFragment {
}
