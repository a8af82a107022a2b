package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/**
 * News rows of ListView lists drawn as cards: the news row on a rounded white card, inset from
 * the list's edges.
 */
public class CardNewsItemUtils {

    /**
     * The card of item (convertView again when it is a card); a tap opens the news at position of
     * the whole list.
     */
    public static View getNewsItemView(final Context context, NewItem item, View convertView, ViewGroup parent,
                                       final int position, final List<NewItem> list, ListView listView) {
        FrameLayout card = (FrameLayout) convertView;
        if (card == null) {
            card = new FrameLayout(context);
            int inset = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
            card.setPadding(inset, inset / 2, inset, inset / 2);
        }
        View shown = card.getChildCount() > 0 ? card.getChildAt(0) : null;
        View row = NewsItemUtils.getNewsItemView(context, item, position, Integer.MAX_VALUE, shown, card, listView);
        // In the card the row is laid out by the card, with the card's params.
        row.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (row != shown) {
            card.removeAllViews();
            card.addView(row);
            row.setBackground(ShapeUtils.createRectangleGradientDrawable(
                    context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_8DP), Color.WHITE));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startNewsDetailActivity(context, position, list);
            }
        });
        return card;
    }
}
