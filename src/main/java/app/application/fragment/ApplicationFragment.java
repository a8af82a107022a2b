package app.application.fragment;

import com.drabetro.cloud.fragments.SlideNewsListFragment;

/**
 * The page of an application menu (app 210, argument "entity"): the menu's feed.
 */
public class ApplicationFragment extends SlideNewsListFragment {
}
