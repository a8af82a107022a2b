/*
 * Cycles through one row per item, showing a name, an address and a donation count, and slides
 * rows in and out with the marquee animations. init loads both animations once. setData replaces
 * all rows, sets the interval and starts flipping.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class DonateDynamicFlipper extends ViewFlipper {
    private Context context;
    /**
     * Milliseconds each row stays shown. A value set by setData persists, so later calls that pass
     * no delay keep it.
     */
    private int flipInterval = 4000;
    /**
     * Milliseconds for both the in and out animations, overriding the durations in the animation
     * resources.
     */
    private int animDuration = 500;

    public DonateDynamicFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        Animation in = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        in.setDuration(animDuration);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        out.setDuration(animDuration);
        setOutAnimation(out);
    }

    public void setData(List<NewItem> items,int addonDelay){
        // A null or empty list leaves the current rows and flipping untouched.
        if(items == null || items.size()==0){
            return;
        }
        removeAllViews();
        if(addonDelay>0){
            // addonDelay is in seconds, e.g. 5 gives 5000 ms; zero or a negative value keeps the
            // current interval.
            flipInterval = addonDelay*1000;
        }
        setFlipInterval(flipInterval);
        for (int i=0;i<items.size();i++){
            NewItem item = items.get(i);
            NewItem.HandData data = item.getHanddata();
            // Items without handdata add no row, so there can be fewer rows than items.
            if(data == null){
                continue;
            }
            // Inflated with no parent, so the row's root layout_ attributes are ignored and
            // addView applies the flipper's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_dynamic_flipper,null);
            TextView nameView = (TextView) view.findViewById(R.id.tv_name);
            TextView addressView = (TextView) view.findViewById(R.id.tv_address);
            TextView donatesView = (TextView) view.findViewById(R.id.tv_count);
            nameView.setText(data.getName());
            addressView.setText(data.getAddress());
            donatesView.setText(data.getDonates());
            addView(view);
        }
        startFlipping();
    }
}
