/*
 * Shows a news item's title, coloured by whether it has been read.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * The title row of a news item; a read item's title is greyed.
 */
public class FiveNewsItemTopView extends AppCompatTextView {

    public FiveNewsItemTopView(Context context) {
        this(context, null);
    }

    public FiveNewsItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NewItem item) {
        setText(item.getTitle());
        // Only a getIsReaded value of exactly 1 picks the grey 999999; 0 or any other value keeps
        // the dark 222222.
        setTextColor(ContextCompat.getColor(getContext(),
                item.getIsReaded() == 1 ? R.color.color_999999 : R.color.color_222222));
    }
}
