/*
 * Shows the first three child items of an entry as images, two stacked on the left and one on the
 * right, and opens the news detail for the tapped image. The view's size is fixed at construction
 * from the screen width. setData loads the images and attaches listeners, and onClick maps the
 * tapped view back to an index in the stored list.
 */
package com.drabetro.cloud.callera.views;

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

import java.util.List;

public class PublicLeftRightView extends LinearLayout implements View.OnClickListener
{
    private ImageView leftTopView;
    private ImageView leftBottomView;
    private ImageView rightView;
    /**
     * Kept from the last setData call so that onClick can map a tapped image to its item. Entries
     * after the third are never shown.
     */
    private List<NewItem> items;

    public PublicLeftRightView(Context context)
    {
        this(context, null);
    }

    public PublicLeftRightView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicLeftRightView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.layout_public_left_right, this);
        leftTopView = (ImageView) findViewById(R.id.iv_leftTop);
        leftBottomView = (ImageView) findViewById(R.id.iv_leftBottom);
        rightView = (ImageView) findViewById(R.id.iv_right);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // The width spans the screen and the height is half of that width less 20dp. For example,
        // a 1080 px screen with 20dp equal to 60 px gives (1080 - 60) / 2 = 510 px.
        layoutParams.height = (layoutParams.width - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP)) / 2;
        setLayoutParams(layoutParams);
    }

    public void setData(NewItem item)
    {
        items = item.getItems();
        // With fewer than three items, a first bind leaves the images empty and no listeners
        // attached, so taps do nothing.
        if (items == null || items.size() < 3)
        {
            return;
        }
        ImageLoaderUtils.displayImage(items.get(0).getIcon(), leftTopView, ImageOptionsUtils.getListOptions(4));
        ImageLoaderUtils.displayImage(items.get(1).getIcon(), leftBottomView, ImageOptionsUtils.getListOptions(4));
        ImageLoaderUtils.displayImage(items.get(2).getIcon(), rightView, ImageOptionsUtils.getListOptions(19));
        leftTopView.setOnClickListener(this);
        leftBottomView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Repeats the three-item guard because a later setData call may have replaced the list
        // with a shorter one after the listeners were attached.
        if (items == null || items.size() < 3)
        {
            return;
        }
        NewItem item = null;
        switch (v.getId())
        {
            case R.id.iv_leftTop:
                item = items.get(0);
                break;
            case R.id.iv_leftBottom:
                item = items.get(1);
                break;
            case R.id.iv_right:
                item = items.get(2);
        }
        ActivityUtils.startNewsDetailActivity(getContext(),item);
    }
}
