package app.module.fragment;

import com.drabetro.cloud.fragments.LinkFragment;

/**
 * A menu's web page (app 10018) in a channel strip, without a back button (arguments "hideBack", "hideNav").
 */
public class BackMenuFragment extends LinkFragment {
}
