package com.drabetro.cloud.fragments;


/**
 * The page of an "individual3" menu (argument "entity"): the menu's feed.
 */
public class IndividualFragment extends SlideNewsListFragment {
}
