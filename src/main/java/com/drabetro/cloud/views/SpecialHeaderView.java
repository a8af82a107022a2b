/*
 * Header above a special-topic or politics list, holding a title, a summary, a top area and a grid
 * of category tags. Callers bind it with either bindSpecialItems or bindPolitics; both require a
 * HeaderCallback, which supplies the slide view and receives category and slide taps. For special
 * topics, the top area becomes an image, a slideshow or a live video according to the top area's
 * type, and a detail bottom view gets the topic's share data. Category lists longer than eight are
 * cut to seven tags plus a more cell. The embedded video is paused, resumed and released through
 * public methods and on detachment.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.SpecialCategoryAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.politics.entity.PoliticsListInfo;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.BaseIjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题ListView的HeaderView
 *
 */
public class SpecialHeaderView extends FrameLayout {

    protected RelativeLayout topContent;

    protected ImageView topImage;

    private TextView titleView;

    protected TextView summaryView;

    protected LinearLayout categoryLayout;

    protected GridView categoryGrid;

    /**
     * Created in the constructor and given share data in openDetail; it is released only through
     * destroyBottomView.
     */
    private OldNewsDetailBottomView bottomView;

    /**
     * Player for a type 3 top area; null until a stream is first shown, and null again after
     * detachment.
     */
    private DetailIjkVideoView videoView;

    private SpecialItemListEntity listEntity;
    private PoliticsListInfo politicsInfo;

    private SlideNewsEntity slideEntity;

    /**
     * Obtained from HeaderCallback.createSlideView on every bind, so it is null until one of the
     * bind methods runs.
     */
    private BaseSlideNewsView slideView;

    private SpecialCategoryAdapter categoryAdapter;

    private NewItem newItem;

    /**
     * The stream currently loaded into videoView. updateTopArea compares against it so the player
     * is not rebuilt for the same stream.
     */
    private String streamUrl = "";

