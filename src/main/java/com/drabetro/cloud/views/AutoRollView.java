package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * A flipper that rolls through its rows, one shown at a time; each subclass names the layout of a
 * row and reports taps on a row by its index. As it stands it rolls through the titles of a list
 * of news.
 */
public class AutoRollView extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    protected Context context;
    protected OnItemClickListener onItemClickListener;

    public AutoRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected int getItemLayoutId() {
        return R.layout.item_auto_roll;
    }

    /** Rolls through the titles of the list, one every qtime seconds. */
    public void setRollingList(List<NewItem> list, int qtime) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; list != null && i < list.size(); i++) {
            final int index = i;
            TextView row = (TextView) LayoutInflater.from(context).inflate(getItemLayoutId(), this, false);
            row.setText(list.get(i).getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
            addView(row);
        }
        setFlipInterval(Math.max(1, qtime) * 1000);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /** The 24-hour list: its first shownum titles (all when shownum is 0), one every qtime seconds. */
    public void set24HourList(List<NewItem> list, int shownum, int qtime) {
        setRollingList(list == null || shownum <= 0 || shownum >= list.size() ? list : list.subList(0, shownum), qtime);
    }
}
