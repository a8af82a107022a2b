package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;

import com.cj.yun.sheke.R;
import com.zt.player.StandardIjkVideoView;

/**
 * The player of a detail page's video (a special's stream at its top), on the app's player
 * module; its parts can be looked up so the page may hide or restyle them.
 */
public class DetailIjkVideoView extends StandardIjkVideoView {

    public DetailIjkVideoView(Context context) {
        super(context);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public int getFullScreenBtnId() {
        return super.getFullScreenBtnId();
    }

    public int getTopLayoutId() {
        return R.id.ijk_top_layout;
    }

    /** Releases the player for good (resetUi: it shows its idle state again). */
    public void onDestroy(boolean resetUi) {
        release(resetUi);
        onDestroy();
    }
}
