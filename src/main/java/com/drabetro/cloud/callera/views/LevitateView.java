package com.drabetro.cloud.callera.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cj.yun.sheke.R;

/**
 * The public-welfare home's floating button at the side of the screen: it slides out of the way
 * while the page scrolls down and back when it scrolls up.
 */
public class LevitateView {

    private final ImageView button;

    public LevitateView(Activity activity) {
        button = new ImageView(activity);
        button.setImageResource(R.drawable.gy_levitate);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = size * 2;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
    }

    /** dy above 0 (scrolling down) slides it half out, else back in. */
    public void playAnimation(int dy) {
        button.animate().translationX(dy > 0 ? button.getWidth() / 2f : 0).setDuration(200).start();
    }

    public void setVisible(boolean visible) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void release() {
        ((ViewGroup) button.getParent()).removeView(button);
    }
}
