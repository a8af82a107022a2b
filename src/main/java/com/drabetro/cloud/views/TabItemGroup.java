package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A home's bottom tab bar: one tab (icon and name) per menu. A tap on a tab marks it selected
 * and tells the listener which menu, at the position it was added with.
 */
public class TabItemGroup extends LinearLayout implements View.OnClickListener {

    public interface OnItemChangeListener {
        void onMenuSelected(LinearLayout view, int position, MenuEntity menu);

        /** The tabs changed without a new selection. */
        void onTabItemRefresh();
    }

    private OnItemChangeListener listener;

    public TabItemGroup(Context context) {
        this(context, null);
    }

    public TabItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /** Adds a tab for the menu; position is what the listener is told when it is tapped. */
    public void addItem(MenuEntity menu, int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_22DP);
        if (!TextUtils.isEmpty(menu.getIcon())) {
            ImageLoader.getInstance().displayImage(menu.getIcon(), icon, ImageOptionsUtils.getListOptions(7));
        }
        tab.addView(icon, new LayoutParams(size, size));
        TextView name = new TextView(getContext());
        name.setText(menu.getName());
        name.setTextSize(11);
        name.setGravity(Gravity.CENTER);
        tab.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setTag(R.id.tab_item_menu, menu);
        tab.setTag(R.id.tab_item_position, position);
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        refreshSelection(null);
    }

    /** Marks the index-th tab selected, without telling the listener. */
    public void selectItem(int index) {
        refreshSelection(index < getChildCount() ? getChildAt(index) : null);
    }

    /** Hides the content of the index-th tab; its slot stays (a centre image takes it). */
    public void setItemInvisible(int index) {
        if (index < getChildCount()) {
            getChildAt(index).setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        refreshSelection(v);
        if (listener != null) {
            listener.onMenuSelected((LinearLayout) v, (Integer) v.getTag(R.id.tab_item_position),
                    (MenuEntity) v.getTag(R.id.tab_item_menu));
        }
    }

    private void refreshSelection(View selected) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            if (selected != null) {
                tab.setSelected(tab == selected);
            }
            TextView name = (TextView) ((LinearLayout) tab).getChildAt(1);
            name.setTextColor(tab.isSelected() ? getResources().getColor(R.color.color_d03b2b)
                    : getResources().getColor(R.color.color_909090));
        }
    }
}
