package app.fragment.common;

import com.drabetro.cloud.fragments.SlideNewsListFragment;

/**
 * The default page of a menu in a channel strip (argument "entity"): the menu's slides and feed.
 */
public class DefaultMenuFragment extends SlideNewsListFragment {
}
