/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), a UI library that no
 * registry serves: only the members the app calls. A row of equal tabs titled by the tab entities;
 * the current tab's title is bold and dark, the others grey; a tap makes the tab current and tells
 * the listener (onTabReselect when it already was).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private OnTabSelectListener listener;
    private int currentTab;
    private boolean iconVisible = true;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(entity.getTabTitle());
            if (iconVisible && entity.getTabUnselectedIcon() != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, entity.getTabUnselectedIcon(), 0, 0);
            }
            int position = i;
            tab.setOnClickListener(v -> {
                boolean reselect = position == currentTab;
                setCurrentTab(position);
                if (listener != null) {
                    if (reselect) {
                        listener.onTabReselect(position);
                    } else {
                        listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabEntities.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTypeface(null, i == currentTab ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == currentTab ? 0xff333333 : 0xff999999);
        }
    }
}
