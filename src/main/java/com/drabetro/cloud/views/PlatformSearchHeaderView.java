/*
 * Header for search results that lists matching public accounts in a horizontal row, with a more
 * button beside it. bindData stores the result list and the search keyword. A tapped row opens
 * PublicPlatformDetailActivity for that entity's account id. The more button opens
 * PlatformMoreActivity with the stored keyword and a fromSearch flag set to true.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.adapter.PlatformSearchAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.util.List;

public class PlatformSearchHeaderView extends LinearLayout {
    private RecyclerView platformRecycler;
    /**
     * The last list passed to bindData; click positions index into it.
     */
    private List<PlatformDetailEntity> entities;
    private PlatformSearchAdapter adapter;
    /**
     * The search term forwarded to the more screen; it is null until bindData runs.
     */
    private String keyword;
    private ImageView moreButton;

    public PlatformSearchHeaderView(Context context) {
        this(context, null);
    }

    public PlatformSearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformSearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_search_header, this);
        platformRecycler = findViewById(R.id.recycler_platform);
        moreButton = findViewById(R.id.iv_more_platform);
        platformRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PlatformSearchAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter positions match indices of the list given to bindData, since the same
                // list feeds both.
                PlatformDetailEntity entity = entities.get(position);
                Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
                intent.putExtra("accountid", entity.getAccountId());
                context.startActivity(intent);
            }
        });
        platformRecycler.setAdapter(adapter);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlatformMoreActivity.class);
                // The keyword is read when the button is tapped, so the value from the latest
                // bindData call is sent.
                intent.putExtra("keyword", keyword);
                intent.putExtra("fromSearch", true);
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(List<PlatformDetailEntity> entities, String keyword) {
        this.keyword = keyword;
        this.entities = entities;
        // There is no null or empty check here; whatever is passed replaces the adapter's data.
        adapter.setData(getContext(), entities);
    }
}
