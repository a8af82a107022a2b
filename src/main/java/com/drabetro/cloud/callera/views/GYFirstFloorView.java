/*
 * Shows a full-screen header with a rotating group of configured entry icons around a central
 * icon, a highlighted member count and an auto-scrolling strip of sign-up messages. Construction
 * inflates the layout and, through applyScreenLayout, fixes the message strip's span count and
 * background from the screen's height-to-width ratio. bindData must run after that, because
 * setupMsgList reads spanCount. bindData reads the start configuration from AppData and turns each
 * configured item into a NewItem. Each item's tap then opens a detail screen, or, when the item
 * has no direct style, calls the OnMoreClickListener that the two "more" controls also trigger.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.cjy.home.views.hots.AutoScrollRecyclerView;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.feed.adapter.LoopBannerAdapter;

import java.util.List;

public class GYFirstFloorView extends RelativeLayout implements View.OnClickListener {
    private LoopBannerAdapter msgAdapter;
    private AutoScrollRecyclerView msgRecycler;
    private StarGroupView starGroup;
    private ImageView centerIcon;
    private TextView membersText;
    private LinearLayout planetMoreLayout;
    private ImageView planetMoreIcon;
    private ImageView moreIcon;
    private ImageView bgIcon;
    private LinearLayout contentLayout;
    private RelativeLayout topContentLayout;
    private OnMoreClickListener moreClickListener;
    /**
     * Rows of the horizontal message grid, 2 to 4, fixed by applyScreenLayout during construction.
     */
    private int spanCount;
    /**
     * Kept by bindData so setupMsgList reads the same configuration object.
     */
    private SplashStartEntity startEntity;
    public GYFirstFloorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GYFirstFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Message setup runs first and does not depend on the item list, so messages still appear when
     * that list is empty.
     */
    public void bindData() {
         startEntity = AppData.getInstance().getGYStartEntity(getContext());
        setupMsgList();
        int members = startEntity.getStart().getConfig().getPublicConfig().getMembers();
        String membersStr = getResources().getString(R.string.gy_current_members,members);
        SpannableString spannableString = new SpannableString(membersStr);
        // highlight the member count, which follows the 4-character prefix
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_b4feff)),4,4+String.valueOf(members).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        membersText.setText(spannableString);
        List<SplashStartEntity.Config.PublicConfig.ConfigItem> lists = startEntity.getStart().getConfig().getPublicConfig().getLists();
        // A missing or empty list leaves the centre icon and star group as inflated and never
        // starts the rotation.
        if(lists == null || lists.size() == 0) return;
        for(int i = 0; i < lists.size(); i++) {
            SplashStartEntity.Config.PublicConfig.ConfigItem configItem = lists.get(i);
            NewItem newItem = new NewItem();
            newItem.setTitle(configItem.getTitle());
            // Only the "wxapp" type is renamed, to "mp", for the detail launcher; every other type
            // passes through unchanged.
            newItem.setDirect_style(configItem.getType().equals("wxapp")? "mp" : configItem.getType());
            newItem.setUrl(configItem.getUrl());
            // An empty menu id becomes 0; a non-empty one must be a decimal integer, since
            // Integer.parseInt throws NumberFormatException otherwise.
            newItem.setMenuid(TextUtils.isEmpty(configItem.getMenuid())? 0 : Integer.parseInt(configItem.getMenuid()));
            newItem.setContentlistid(String.valueOf(configItem.getContentlistid()));
            // The appid, appkey and appurl travel with the item in a BaseServiceEntity set as its
            // mp field.
            BaseServiceEntity baseServiceEntity = new BaseServiceEntity();
            baseServiceEntity.setAppid(configItem.getAppid());
            baseServiceEntity.setAppkey(configItem.getAppkey());
            baseServiceEntity.setAppurl(configItem.getAppurl());
            newItem.setMp(baseServiceEntity);
            // Items with centre == 1 take the central icon instead of a star; if several are
            // flagged, each later one replaces the earlier one's image and click listener.
            if(configItem.getCentre() == 1) {
                ImageLoader.getInstance().displayImage(configItem.getIcon(),centerIcon);
                centerIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // newItem is a fresh object per iteration, so each listener opens its own
                        // item. An empty direct style means there is no target, so the tap goes to
                        // the more listener and is dropped if none is set.
                        if(TextUtils.isEmpty(newItem.getDirect_style())) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick();
                            }
                            return;
                        }
                        ActivityUtils.startNewsDetailActivity(getContext(),newItem);
                    }
                });
            } else {
                // Inflated with no parent, so the star view is attached only through
                // starGroup.addView below.
                View childView = LayoutInflater.from(getContext()).inflate(R.layout.star_child_view,null);
                TextView starName = childView.findViewById(R.id.tv_star_name);
                ImageView starCover = childView.findViewById(R.id.iv_star_cover);
                // isheadshow == 1 shows the title; any other value hides it without keeping its
                // space.
                if(configItem.getIsheadshow() == 1) {
                    starName.setVisibility(VISIBLE);
                    starName.setText(configItem.getTitle());
                } else {
                    starName.setVisibility(GONE);
                }
                ImageLoader.getInstance().displayImage(configItem.getIcon(),starCover);
                starGroup.addView(childView);
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.isEmpty(newItem.getDirect_style())) {
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick();
                            }
                            return;
                        }
                        ActivityUtils.startNewsDetailActivity(getContext(),newItem);
                    }
                });
            }
        }
        starGroup.requestLayout();
        starGroup.startRotation();
    }
    private void setupMsgList() {
        // With no sign-up messages the strip gets no layout manager or adapter.
        List<NewItem> newItemList = startEntity.getStart().getConfig().getPublicConfig().getSignup_content_list();
        if(newItemList == null || newItemList.size() == 0) return;
        // HORIZONTAL orientation makes spanCount the number of rows, so items flow sideways across
        // 2, 3 or 4 lines.
        StaggeredGridLayoutManager layoutManager = new MyStaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
        msgRecycler.setLayoutManager(layoutManager);
        int spacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        // Each message gets no top gap, two spacing units below and one to its right; a unit is
        // 5dp in pixels.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = 0;
                    outRect.bottom = spacing * 2;
                    outRect.right = spacing;
            }
        };
        msgRecycler.addItemDecoration(itemDecoration);
        msgAdapter = new LoopBannerAdapter();
        msgAdapter.setData(getContext(),newItemList);
        msgRecycler.setAdapter(msgAdapter);
        msgRecycler.startAutoScroll();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the planet-more row and the more icon lead to the same callback; with no listener
        // registered, the tap does nothing.
        if(id == R.id.iv_more || id == R.id.ll_planet_more) {
            if ( moreClickListener != null) {
                moreClickListener.onMoreClick();
            }
        }
    }
    public interface OnMoreClickListener {
        void onMoreClick();
    }
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }
    private void initViews(Context context) {
        // Inflating with this view as root attaches the layout as children, so the lookups below
        // search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_first_floor,this);
        topContentLayout = view.findViewById(R.id.rela_top_content);
        starGroup = view.findViewById(R.id.starGroup);
        centerIcon = view.findViewById(R.id.iv_center);
        bgIcon = view.findViewById(R.id.iv_bg);
        membersText = view.findViewById(R.id.tv_members);
        msgRecycler = view.findViewById(R.id.recycle_msg);
        planetMoreLayout = view.findViewById(R.id.ll_planet_more);
        contentLayout = view.findViewById(R.id.ll_content);
        planetMoreIcon = view.findViewById(R.id.iv_planet_more);
        moreIcon = view.findViewById(R.id.iv_more);
        planetMoreLayout.setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        // Runs last because it needs bgIcon, contentLayout and topContentLayout already found.
        applyScreenLayout();
    }
    // picks span count and background depending on the screen aspect ratio
    private void applyScreenLayout() {
        // Integer division truncates: 2340x1080 gives 2, 3120x1080 (about 2.9) also gives 2, and
        // 1920x1080 gives 1.
        int i = ScreenUtils.getScreenHeight(getContext())/ScreenUtils.getScreenWidth(getContext());
        // Ratios of 1 or below keep the layout's own margins and padding and only set the standard
        // background.
        if(i <= 1) {
            spanCount = 2;
            bgIcon.setImageResource(R.drawable.bg_stargroup);
            return;
        }else if(i<= 2) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        // Taller screens get a 70dp bottom margin on the content block, an alternate background
        // and 60dp of top padding; the margin is set on the existing params object in place.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMargins(0,0,0,getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_70DP));
        bgIcon.setImageResource(R.drawable.bg_stargroup_20_8);
        topContentLayout.setPadding(0,getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_60DP),0,0);
    }
}
