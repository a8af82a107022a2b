package com.drabetro.cloud.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;

/**
 * News rows of ListView lists: the feed's row of each item's style, made and bound by
 * FiveNewsItemUtils.
 */
public class NewsItemUtils {

    /**
     * The row of item: convertView again when it shows a row of the item's style, else a new row.
     * The row follows the item's own style whatever the list's displayMode.
     */
    public static View getNewsItemView(Context context, NewItem item, int position, int displayMode,
                                       View convertView, ViewGroup parent, ListView listView) {
        int style = FiveNewsItemUtils.getNewsItemStyle(item);
        RecyclerViewWithHeaderFooter.BaseViewHolder holder = null;
        if (convertView != null && Integer.valueOf(style).equals(convertView.getTag(R.id.news_row_style))) {
            holder = (RecyclerViewWithHeaderFooter.BaseViewHolder) convertView.getTag(R.id.news_row_holder);
        }
        if (holder == null) {
            holder = FiveNewsItemUtils.getViewHolder(parent, style);
            holder.itemView.setTag(R.id.news_row_style, style);
            holder.itemView.setTag(R.id.news_row_holder, holder);
        }
        // The feed's rows are bound with a RecyclerView's row params and laid out by the ListView
        // with its own.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FiveNewsItemUtils.bindItem(null, holder, item);
        holder.itemView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder.itemView;
    }
}
