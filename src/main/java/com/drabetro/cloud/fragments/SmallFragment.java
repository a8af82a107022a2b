package com.drabetro.cloud.fragments;


/**
 * The page of an app menu (app 400, argument "entity"): the menu's feed.
 */
public class SmallFragment extends SlideNewsListFragment {
}
