/*
 * Shows one news image sized to the screen width, with its height derived from the item's aspect
 * ratio. When CmsCloudApplication.isGYHome is set, the image gets rounded corners and inset
 * widths, and the whole view opens the news detail on tap. Otherwise it is a square-cornered image
 * the full width of the screen.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnePhotoView extends LinearLayout implements View.OnClickListener {
    private RoundImageView thumb;
    private NewItem item;

    public OnePhotoView(Context context) {
        this(context, null);
    }

    public OnePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_one_photo_style, this);
        thumb = (RoundImageView) findViewById(R.id.thumb);
    }

    public void bindItem(NewItem item) {
        this.item = item;
        // The thumb's parameters are changed in place, so the width and height set below take
        // effect on the next layout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) thumb.getLayoutParams();
        // A missing or non-numeric ratio stays 0.
        float ratio = 0;
        try {
            if (item.getPhotoratio() != null) {
                ratio = Float.parseFloat(item.getPhotoratio());
            }
        } catch (NumberFormatException ignored) {
        }
        // A missing, unparseable or zero ratio falls back to 3, so a 1080px width gives a 360px
        // height.
        if (ratio == 0) {
            ratio = 3;
        }
        if (CmsCloudApplication.isGYHome) {
            thumb.setRadius(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_8DP));
            String parentId = item.getParentmenuid();
            // An item with a non-empty parent menu id other than "0" gets 15dp top and 4dp bottom
            // margins, and its width is the screen width minus 20dp and 25dp. Other items are only
            // 20dp narrower than the screen.
            if (!TextUtils.isEmpty(parentId) && !parentId.equals("0")) {
                layoutParams.setMargins(0,
                        getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_15DP),
                        0,
                        getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_4DP));
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
                layoutParams.width = layoutParams.width - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
            } else {
                layoutParams.width = ScreenUtils.getScreenWidth(getContext());
                layoutParams.width = layoutParams.width - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            }
            // The click listener is set only in this branch, so onClick runs only for GY home
            // images.
            setOnClickListener(this);
        } else {
            thumb.setRectangle(true);
            thumb.setRadius(0);
            layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        }
        // Width divided by ratio is truncated to whole pixels. For example, 1080 / 1.78 gives 606.
        layoutParams.height = (int) (layoutParams.width / ratio);
        ImageLoader.getInstance().displayImage(item.getIcon(), thumb, ImageOptionsUtils.getListOptions(1));
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startNewsDetailActivity(getContext(), item);
    }
}
