/*
 * Inflates the blank divider layout into itself when constructed. It holds no state and adds no
 * behaviour, and all three constructors end in the same init call.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cj.yun.sheke.R;

public class NewsDividerView extends LinearLayout {
    public NewsDividerView(Context context) {
        this(context, null);
    }

    public NewsDividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_blank_divider, this);
    }
}
