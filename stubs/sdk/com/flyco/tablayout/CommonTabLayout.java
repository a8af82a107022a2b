/*
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), a UI library that no
 * registry serves: only the members the app calls. A row of equal tabs titled by the tab entities;
 * the selected tab's title is drawn in the theme colour and bold. A tap selects the tab and tells
 * the listener (onTabReselect when it was already selected); setCurrentTab selects without telling.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs.clear();
        tabs.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    /** The tabs show their titles only; the icons are not drawn. */
    public void setIconVisible(boolean visible) {
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? Color.parseColor("#DF1819") : Color.parseColor("#666666"));
            tab.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
