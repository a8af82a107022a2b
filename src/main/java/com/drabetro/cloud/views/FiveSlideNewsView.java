package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.BaseListAdapter2;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.listener.SlideClickListener;
import com.drabetro.cloud.utils.glide.GlideLoader;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;

import java.util.List;

/**
 * The feed's banner: a looping pager of slides (image and title) that turns every qtime seconds,
 * with progress points and an optional header. A tapped slide goes to the SingleTouchListener when
 * the host set one, else to the SlideClickListener, which by default opens the slide's detail.
 * Subclasses give their own layout (with a LoopRecyclerViewPager of id recyclerView), slide
 * adapter and placing of the layout (addSlideView).
 */
public class FiveSlideNewsView extends BaseSlideNewsView {

    protected Context context;
    /** The pager, which addSlideView sizes. */
    protected View slideView;
    protected LoopRecyclerViewPager recyclerViewPager;
    protected SlideNewsEntity slideEntity;
    private BaseListAdapter2<NewItem> adapter;
    private TextView headerView;
    private SingleTouchListener singleTouchListener;
    private SlideClickListener slideClickListener = new SlideClickListener() {
        @Override
        public void onSlideClick(NewItem item) {
            ActivityUtils.startNewsDetailActivity(context, item);
        }
    };

    public FiveSlideNewsView(Context context) {
        this(context, null);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveSlideNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        recyclerViewPager = view.findViewById(R.id.recyclerView);
        recyclerViewPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        slideView = recyclerViewPager;
        headerView = view.findViewById(R.id.tv_header);
        addSlideView(view);
    }

    protected int getLayoutId() {
        return R.layout.five_slide_news_view;
    }

    /** The inset of the slides from each side. */
    protected int getPadding() {
        return 0;
    }

    /** Sizes the pager (full width, 16:9) and adds the inflated layout to this view. */
    protected void addSlideView(View view) {
        int width = DeviceUtils.getScreenWidth(context);
        slideView.setLayoutParams(new FrameLayout.LayoutParams(width, width * 9 / 16));
        addView(view);
    }

    /** The adapter of the slides. */
    protected BaseListAdapter2<NewItem> getSlideAdapter() {
        return new SlideAdapter();
    }

    /** The slides are in the pager: the points follow it and turn with it. */
    protected void onSlideDataLoaded(int count) {
        FiveSlideNewsPointsView points = findViewById(R.id.five_points_slide_view);
        if (points != null) {
            points.setVisibility(count > 1 ? VISIBLE : GONE);
            points.setSlideInterval(slideEntity.getQtime() * 1000);
            points.setRecyclerViewPager(recyclerViewPager);
        }
    }

    /** Shows the item's title above the slides when the item asks for its header. */
    public void setIsHeaderShow(NewItem item) {
        if (headerView == null) {
            return;
        }
        if (item.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.setText(item.getTitle());
            headerView.setTextColor(ActivityUtils.getThemeColor(context));
        } else {
            headerView.setVisibility(GONE);
        }
    }

    public void setSlider(SlideNewsEntity entity) {
        bindSlide(entity);
    }

    public void setOnSlideClickListenerV2(SlideClickListener listener) {
        this.slideClickListener = listener;
    }

    @Override
    public void bindSlide(SlideNewsEntity entity) {
        slideEntity = entity;
        if (!hasSlides()) {
            recyclerViewPager.stopAutoScroll();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (adapter == null) {
            adapter = getSlideAdapter();
            adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    onSlideTap(position);
                }
            });
            recyclerViewPager.setAdapter(adapter);
        }
        List<NewItem> lists = entity.getLists();
        adapter.setData(context, lists);
        onSlideDataLoaded(lists.size());
        if (lists.size() >= recyclerViewPager.getMinLoopStartCount()) {
            post(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPager.moveToPosition(1, 0);
                }
            });
        }
        recyclerViewPager.startAutoScroll((long) (entity.getQtime() * 1000));
    }

    private void onSlideTap(int position) {
        List<NewItem> lists = slideEntity.getLists();
        int count = lists.size();
        if (position < 0 || count == 0) {
            return;
        }
        // The looping pager shifts positions by one and shows a copy at each end.
        int index = count >= recyclerViewPager.getMinLoopStartCount() ? ((position - 1) % count + count) % count : position;
        if (singleTouchListener != null) {
            singleTouchListener.onSlideTouch(index);
        } else if (slideClickListener != null) {
            slideClickListener.onSlideClick(lists.get(index));
        }
    }

    @Override
    public void onResume() {
        if (hasSlides()) {
            recyclerViewPager.startAutoScroll((long) (slideEntity.getQtime() * 1000));
        }
    }

    @Override
    public void onPause() {
        recyclerViewPager.stopAutoScroll();
    }

    @Override
    public boolean hasSlides() {
        return slideEntity != null && slideEntity.getLists() != null && !slideEntity.getLists().isEmpty();
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener singleTouchListener) {
        this.singleTouchListener = singleTouchListener;
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    /** A slide: its image filling the pager, its title over the foot of the image. */
    private static class SlideAdapter extends BaseListAdapter2<NewItem> {

        @NonNull
        @Override
        public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_slide_news_item, parent, false);
            return new BaseViewHolder2(view, itemClickListener);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
            NewItem item = items.get(position);
            ImageView image = holder.itemView.findViewById(R.id.five_slide_image);
            TextView title = holder.itemView.findViewById(R.id.five_slide_title);
            title.setText(item.getTitle());
            GlideLoader.with(context).loadImage(item.getThumb(), image, ImageOptionsUtils.getGlideOptions(15));
        }
    }
}
