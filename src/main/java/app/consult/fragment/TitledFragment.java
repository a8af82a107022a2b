package app.consult.fragment;

import com.drabetro.cloud.fragments.ContentListFragment;

/**
 * The page of a titled app menu (app 10003): a list titled by the argument "title".
 */
public class TitledFragment extends ContentListFragment {
}
