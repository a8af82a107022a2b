package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * A flipper that rolls through its rows, one shown at a time; each subclass names the layout of a
 * row and reports taps on a row by its index.
 */
public abstract class AutoRollView extends ViewFlipper {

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

    protected abstract int getItemLayoutId();
}