    public SpecialHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.special_listview_header, this);
        topContent = (RelativeLayout) findViewById(R.id.top_content);

        topImage = (ImageView) findViewById(R.id.top_imageview);
        RelativeLayout.LayoutParams topImageParams =
                (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        topImageParams.width = LayoutParams.MATCH_PARENT;
        // A third of the screen width, e.g. 360 px on a 1080 px wide screen.
        topImageParams.height = ScreenUtils.getScreenWidth(context) / 3;
        topImage.setLayoutParams(topImageParams);

        titleView = (TextView) findViewById(R.id.special_title);
        summaryView = (TextView) findViewById(R.id.top_summary);
        categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
        categoryGrid = (GridView) findViewById(R.id.category_gridview);
        // A ColorDrawable with color 0 is fully transparent, so pressed cells show no highlight.
        categoryGrid.setSelector(new ColorDrawable(0));
        categoryAdapter = new SpecialCategoryAdapter(context);
        categoryGrid.setAdapter(categoryAdapter);

        // This runs before any bind, so the bottom view is first bound with a null newItem;
        // openDetail later supplies the real one.
        initBottomView();
    }

    /**
     * Packs the topic's share fields into a NewsDetailEntity, reusing share_image as the thumbnail
     * too, and passes it with the window's decor view to the bottom view. The cast requires the
     * view's context to be an Activity; any other context throws ClassCastException.
     */
    private void openDetail(String contentId, String title, String share_url, String summary, String share_image) {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(title);
        entity.setContentid(contentId);
        entity.setShare_url(share_url);
        entity.setSummary(summary);
        entity.setShare_image(share_image);
        entity.setThumb(share_image);
        bottomView.setNewItem(newItem);
        bottomView.setDetailData(null, entity, ((Activity) getContext()).getWindow().getDecorView());
    }

    /**
     * Returns one tag string per entry, in list order. A null list throws, which setCategoryList
     * avoids by checking first.
     */
    private List<String> extractTags(List<SpecialItemListEntity.TagListEntity> tagList) {
        List<String> tags = new ArrayList<>();
        for (SpecialItemListEntity.TagListEntity entity : tagList) {
            tags.add(entity.getTag());
        }

        return tags;
    }

    /**
     * Requires listEntity to be bound. After setCategoryList(false) cuts 12 tags to 7 plus more,
     * the adapter holds 8 entries against 12, so this returns false.
     */
    public boolean isAllCategoriesShown() {
        return (categoryAdapter.getList().size() == listEntity.getList().size());
    }

    private void initBottomView() {
        bottomView = new OldNewsDetailBottomView(getContext());
        bottomView.bindNewItem(newItem);
        bottomView.setup();
    }

    private void updateTopArea() {
        System.currentTimeMillis();
        final SpecialItemListEntity.Toparea area = listEntity.getToparea();
        // Without a top area, the whole header is hidden, including title and categories.
        if (area == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(listEntity.getTitle())) {
            titleView.setText(listEntity.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }
        // Types other than 1, 2 and 3 leave the top image and top content as they were.
        switch (area.getToptype()) {
            case 1:
                topImage.setVisibility(VISIBLE);
                topContent.setVisibility(GONE);
                ImageLoader.getInstance().displayImage(area.getThumb(), topImage,ImageOptionsUtils.getListOptions(3));
                break;
            case 2:
                topContent.removeAllViews();
                // slideView must already exist here; bindSpecialItems creates it before calling
                // this method.
                topContent.addView(slideView);
                topContent.setVisibility(VISIBLE);
                topImage.setVisibility(GONE);
                slideEntity = new SlideNewsEntity();
                slideEntity.setQtime(listEntity.getQtime());
                slideEntity.setLists(area.getThumbs());
                slideEntity.setTotal(area.getThumbstotal());
                slideView.bindSlide(slideEntity);
                break;
            case 3:
                // Rebuilding only when the stream has changed keeps a rebind with the same URL
                // from restarting playback.
                if (!streamUrl.equals(area.getStream())) {
                    streamUrl = area.getStream();
                    topContent.removeAllViews();
                    if (videoView != null) {
                        // The previous player is destroyed before a new one replaces it.
                        videoView.onDestroy(true);
                    }
                    videoView = new DetailIjkVideoView(getContext());
                    videoView.findView(videoView.getFullScreenBtnId()).setVisibility(GONE);
                    videoView.findView(videoView.getTopLayoutId()).setBackgroundColor(0x00000000);
                    videoView.setVideoPath(streamUrl);
                    int screenW = ScreenUtils.getScreenWidth(getContext());
                    // A 16:9 height computed from the screen width with integer division, e.g.
                    // 1080 * 9 / 16 = 607.
                    int height = screenW * 9 / 16;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, height);
                    topContent.setVisibility(VISIBLE);
                    topContent.addView(videoView, params);
                    videoView.handleStartBtnClick();
                }
                break;
        }
    }

    private List<String> getCategoryStrsWithListInfo(){
        List<String> tagList = new ArrayList<>();
        for (PoliticsListInfo.ListsInfo listsInfo : politicsInfo.getLists_info()) {
            tagList.add(listsInfo.getTitle());
        }
        return tagList;
    }

    /**
     * On the politics path, unlike updateTopArea, the header is always shown and the top area is
     * always the slideshow built from thumb_info.
     */
    private void updatePoliticsView(){
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(politicsInfo.getTitle())) {
            titleView.setText(politicsInfo.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(politicsInfo.getDesc())) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(politicsInfo.getDesc());
        } else {
            summaryView.setVisibility(GONE);
        }
        List<PoliticsListInfo.ThumbInfo> thumbInfoList = politicsInfo.getThumb_info();
        List<NewItem> thumbs = new ArrayList<>();
        // A null or empty thumb_info gives an empty slide list, which is still passed to
        // slideView.bindSlide.
        if(thumbInfoList != null && !thumbInfoList.isEmpty()){
            for (int i = 0; i < thumbInfoList.size(); i++) {
                NewItem newItem = new NewItem();
                PoliticsListInfo.ThumbInfo thumbInfo = thumbInfoList.get(i);
                newItem.setMenulink(thumbInfo.getUrl());
                newItem.setThumb(thumbInfo.getImgurl());
                newItem.setTitle(thumbInfo.getTitle());
                // Every slide is built as a link-type item that points at the thumbnail's URL.
                newItem.setAppid(3);
                newItem.setMenutype("link");
                thumbs.add(newItem);
            }
        }
        topContent.removeAllViews();
        topContent.addView(slideView);
        topContent.setVisibility(VISIBLE);
        topImage.setVisibility(GONE);
        slideEntity = new SlideNewsEntity();
        slideEntity.setLists(thumbs);
        slideEntity.setTotal(thumbs.size());
        slideView.bindSlide(slideEntity);
    }

    /**
     * Binds a special topic. Order matters: the slide view and the category listener are set up
     * before updateTopArea, which may add the slide view, and openDetail runs last with the
     * topic's share fields. A null callback throws IllegalArgumentException.
     */
    public void bindSpecialItems(SpecialItemListEntity listEntity, NewItem newItem, final HeaderCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("callback must not be null");
        this.listEntity = listEntity;
        this.newItem = newItem;
        // An empty description leaves the summary's visibility and text as they were.
        if (!TextUtils.isEmpty(listEntity.getDesc())) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(listEntity.getDesc());
        }
        // Type 1 shows the category grid and type 2 hides it; 0 and any other value leave it
        // unchanged.
        switch (listEntity.getType()) {
            case 0:
                break;
            case 1:
                categoryLayout.setVisibility(VISIBLE);
                break;
            case 2:
                categoryLayout.setVisibility(GONE);
                break;
        }
        slideView = callback.createSlideView();
        slideView.setSingleTouchListener(new SingleTouchListener() {
            @Override
            public void onSlideTouch(int position) {
                callback.onSlideTouch(position);
            }
        });

        categoryAdapter.setOnCategoryClickListener(new SpecialCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(int position) {
                callback.onCategoryClick(position);
            }
        });
        updateTopArea();
        openDetail(listEntity.getContentid(), listEntity.getTitle(), listEntity.getLink(), listEntity.getDesc(), listEntity.getThumb());

    }


    /**
     * Binds a politics list. The category area is always shown and the top area is always a
     * slideshow. No bottom-view detail is set, and listEntity is not touched.
     */
    public void bindPolitics(PoliticsListInfo politicsInfo, final HeaderCallback callback){
        if (callback == null)
            throw new IllegalArgumentException("callback must not be null");
        this.politicsInfo = politicsInfo;
        categoryLayout.setVisibility(VISIBLE);
        slideView = callback.createSlideView();
        slideView.setSingleTouchListener(new SingleTouchListener() {
            @Override
            public void onSlideTouch(int position) {
                callback.onSlideTouch(position);
            }
        });

        categoryAdapter.setOnCategoryClickListener(new SpecialCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onClick(int position) {
                callback.onCategoryClick(position);
            }
        });
        updatePoliticsView();
    }

    public SlideNewsEntity getSlideNewsEntity() {
        return slideEntity;
    }

    /**
     * 计算GridView的高
     */
    public void setGridViewHeight(int itemCount) {
        // Computes rows for a four-column grid, rounded up: 9 items give 2 rows plus 1, so 3 rows
        // of DIMEN_47DP each. 0 items give a height of 0.
        int row = itemCount / 4;
        if (itemCount % 4 != 0) {
            row = itemCount / 4 + 1;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryGrid.getLayoutParams();
        params.height = row * getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_47DP);
        categoryGrid.setLayoutParams(params);
    }

    /**
     * Position 7 is the eighth cell, which is the more cell when a list of more than 8 tags has
     * been cut to 7 plus more.
     */
    public boolean shouldShowMore(int position) {
        return listEntity != null && listEntity.getList().size() > 8
                && position == 7 && !isAllCategoriesShown();
    }

    public void pauseVideo() {
        // Acts only for a type 3 top area whose player is currently playing.
        if (videoView != null && listEntity != null && listEntity.getToparea() != null
                && listEntity.getToparea().getToptype() == 3 && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resumeVideo() {
        // Restarts only when the player is not paused, playing or completed and not in state 6, so
        // a stream the user paused stays paused.
        if (videoView != null && listEntity != null && listEntity.getToparea() != null
                && listEntity.getToparea().getToptype() == 3 && videoView.getCurrentState() != BaseIjkVideoView.STATE_PAUSE
                && videoView.getCurrentState() != BaseIjkVideoView.STATE_PLAYING
                && videoView.getCurrentState() != BaseIjkVideoView.STATE_COMPLETE
                && videoView.getCurrentState() != 6) {
            videoView.handleStartBtnClick();
        }
    }

    public void updateCategories(){
        if(politicsInfo == null || politicsInfo.getLists_info() == null || politicsInfo.getLists_info().isEmpty()) return;
        List<String> iniList = getCategoryStrsWithListInfo();
        List<Boolean> isSelected = categoryAdapter.getSelectedStates();
        // Selection states are seeded once, with the first category selected, for every category,
        // including those later cut off; e.g. 10 titles give 10 states though only 8 cells show.
        if(isSelected.size() == 0){
            int indexMax = iniList.size();
            for (int i = 0; i < indexMax;i++){
                if(i == 0){
                    isSelected.add(true);
                } else {
                    isSelected.add(false);
                }
            }
        }
        // More than 8 titles become the first 7 plus a more label, e.g. 10 titles give 8 cells;
        // exactly 8 titles are shown as they are.
        if (iniList.size() > 8){
            iniList = iniList.subList(0, 7);
            iniList.add(getResources().getString(R.string.more));
        }
        categoryAdapter.setCategories(iniList);
    }

    public void setCategoryList(boolean showAll) {
        if (listEntity == null || listEntity.getList() == null || listEntity.getList().size() == 0) {
            return;
        }
        // Only type 1 is filled, which is the type that shows the category grid in
        // bindSpecialItems.
        if(listEntity.getType() != 1) return;
        List<String> iniList = extractTags(listEntity.getList());
        List<Boolean> isSelected = categoryAdapter.getSelectedStates();
        if(isSelected.size() == 0){
            int indexMax = iniList.size();
            for (int i = 0; i < indexMax;i++){
                if(i == 0){
                    isSelected.add(true);
                } else {
                    isSelected.add(false);
                }
            }
        }
        // showAll skips the cut, so the adapter then holds every tag and isAllCategoriesShown
        // becomes true.
        if (!showAll && iniList.size() > 8) {
            iniList = iniList.subList(0, 7);
            iniList.add(getResources().getString(R.string.more));
        }
        categoryAdapter.setCategories(iniList);
    }

    /**
     * Replaces the adapter's categories with the given labels as they are, with no cut and no
     * seeding of selection states.
     */
    public void setCategoryList(List<String> list){
        categoryAdapter.setCategories(list);
    }

    public void selectCategory(int position) {
        // Marks exactly the given position as selected and clears the rest; a position outside the
        // list clears all of them.
        List<Boolean> isSelected = categoryAdapter.getSelectedStates();
        int indexMax = isSelected.size();
        for (int i = 0; i < indexMax;i++){
            if(i == position){
                isSelected.set(i, true);
            } else {
                isSelected.set(i, false);
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Callers must call this when the page is done, since detachment releases only the video
     * player.
     */
    public void destroyBottomView() {
        bottomView.destroy();
    }

    /** The header is discarded with its page, so its stream player is released with it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            videoView.onDestroy(true);
            videoView = null;
            // Clearing the stream lets a later updateTopArea with the same URL build a new player
            // instead of skipping it.
            streamUrl = "";
        }
    }

    /**
     * Supplied to both bind methods, which call createSlideView each time and forward slide and
     * category taps to it with the tapped position.
     */
    public interface HeaderCallback {
        void onCategoryClick(int position);

        BaseSlideNewsView createSlideView();

        void onSlideTouch(int position);
    }
}
