package com.drabetro.cloud.fragments;


/**
 * The page of a "stream" menu (argument "entity"): the menu's feed.
 */
public class StreamFragment extends SlideNewsListFragment {
}
