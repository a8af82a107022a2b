/*
 * Shows a three-tab panel where each tab lists up to four rows of title, value text and icon.
 * setData stores the item's children and labels the tabs from the first three. It also fills the
 * update time and source text from the first child's first content, then selects tab 0. It stops
 * early, with no tab selected, when there are fewer than three children or the first child has no
 * contents. A tab click calls selectTab, which restyles the three buttons and refills the rows
 * from that child's contents, using four parallel view lists built in initView.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodNoticeView extends LinearLayout implements View.OnClickListener {
    /**
     * Children of the item passed to setData; selectTab reads them by tab index.
     */
    private List<NewItem> items;
    private TextView updateTimeView,redcellButton,plateletButton,rhButton;
    private LinearLayout contentLayout,statusOneLayout,statusTwoLayout,statusThreeLayout,statusFourLayout;
    private TextView tipsView,statusOneText,statusTwoText,statusThreeText,statusFourText;
    private TextView itemOneText,itemTwoText,itemThreeText,itemFourText;
    private ImageView statusOneIcon,statusTwoIcon,statusThreeIcon,statusFourIcon;
    private ImageView headerImage;
    /**
     * Parallel lists: index m in each holds row m's layout, value text, title text and icon, so
     * rows can be filled by index.
     */
    private List<View> statusLayouts,statusTexts,itemTextViews,statusIcons;

    /**
     * Every constructor chains down to the three-argument one, so initView runs however the view
     * is created.
     */
    public BloodNoticeView(Context context) {
        this(context, null);
    }

    public BloodNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        LinearLayout.inflate(context, R.layout.layout_blood_notice,this);
        statusLayouts = new ArrayList<>();
        statusTexts = new ArrayList<>();
        statusIcons = new ArrayList<>();
        itemTextViews = new ArrayList<>();
        contentLayout = findViewById(R.id.ll_content);
        // Height is 3/10 of the screen width, e.g. a 1080 px wide screen gives 324 px; the 20dp
        // start and end margins come from the player module's dimens.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_20DP));
        params.setMarginEnd(getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_20DP));
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtils.getScreenWidth(context) * 3 / 10;
        contentLayout.setLayoutParams(params);

        updateTimeView = findViewById(R.id.tv_update_time);
        redcellButton = findViewById(R.id.tv_redcell);
        plateletButton = findViewById(R.id.tv_platelet);
        rhButton = findViewById(R.id.tv_RH);

        statusOneLayout = findViewById(R.id.ll_status_one);
        statusTwoLayout = findViewById(R.id.ll_status_two);
        statusThreeLayout = findViewById(R.id.ll_status_three);
        statusFourLayout = findViewById(R.id.ll_status_four);
        tipsView = findViewById(R.id.tv_blood_tips);
        headerImage = findViewById(R.id.iv_header);
        // The order of these adds fixes each row's index in selectTab, and the other three lists
        // follow the same order.
        statusLayouts.add(statusOneLayout);
        statusLayouts.add(statusTwoLayout);
        statusLayouts.add(statusThreeLayout);
        statusLayouts.add(statusFourLayout);

        statusOneText = findViewById(R.id.tv_status_one);
        statusTwoText = findViewById(R.id.tv_status_two);
        statusThreeText = findViewById(R.id.tv_status_three);
        statusFourText = findViewById(R.id.tv_status_four);
        statusTexts.add(statusOneText);
        statusTexts.add(statusTwoText);
        statusTexts.add(statusThreeText);
        statusTexts.add(statusFourText);

        itemOneText = findViewById(R.id.tv_blood_item_one);
        itemTwoText = findViewById(R.id.tv_blood_item_two);
        itemThreeText = findViewById(R.id.tv_blood_item_three);
        itemFourText = findViewById(R.id.tv_blood_item_four);
        itemTextViews.add(itemOneText);
        itemTextViews.add(itemTwoText);
        itemTextViews.add(itemThreeText);
        itemTextViews.add(itemFourText);

        statusOneIcon = findViewById(R.id.iv_status_one);
        statusTwoIcon = findViewById(R.id.iv_status_two);
        statusThreeIcon = findViewById(R.id.iv_status_three);
        statusFourIcon = findViewById(R.id.iv_status_four);
        statusIcons.add(statusOneIcon);
        statusIcons.add(statusTwoIcon);
        statusIcons.add(statusThreeIcon);
        statusIcons.add(statusFourIcon);

        // Only the three tab buttons take clicks; onClick maps their ids to tab indexes 0, 1 and
        // 2.
        redcellButton.setOnClickListener(this);
        plateletButton.setOnClickListener(this);
        rhButton.setOnClickListener(this);
    }

    /**
     * Highlights tab position (0 to 2) and fills the rows from that item's contents. It does nothing
     * until setData has stored an item for that position. Contents must have at most four entries, one per
     * row, or the list lookups throw.
     */
    private void selectTab(int position){
        if (items == null || position >= items.size()) {
            return;
        }
        switch (position){
            case 0:
                redcellButton.setBackgroundResource(R.drawable.bg_notice_choosed);
                plateletButton.setBackgroundResource(R.drawable.bg_notice);
                rhButton.setBackgroundResource(R.drawable.bg_notice);
                redcellButton.setTextColor(getResources().getColor(R.color.color_eb4038));
                plateletButton.setTextColor(getResources().getColor(R.color.color_666666));
                rhButton.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 1:
                redcellButton.setBackgroundResource(R.drawable.bg_notice);
                plateletButton.setBackgroundResource(R.drawable.bg_notice_choosed);
                rhButton.setBackgroundResource(R.drawable.bg_notice);
                redcellButton.setTextColor(getResources().getColor(R.color.color_666666));
                plateletButton.setTextColor(getResources().getColor(R.color.color_eb4038));
                rhButton.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 2:
                redcellButton.setBackgroundResource(R.drawable.bg_notice);
                plateletButton.setBackgroundResource(R.drawable.bg_notice);
                rhButton.setBackgroundResource(R.drawable.bg_notice_choosed);
                redcellButton.setTextColor(getResources().getColor(R.color.color_666666));
                plateletButton.setTextColor(getResources().getColor(R.color.color_666666));
                rhButton.setTextColor(getResources().getColor(R.color.color_eb4038));
                break;
        }
        List<NewItem> contents = items.get(position).getContents();
        // Hides rows beyond the new content count first, e.g. two contents hide rows 2 and 3, so
        // rows from a tab with more contents do not stay visible; null contents hide all four.
        for (int m = contents == null ? 0 : contents.size(); m < statusLayouts.size(); m++) statusLayouts.get(m).setVisibility(View.GONE);
        if(contents != null && contents.size()!=0){
            // Rows 0 to size-1 are made visible again, because an earlier tab may have hidden
            // them.
            for (int m=0;m<contents.size();m++){
                // Each content must carry handdata: its title goes to the item text, its valuename
                // to the status text and its thumb to the icon.
                NewItem content = contents.get(m);
                statusLayouts.get(m).setVisibility(View.VISIBLE);
                ((TextView)itemTextViews.get(m)).setText(content.getHanddata().getTitle());
                ((TextView)statusTexts.get(m)).setText(content.getHanddata().getValuename());
                ImageLoaderUtils.displayImage(content.getHanddata().getThumb(), (ImageView) statusIcons.get(m),"", null);
            }
        }
    }

    public void setData(NewItem item){
        // Header height is one tenth of the screen width, set before any early return, e.g. 1080
        // px gives 108 px.
        headerImage.getLayoutParams().height = ScreenUtils.getScreenWidth(getContext()) / 10;
        items = item.getItems();
        // At least three children are needed, one per tab; otherwise labels, rows and selection
        // are left as they were.
        if(items == null || items.size() < 3){
            return;
        }
        redcellButton.setText(items.get(0).getTitle());
        plateletButton.setText(items.get(1).getTitle());
        rhButton.setText(items.get(2).getTitle());
        // If the first child has no contents, the tab labels are set but time, source and tab
        // selection are skipped.
        if(items.get(0).getContents() == null || items.get(0).getContents().size()==0){
            return ;
        }
        // Update time and source always come from tab 0's first content, so switching tabs does
        // not change them.
        String updateTime = items.get(0).getContents().get(0).getHanddata().getUpdate();
        updateTimeView.setText(getResources().getString(R.string.blood_update_time,updateTime));
        tipsView.setText(items.get(0).getContents().get(0).getHanddata().getSource());
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_redcell:
                selectTab(0);
                break;
            case R.id.tv_platelet:
                selectTab(1);
                break;
            case R.id.tv_RH:
                selectTab(2);
                break;
        }
    }
}
