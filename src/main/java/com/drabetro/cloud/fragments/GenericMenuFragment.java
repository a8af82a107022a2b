package com.drabetro.cloud.fragments;


/**
 * A menu's page (argument "entity"): the menu's slides and feed.
 */
public class GenericMenuFragment extends SlideNewsListFragment {
}
