/*
 * Lays out menu entities as a vertical stack of horizontal rows, five icon cells per row, each
 * cell showing an entity's icon and name. populate sets the shared cell width before it builds any
 * cells, and createItemView reads that width, so cells must only be built through populate. Each
 * cell keeps its entity as the view tag, and onClick reads it back to open CjyHomeActivity with
 * that entity in the "outside_menuEntity" extra.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;

import java.util.List;

public class IconChannelItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Cell width in pixels shared by every cell of the current populate call; it is recomputed on
     * each call.
     */
    private int itemWidth;

    public IconChannelItemView(Context context) {
        this(context, null);
    }

    public IconChannelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconChannelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void populate(List<MenuChildEntity> entities, int rootId) {
        // Screen width minus one 10dp dimension, split into five columns; for example a 1080 px
        // screen with a 30 px dimension gives (1080 - 30) / 5 = 210 px per cell.
        itemWidth = (ScreenUtils.getScreenWidth(getContext())
                - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP)) / 5;
        int count = entities.size();
        // Clears earlier rows so that a repeated call replaces the grid instead of appending to
        // it; an empty list leaves the view empty.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // Every fifth index starts a new row, so 7 entities give rows of 5 and 2; index 0
            // always opens a row, so row is set before its first use.
            if (i % 5 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            MenuChildEntity entity = entities.get(i);
            View itemView = createItemView(entity);
            itemView.setTag(entity);
            itemView.setOnClickListener(this);
            row.addView(itemView);
        }
    }

    private View createItemView(MenuChildEntity entity) {
        // Inflated without a parent, so the layout root's own size attributes are not applied; the
        // explicit params below give the cell its computed width and top margin.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_icon_channel_item, null);
        ImageView imageView = itemView.findViewById(com.zt.player.R.id.image);
        TextView textView = itemView.findViewById(R.id.name);
        ImageLoaderUtils.displayImage(entity.getIcon(), imageView, entity.getIconcolor(), ImageOptionsUtils.getListOptions(7));
        textView.setText(entity.getName());
        LayoutParams params = new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        itemView.setLayoutParams(params);
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // The cast relies on populate having stored the entity as this cell's tag.
        MenuChildEntity entity = (MenuChildEntity) v.getTag();
        Intent intent = new Intent(getContext(), CjyHomeActivity.class);
        intent.putExtra("outside_menuEntity", entity);
        getContext().startActivity(intent);
    }
}
