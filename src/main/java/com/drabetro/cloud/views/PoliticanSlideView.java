/*
 * Slide view that shows only the thumbnail of the first slide instead of a carousel. It starts
 * hidden. bindSlide stores the entity and stays hidden when there are no slides; otherwise it
 * shows itself and loads the first item's thumb with Universal Image Loader.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播图
 */
public class PoliticanSlideView extends BaseSlideNewsView {
    private ImageView thumbView;
    private SlideNewsEntity slideEntity;

    public PoliticanSlideView(Context context) {
        this(context, null);
    }

    public PoliticanSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoliticanSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_politican_slide, this);
        thumbView = (ImageView) findViewById(R.id.slide_thumb);
        // Hidden until bindSlide finds at least one slide.
        setVisibility(GONE);
    }

    @Override
    public void bindSlide(SlideNewsEntity entity) {
        // Stored before the check because hasSlides reads the field, not the argument.
        slideEntity = entity;
        if(!hasSlides()){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Only index 0 is displayed; further slides in the list are not shown.
        ImageLoader.getInstance().displayImage(slideEntity.getLists().get(0).getThumb(), thumbView,ImageOptionsUtils.getListOptions(1));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean hasSlides() {
        // True only for a non-null entity whose list is non-null and has at least one item.
        return slideEntity != null && slideEntity.getLists() != null && slideEntity.getLists().size() > 0;
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener singleTouchListener) {

    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }
}
