/*
 * Builds one row per recommended item into the list commendspics_list, which setData looks up by
 * id, so that list must already sit inside this view before setData runs. Each row loads its
 * thumbnail through the shared image loader, shows its title, and on a tap starts the picture
 * detail screen for that item.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * A gallery's end page: the recommended galleries, each with its picture and title; a tap opens
 * that gallery, from the same page source.
 */
public class CommendPicsView extends LinearLayout {

    public CommendPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<NewItem> commends, final Activity activity, final String sourceName) {
        LinearLayout list = findViewById(R.id.commendspics_list);
        // Clearing first makes each call replace the rows, so calling setData twice never doubles
        // them; an empty list leaves no rows.
        list.removeAllViews();
        for (final NewItem item : commends) {
            // Inflated without attaching, so the row takes the list's layout params and is added
            // below only once its content and listener are set.
            View row = LayoutInflater.from(activity).inflate(R.layout.item_commendspics, list, false);
            ImageLoader.getInstance().displayImage(item.getThumb(), (ImageView) row.findViewById(R.id.commendspics_image),
                    ImageOptionsUtils.getListOptions(1));
            ((TextView) row.findViewById(R.id.commendspics_title)).setText(item.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets this item's content and site ids, plus the source
                    // name given to setData.
                    activity.startActivity(new Intent(activity, DetailPicItemActivity.class)
                            .putExtra("contentid", item.getContentid())
                            .putExtra("siteid", item.getSiteid())
                            .putExtra("pageSource", sourceName));
                    AnimationUtil.setActivityAnimation(activity, 0);
                }
            });
            list.addView(row);
        }
    }
}
