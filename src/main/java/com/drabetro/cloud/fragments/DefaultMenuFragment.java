package com.drabetro.cloud.fragments;


/**
 * The page of a menu of no special type (argument "entity"): the menu's slides and feed.
 */
public class DefaultMenuFragment extends SlideNewsListFragment {
}
