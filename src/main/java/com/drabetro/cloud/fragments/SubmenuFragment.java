package com.drabetro.cloud.fragments;


/**
 * The page of a menu with a submenu (argument "entity"): a strip of its children's pages.
 */
public class SubmenuFragment extends FiveNewsContainers {
}
