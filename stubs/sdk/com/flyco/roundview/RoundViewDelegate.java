/*
 * Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview), a UI library that no
 * registry serves: only the members the app calls. It keeps the view's rounded background: a
 * GradientDrawable of the background colour with the corner radius.
 */
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    RoundViewDelegate(View view, int backgroundColor, float cornerRadius) {
        this.view = view;
        background.setCornerRadius(cornerRadius);
        setBackgroundColor(backgroundColor);
    }

    /** Fills the view's rounded background with this colour. */
    public void setBackgroundColor(int backgroundColor) {
        background.setColor(backgroundColor);
        view.setBackground(background);
    }
}
