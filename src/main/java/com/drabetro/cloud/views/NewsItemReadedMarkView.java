package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * The read mark of a news item: shown once the member has read it, hidden before.
 */
public class NewsItemReadedMarkView extends AppCompatTextView {

    public NewsItemReadedMarkView(Context context) {
        this(context, null);
    }

    public NewsItemReadedMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.news_item_readed);
    }

    public void bindData(NewItem item) {
        setVisibility(item.getIsReaded() == 1 ? VISIBLE : GONE);
    }
}
