/*
 * Shows one module with up to two leader entries, each an icon and a title taken from the first
 * two items of a NewItem, under an optional module header. bind stores the item list in a field
 * that onClick reads, so a tap opens the news detail for the item shown in the tapped slot. With a
 * single item the second slot is hidden.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

public class LeaderShowView extends LinearLayout implements View.OnClickListener {

    private ModuleHeaderView headerView;
    private LinearLayout leaderOneLayout;
    private LinearLayout leaderTwoLayout;
    private ImageView leaderOneImage;
    private ImageView leaderTwoImage;
    private TextView nameOneView;
    private TextView nameTwoView;
    /**
     * Set by every bind call, including one with no items, and read by onClick to pick the tapped
     * item.
     */
    private List<NewItem> items;

    public LeaderShowView(Context context) {
        this(context, null);
    }

    public LeaderShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_leader_show, this);

        headerView = findViewById(R.id.headerView);
        leaderOneLayout = findViewById(R.id.ll_leader_one);
        leaderTwoLayout = findViewById(R.id.ll_leader_two);
        leaderOneImage = findViewById(R.id.iv_leader_one);
        leaderTwoImage = findViewById(R.id.iv_leader_two);
        nameOneView = findViewById(R.id.tv_name_one);
        nameTwoView = findViewById(R.id.tv_name_two);

        leaderOneLayout.setOnClickListener(this);
        leaderTwoLayout.setOnClickListener(this);
    }

    public void bind(NewItem moduleItem) {
        items = moduleItem.getItems();
        // With no items the views keep whatever an earlier bind showed, but the field is already
        // replaced, so taps on them then do nothing.
        if (items == null || items.size() == 0) {
            return;
        }
        // The header is shown and bound only when the module's head flag is set.
        if (moduleItem.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.bindItem(moduleItem);
        } else {
            headerView.setVisibility(GONE);
        }

        // Both slots load their icons with the same list image options.
        ImageLoaderUtils.displayImage(items.get(0).getIcon(), leaderOneImage, ImageOptionsUtils.getListOptions(16));
        nameOneView.setText(items.get(0).getTitle());
        // One item hides the second slot; two or more show only the first two items.
        if (items.size() < 2) {
            leaderTwoLayout.setVisibility(GONE);
        } else {
            leaderTwoLayout.setVisibility(VISIBLE);
            ImageLoaderUtils.displayImage(items.get(1).getIcon(), leaderTwoImage, ImageOptionsUtils.getListOptions(16));
            nameTwoView.setText(items.get(1).getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot checks the list again, because a tap can arrive after a bind with fewer items
        // than are shown.
        switch (v.getId()) {
            case R.id.ll_leader_one:
                if (items != null && items.size() != 0) {
                    ActivityUtils.startNewsDetailActivity(getContext(), items.get(0));
                }
                break;
            case R.id.ll_leader_two:
                if (items == null || items.size() < 2) {
                    return;
                }
                ActivityUtils.startNewsDetailActivity(getContext(), items.get(1));
                break;
        }
    }
}
