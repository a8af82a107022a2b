/*
 * Draws a card for one item with its title, publish time and a cover image that appears only when
 * the item has a thumbnail. setData writes straight into views found once at construction, so one
 * instance can be rebound to a new item.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PublicListView extends RelativeLayout implements View.OnClickListener
{
    private ImageView coverView;
    private ImageView praiseStateView;
    private TextView titleView;
    private TextView timeView;
    private TextView praiseNumView;

    public PublicListView(Context context)
    {
        this(context, null);
    }

    public PublicListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.layout_discuss_module, this);
        titleView = (TextView) findViewById(R.id.tv_discuss_title);
        coverView = (ImageView) findViewById(R.id.iv_discuss_cover);
        praiseStateView = (ImageView) findViewById(R.id.iv_praise_state);
        praiseNumView = (TextView) findViewById(R.id.tv_praise_num);
        timeView = (TextView) findViewById(R.id.tv_publish_time);
    }

    public void setData(NewItem item)
    {
        titleView.setText(item.getTitle());
        // The publish time is shown exactly as the item supplies it, with no formatting.
        timeView.setText(item.getPublished());
        // A null or empty thumbnail hides the cover with GONE, so the layout closes the gap.
        // Otherwise the cover is made visible again, which matters when a view that hid it is
        // rebound.
        if (!TextUtils.isEmpty(item.getThumb()))
        {
            coverView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(item.getThumb(), coverView, ImageOptionsUtils.getListOptions(15));
        } else
        {
            coverView.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v)
    {

    }
}
