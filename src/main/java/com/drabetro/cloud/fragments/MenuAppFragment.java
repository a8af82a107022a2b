package com.drabetro.cloud.fragments;


/**
 * The page of an app menu (app 212, argument "entity"): the menu's feed.
 */
public class MenuAppFragment extends SlideNewsListFragment {
}
