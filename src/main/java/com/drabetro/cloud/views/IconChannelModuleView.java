/*
 * Shows a module's menu entities as swipeable pages of icon grids with a page indicator below.
 * bind hides the whole view when there are no menus; otherwise it splits the list into pages of
 * five entries per row times the module's line count, builds one IconChannelItemView per page and
 * hands the finished views to a pager adapter. The pager's height is fixed to the measured height
 * of the first page, and page-selection callbacks keep the indicator on the current page.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

public class IconChannelModuleView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private IconChannelIndicatorView indicator;
    private ViewPager viewPager;

    public IconChannelModuleView(Context context) {
        this(context, null);
    }

    public IconChannelModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconChannelModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflates into this view, so the layout must contain view_pager and indicator; the page
        // listener is added once here, so repeated bind calls do not stack listeners.
        LayoutInflater.from(context).inflate(R.layout.view_icon_channel_module, this);
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(this);
    }

    public void bind(NewItem moduleItem) {
        List<MenuChildEntity> items = moduleItem.getMenus();
        // A null or empty menu list hides the module and returns early, leaving any earlier
        // adapter in place.
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<View> views = buildPages(moduleItem);
        // The indicator is shown only when there is more than one page, but its total and position
        // are reset in every case.
        indicator.setVisibility(views.size() > 1 ? VISIBLE : GONE);
        indicator.setTotal(views.size());
        indicator.setCurrent(0);
        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }

    private List<View> buildPages(NewItem moduleItem) {
        List<MenuChildEntity> items = moduleItem.getMenus();
        int lineNum = moduleItem.getLinenum();
        List<View> list = new ArrayList<>();
        // Entries per page are five per row times the line count, with a count of zero or less
        // treated as one row; for example a line count of 2 with 23 entries gives pages of 10, 10
        // and 3.
        int pageSize = 5 * Math.max(1, lineNum);
        int count = items.size();
        for (int index = 0; index < count; index += pageSize) {
            List<MenuChildEntity> entityList = new ArrayList<>();
            IconChannelItemView itemView = new IconChannelItemView(getContext());
            // Clamps the last page so it takes only the remaining entries.
            int endIndex = Math.min(index + pageSize, count);
            for (int i = index; i < endIndex; i++) {
                entityList.add(items.get(i));
            }
            itemView.populate(entityList, moduleItem.getRootMenuId());
            list.add(itemView);
        }
        // The first page holds at least as many rows as any later page, so its natural height,
        // measured with unspecified specs, is enough for every page.
        if (list.size() > 0) {
            View itemView = list.get(0);
            itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int pageHeight = itemView.getMeasuredHeight();
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            // Gives the pager an explicit height equal to the page content; this needs the pager
            // to already have layout params from the inflated layout.
            layoutParams.height = pageHeight;
            viewPager.setLayoutParams(layoutParams);
        }
        return list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Pages are built up front and kept in this list, so instantiateItem adds the same view
     * instance each time, and destroyItem must remove it before it can be added again.
     */
    private static class ViewListPagerAdapter extends PagerAdapter {
        private List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = views.get(position);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough here.
            return view == object;
        }
    }
}
