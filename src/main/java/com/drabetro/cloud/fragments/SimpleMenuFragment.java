package com.drabetro.cloud.fragments;


/**
 * The page of an "individual2" menu in a channel strip (argument "entity"): the menu's feed.
 */
public class SimpleMenuFragment extends SlideNewsListFragment {
}
