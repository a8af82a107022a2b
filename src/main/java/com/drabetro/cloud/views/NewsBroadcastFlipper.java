/*
 * Fills the auto-rolling view with one inflated row per news item, each showing that item's title.
 * A tap on a row's title reports the item's list index to onItemClickListener, and rolling starts
 * once all rows have been added.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.R;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class NewsBroadcastFlipper extends AutoRollView {

    public NewsBroadcastFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(List<NewItem> items) {
        // On a null or empty list, the existing rows stay in place and startFlipping is not
        // called.
        if (items == null || items.size() == 0) return;
        removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // A final copy of the loop index lets each click lambda report its own row.
            final int index = i;
            LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(getItemLayoutId(), null);
            child.findViewById(R.id.title).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            });
            NewItem item = items.get(i);
            TextView title = child.findViewById(R.id.title);
            title.setText(item.getTitle());
            addView(child);
        }
        startFlipping();
    }

    @Override
    protected int getItemLayoutId() {
        return com.cj.yun.sheke.R.layout.view_news_broadcast_auto_flip;
    }
}
