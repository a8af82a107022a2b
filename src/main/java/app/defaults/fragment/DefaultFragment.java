package app.defaults.fragment;

import com.drabetro.cloud.fragments.ContentListFragment;

/**
 * The page of a default app menu (apps 10002 and 10015): a list titled by the argument "title".
 */
public class DefaultFragment extends ContentListFragment {
}
