package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The news of one tag of a special (arguments contentId, tagId, shareSiteId), or of one politics
 * list. The special page loads the pages and hands them here; a tapped item opens its detail.
 */
public class SpecialListFragment extends BaseFragment {

    private final List<NewItem> items = new ArrayList<>();
    /** The next page to request; 1 while nothing is loaded. */
    private int page = 1;
    private SlideNewsListFragment.FeedAdapter adapter;

    public int getPage() {
        return page;
    }

    public void initSpecialData(SpecialItemListEntity entity) {
        updateSpecialData(entity, 1);
    }

    /** Page 1 replaces the tag's news, a later page is added to it. */
    public void updateSpecialData(SpecialItemListEntity entity, int page) {
        String tagId = getArguments() == null ? null : getArguments().getString("tagId");
        if (entity.getList() == null) return;
        for (SpecialItemListEntity.TagListEntity tag : entity.getList()) {
            if (tag.getTagid() != null && tag.getTagid().equals(tagId)) {
                show(tag.getLists(), page);
            }
        }
    }

    public void initPoliticsData(NewsItemEntity entity) {
        updatePoliticsData(entity, 1);
    }

    public void updatePoliticsData(NewsItemEntity entity, int page) {
        show(entity.getLists(), page);
    }

    private void show(List<NewItem> lists, int page) {
        if (page == 1) items.clear();
        if (lists != null) items.addAll(lists);
        this.page = page + 1;
        if (adapter != null) adapter.setList(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.special_list_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        RecyclerViewWithHeaderFooter list = findView(R.id.special_list);
        list.setLayoutManager(new LinearLayoutManager(currentActivity));
        adapter = new SlideNewsListFragment.FeedAdapter(currentActivity, list, false);
        adapter.setOnItemClickListener((position, v) -> ActivityUtils.startNewsDetailActivity(currentActivity, adapter.getItem(position)));
        list.setAdapter(adapter);
        adapter.setList(items);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }
}
