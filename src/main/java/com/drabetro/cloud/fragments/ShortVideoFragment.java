package com.drabetro.cloud.fragments;


/**
 * The page of a short-video menu (argument "entity"): the menu's videos, as its feed.
 */
public class ShortVideoFragment extends SlideNewsListFragment {
}
