/*
 * Fills a tag cloud with an entry's contents and routes a tapped tag by its handdata. A content
 * list id opens TwentyFourMoreActivity, otherwise a URL opens LinkActivity, and a tag with neither
 * does nothing. Each setData call builds a new PlanetTagAdapter and hands it to the cloud.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.feed.adapter.PlanetTagAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.views.tagcloud.TagCloudView;

import java.util.List;

public class PublicPlanetView extends RelativeLayout
{
    private TagCloudView tagCloudView;

    public PublicPlanetView(Context context)
    {
        this(context, null);
    }

    public PublicPlanetView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PublicPlanetView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.layout_public_planet, this);
        tagCloudView = (TagCloudView) findViewById(R.id.tagsView);

    }

    public void setData(NewItem item)
    {
        List<NewItem> items = item.getContents();
        // A null or empty list returns early, so the cloud keeps any adapter set by an earlier
        // call.
        if (items == null || items.size() == 0)
        {
            return;
        }
        PlanetTagAdapter adapter = new PlanetTagAdapter(getContext(), items);
        adapter.setOnPlanetClickListener(new PlanetTagAdapter.OnPlanetClickListener()
        {
            @Override
            public void onPlanetClick(NewItem newsItem)
            {
                // The content list id takes priority: a tag that has both an id and a URL opens
                // the list, and the URL is ignored.
                if (!TextUtils.isEmpty(newsItem.getHanddata().getContentlistid()))
                {
                    TwentyFourMoreActivity.start(getContext(), newsItem.getHanddata().getContentlistid(), newsItem.getHanddata().getTitle(), newsItem.getSiteid(), false);

                } else if (!TextUtils.isEmpty(newsItem.getHanddata().getUrl()))
                {
                    // The URL and title from handdata are passed as extras to LinkActivity,
                    // started from this view's context.
                    Intent intent = new Intent(getContext(), LinkActivity.class);
                    intent.putExtra("url", newsItem.getHanddata().getUrl());
                    intent.putExtra("title", newsItem.getHanddata().getTitle());
                    getContext().startActivity(intent);
                }
            }
        });
        tagCloudView.setAdapter(adapter);
    }
}
