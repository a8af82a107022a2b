package com.drabetro.cloud.fragments;


/**
 * The page of an "individual2" menu (argument "entity"): the menu's feed.
 */
public class Individual2Fragment extends SlideNewsListFragment {
}
