/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator (com.viewpagerindicator), a UI library that no
 * registry serves: only the member the app calls. A row of tabs, one per page of the pager, titled
 * by the adapter's page titles; a tap selects the page and the selected tab follows the pager. The
 * selected and other tabs take the sizes and colours set on it; a special theme keeps them as set.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabPageIndicator extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private int selectTextSize = 16;
    private int unSelectTextSize = 15;
    private int selectTextColor = 0xFFDF1819;
    private int unSelectTextColor = 0xFF666666;
    private int indicatorStartColor = 0xFFDF1819;
    private boolean specialTheme;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Makes the tabs anew from the pager's pages. */
    public void notifyDataSetChanged() {
        ViewPager pager = viewPager;
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(pager.getCurrentItem());
    }

    /** Moves the pager to this page; its tab shows selected. */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        select(item);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(i == position ? selectTextColor : unSelectTextColor);
            tab.setTextSize(i == position ? selectTextSize : unSelectTextSize);
        }
    }

    public TabPageIndicator setSelectTextSize(int sp) {
        selectTextSize = sp;
        return this;
    }

    public TabPageIndicator setUnSelectTextSize(int sp) {
        unSelectTextSize = sp;
        return this;
    }

    public TabPageIndicator setSelectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public TabPageIndicator setUnSelectTextColor(int color) {
        unSelectTextColor = color;
        return this;
    }

    public TabPageIndicator setIndicatorStartColor(int color) {
        indicatorStartColor = color;
        return this;
    }

    public void setSpecialTheme(boolean specialTheme) {
        this.specialTheme = specialTheme;
    }
}
