/*
 * Shows three label texts above a DonateDynamicFlipper of donation rows, both filled from one
 * item's contents. setData hands the contents to the flipper and takes the labels from the first
 * content's handdata.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class DonateDynamicView extends LinearLayout {
    private DonateDynamicFlipper flipper;
    private TextView nameView,addressView,donatesView;

    public DonateDynamicView(Context context) {
        this(context, null);
    }

    public DonateDynamicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonateDynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LinearLayout.inflate(context, R.layout.layout_donate_dynamic,this);
        flipper = findViewById(R.id.dynamic_flipper);
        nameView = findViewById(R.id.tv_namekey);
        addressView = findViewById(R.id.tv_addresskey);
        donatesView = findViewById(R.id.tv_donateskey);
    }

    public void setData(NewItem item){
        // A delay of 0 keeps the flipper's current interval. The flipper is fed before the checks
        // below, so it gets the contents even when the labels stay unset.
        flipper.setData(item.getContents(),0);
        List<NewItem> contents = item.getContents();
        if(contents == null || contents.size() == 0){
            return;
        }
        // Labels come only from the first content; the other contents only feed flipper rows.
        NewItem.HandData data = contents.get(0).getHanddata();
        if(data == null){
            return;
        }
        nameView.setText(data.getNameKey());
        addressView.setText(data.getAddresskey());
        donatesView.setText(data.getDonateskey());
    }
}
