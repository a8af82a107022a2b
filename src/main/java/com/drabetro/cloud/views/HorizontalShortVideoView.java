/*
 * Builds a vertical card from an inflated layout and gives the cover and length label their fixed
 * look once, in the constructor. bindData then fills the cover, length and title from a NewItem.
 * It sets all three views on each call, so a reused card shows only the latest item.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideLoader;

/**
 * A card of a horizontal short-video strip: the 16:9 cover with the video's length, and its title.
 */
public class HorizontalShortVideoView extends LinearLayout {

    private final ImageView coverView;
    private final TextView lengthView;
    private final TextView titleView;

    public HorizontalShortVideoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_short_video_item, this);
        coverView = findViewById(R.id.iv_cover);
        lengthView = findViewById(R.id.tv_length);
        titleView = findViewById(R.id.tv_title);
        int width = getResources().getDimensionPixelSize(R.dimen.DIMEN_150DP);
        // The inflated layout params are changed in place before the first measure, so the new
        // size is used when the card is first laid out.
        coverView.getLayoutParams().width = width;
        // The height follows the width at 16:9 with integer division. For a 300px width it is 300
        // * 9 / 16 = 2700 / 16 = 168 (168.75 truncated).
        coverView.getLayoutParams().height = width * 9 / 16;
        lengthView.setBackground(ShapeUtils.createRectangleGradientDrawable(
                getResources().getDimension(R.dimen.DIMEN_5DP), getResources().getColor(R.color.color_0F0F0F)));
    }

    public void bindData(NewItem item) {
        // The thumbnail loads asynchronously into the cover; each bind starts a request for the
        // current item.
        GlideLoader.with(getContext()).loadImage(item.getThumb(), coverView, ImageOptionsUtils.getGlideOptions(1));
        lengthView.setText(item.getPalytime());
        // TextUtils.isEmpty treats null and "" alike, so an item with no play time hides the label
        // instead of showing an empty rounded background.
        lengthView.setVisibility(TextUtils.isEmpty(item.getPalytime()) ? GONE : VISIBLE);
        titleView.setText(item.getTitle());
    }
}
