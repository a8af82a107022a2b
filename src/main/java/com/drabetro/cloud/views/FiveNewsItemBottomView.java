/*
 * Joins a news item's account name and its publish time into one line of text.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;

/**
 * The bottom row of a news item: its source (the publishing account) and its publish time.
 */
public class FiveNewsItemBottomView extends AppCompatTextView {

    public FiveNewsItemBottomView(Context context) {
        this(context, null);
    }

    public FiveNewsItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each part is added only when non-empty, and the two-space gap only when a name came before:
     * name "A" with time "09:30" gives "A  09:30", a missing name gives just "09:30", and both
     * missing give empty text.
     */
    public void bindData(RecyclerViewWithHeaderFooter parent, NewItem item, RecyclerView.ViewHolder holder) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(item.getAccount_name())) {
            text.append(item.getAccount_name());
        }
        if (!TextUtils.isEmpty(item.getPublished())) {
            text.append(text.length() > 0 ? "  " : "").append(item.getPublished());
        }
        setText(text);
    }
}
