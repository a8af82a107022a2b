package com.drabetro.cloud.interact;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen preview of pictures: the extra "photoList" (urls or local paths), opened at the
 * extra "index"; a swipe turns to the next picture, a tap closes the preview.
 */
public class DetailPicPreviewActivity extends BaseActivity {

    private ArrayList<String> photos;
    private int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_pic_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        photos = getIntent().getStringArrayListExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        ViewPager pager = findView(R.id.viewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(DetailPicPreviewActivity.this);
                String photo = photos.get(position);
                imageLoader.displayImage(photo.startsWith("/") ? "file://" + photo : photo, imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(index);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
