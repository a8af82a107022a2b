/*
 * Shows a list of picture addresses full screen in a ViewPager, one ImageView per page made as the
 * page is needed and loaded by imageLoader. The pager starts at the requested index, and a
 * page-change listener keeps the "n/total" text in step. The activity is the click listener of
 * every image, so a tap on any picture finishes it.
 */
package com.drabetro.cloud.interact;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;

import java.util.ArrayList;

/**
 * A web page's pictures full screen ("photoList"), opened at "index": swipe between them, with
 * "n/total" showing where one is; a tap closes the preview.
 */
public class DetailPicPreviewActivity extends BaseActivity {

    private ArrayList<String> photos;
    private int index;
    private TextView indicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "photoList" becomes an empty list, so getCount returns 0 and the pager has no
        // pages.
        photos = getIntent().getStringArrayListExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void initView() {
        indicator = findView(R.id.preview_indicator);
        ViewPager pager = findView(R.id.preview_pager);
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
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every image shares the activity as its listener, and onClick finishes whatever
                // view is tapped.
                image.setOnClickListener(DetailPicPreviewActivity.this);
                String photo = photos.get(position);
                // a local file (the sign-up's QR code) is given as its path
                imageLoader.displayImage(photo.startsWith("/") ? "file://" + photo : photo, image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages scrolled out of range are removed from the pager, so only nearby images
                // are kept.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The pager keeps the item within its pages, so with 5 photos an index of 9 lands on the
        // last one.
        pager.setCurrentItem(index, false);
        // Reads the item back from the pager and sets the text directly, because no page change is
        // reported when the start item is already 0.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Passes a 1-based position and the count to pic_preview_indicator, so the second of 4
        // photos passes 2 and 4.
        indicator.setText(getString(R.string.pic_preview_indicator, position + 1, photos.size()));
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
