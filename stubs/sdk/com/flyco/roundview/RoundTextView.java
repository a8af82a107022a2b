/*
 * Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview), a UI library that no registry
 * serves: only the members the app calls. A TextView with a rounded background, set from the
 * layout's rv_backgroundColor and rv_cornerRadius and changed through its delegate.
 */
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cj.yun.sheke.R;

public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        delegate = new RoundViewDelegate(this, a.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0),
                a.getDimension(R.styleable.RoundTextView_rv_cornerRadius, 0));
        a.recycle();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
