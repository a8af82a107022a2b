package com.drabetro.cloud.changjiangahao.d;

import com.drabetro.cloud.fragments.SlideNewsListFragment;

/**
 * The page of the subscription-accounts app menu (app 308, argument "entity"): the menu's feed.
 */
public class ChangjiangFragment extends SlideNewsListFragment {
}
