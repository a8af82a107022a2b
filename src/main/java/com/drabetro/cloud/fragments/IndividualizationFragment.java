package com.drabetro.cloud.fragments;


/**
 * The page of an "individualization" menu (argument "entity"): the menu's feed.
 */
public class IndividualizationFragment extends SlideNewsListFragment {
}
