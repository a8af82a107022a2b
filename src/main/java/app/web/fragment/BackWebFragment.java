package app.web.fragment;

import com.drabetro.cloud.fragments.LinkFragment;

/**
 * A menu's web page (app 10018) without a back button (arguments "hideBack", "hideNav").
 */
public class BackWebFragment extends LinkFragment {
}
