/*
 * Shows the child items of a NewItem as a rolling strip of rounded images inside a StereoView,
 * with an optional module header. Construction inflates the layout and looks up both child views.
 * bindData then sizes the strip from the screen width, fills it with one image per child item
 * (padded to at least three), and turns on automatic looping. Tapping an image opens the detail
 * screen for the child item behind it.
 */
package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.ModuleHeaderView;
import com.drabetro.cloud.views.RoundImageView;

import java.util.List;

public class  PhotoRollingView  extends LinearLayout{
    private StereoView stereoView;
    /**
     * Kept so that bindData and the click listeners it creates can reach the context after
     * construction.
     */
    private Context context;
    private ModuleHeaderView headerView;

    public PhotoRollingView(Context context) {
        this(context, null);
    }

    public PhotoRollingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoRollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }




    /**
     * Runs from the constructor, so stereoView and headerView are set before bindData can be
     * called.
     */
    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.layout_photo_rolling, this);
        this.context = context;
        stereoView = findViewById(R.id.stereoView);
        headerView = findViewById(R.id.headerView);
    }

    public void bindData(NewItem item) {
        List<NewItem> items = item.getItems();
        // A null or empty child list returns early, leaving the header and the strip exactly as an
        // earlier bind left them.
        if (items == null || items.size() == 0) {
            return;
        }
        if (item.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.bindItem(item);
        } else {
            headerView.setVisibility(GONE);
        }
        // The strip width is the screen width minus DIMEN_30DP, and its height is a third of that.
        // For example, a 1080 px screen with 90 px padding gives 990 x 330.
        LayoutParams stereoParams = (LayoutParams) stereoView.getLayoutParams();
        int padding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP);
        stereoParams.width = ScreenUtils.getScreenWidth(context) - padding;
        stereoParams.height = stereoParams.width / 3;
        // at least three pages are needed for the rolling effect
        while (items.size() < 3) {
            // Padding always repeats the first item, so [a] becomes [a, a, a] and [a, b] becomes
            // [a, b, a]. The entries are added to the list returned by item.getItems().
            items.add(items.get(0));
        }
        // Clears the previous pages so that binding again replaces the images instead of stacking
        // them.
        stereoView.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RoundImageView roundImageView = new RoundImageView(context);
            roundImageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            roundImageView.setRadius(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP));
            roundImageView.setBorderWidth(0);
            roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A final copy per iteration lets each listener open its own item and not the last one
            // in the loop.
            final NewItem newItem = items.get(i);
            ImageLoaderUtils.displayImage(newItem.getIcon(), roundImageView, ImageOptionsUtils.getListOptions(2, true));
            roundImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startNewsDetailActivity(context, newItem);
                }
            });
            stereoView.addView(roundImageView);
        }
        // Starts on the second page, index 1, which exists because of the padding above.
        stereoView.setCurrentItem(1);
        stereoView.setAutoLoop(true);
        // The item's qtime is multiplied by 1000, so a qtime of 3 gives a loop time of 3000.
        stereoView.setLooptime(item.getQtime() * 1000);
    }

}
