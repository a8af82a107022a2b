/*
 * Shows a horizontal row of recommended public accounts with a module header above it. bind takes
 * the recommendations out of a PlatformItem, hands them to a PlatformAdapter and keeps the same
 * list. A tapped row position is looked up in that list and opened in PublicPlatformDetailActivity
 * with that entity's account id.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.adapter.PlatformAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;

import java.util.List;

public class PlatformRecommendView extends LinearLayout implements BaseListAdapter2.OnItemClickListener {
    private ModuleHeaderView headerView;
    private RecyclerView recyclerView;
    /**
     * The same list that was passed to the adapter, so adapter positions index straight into it.
     */
    private List<PlatformDetailEntity> entities;

    private PlatformAdapter adapter;
    private Context context;

    public PlatformRecommendView(Context context) {
        this(context, null);
    }

    public PlatformRecommendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_platform_recommend, this);
        headerView = findViewById(R.id.headerView);

        recyclerView = findViewById(R.id.recycler_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new PlatformAdapter();
        // Row taps come back to this view through onItemClick.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void bind(PlatformItem item) {
        List<PlatformDetailEntity> recommends = item.getRecommends();
        // A null or empty list returns before anything changes, so a previously bound list and
        // header stay on screen.
        if (recommends == null || recommends.size() == 0) {
            return;
        }
        this.entities = recommends;
        adapter.setData(context, entities);
        headerView.bindItem(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks up the tapped entity in the list last handed to the adapter in bind.
        PlatformDetailEntity entity = entities.get(position);
        Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
        // The detail screen receives the account under the key "accountid".
        intent.putExtra("accountid", entity.getAccountId());
        context.startActivity(intent);
    }
}
