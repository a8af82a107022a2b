package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.NewItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zt.player.StandardIjkVideoView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter2;
import app.adapter.TiktokVideoAdapter;

/**
 * Short videos full screen, one a page (TiktokVideoAdapter: title, summary, account, likes): a swipe
 * snaps to the next page, whose video then plays
 * (looping, the screen kept on) in the one player of com.zt.player. The list opens at the tapped
 * video of the "list" extra ("position"); pulling down reloads and pulling up pages on, as the
 * subclass loads them (loadVideoList).
 */
public abstract class TikTokVideoActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    protected boolean isCategoryVideo;
    protected List<NewItem> videoList;
    protected WakeLockManager wakeLockManager;
    protected String contentId;
    protected int menuId;
    protected String categoryId;
    protected NewItem newItem;
    protected BaseListAdapter2<NewItem> videoAdapter;
    protected boolean isLoading;
    protected int pageSize = 10;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private LinearLayoutManager layoutManager;
    private StandardIjkVideoView videoView;
    private NewItem playingItem;
    private boolean pausedByLeaving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    /** The opening videos: those of "list" from "position" on. */
    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        List<NewItem> list = (List<NewItem>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        videoList = new ArrayList<>();
        if (list != null && position >= 0 && position < list.size()) {
            videoList.addAll(list.subList(position, list.size()));
        }
        wakeLockManager = new WakeLockManager(this);
    }

    @Override
    protected void initView() {
        findViewById(R.id.tiktok_back).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        videoAdapter = new TiktokVideoAdapter(this, null);
        videoAdapter.appendItems(videoList);
        recyclerView.setAdapter(videoAdapter);
        // the player goes with the page of the playing video as that page comes on screen
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View page) {
                int position = recyclerView.getChildAdapterPosition(page);
                FrameLayout container = ((TiktokVideoAdapter.VideoViewHolder) recyclerView.getChildViewHolder(page)).videoContainer;
                if (position >= 0 && position < videoAdapter.getItems().size() && videoAdapter.getItems().get(position).equals(playingItem)) {
                    attach(container, videoView);
                } else if (videoView != null && videoView.getParent() == container) {
                    container.removeView(videoView);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View page) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playCurrentPage();
                }
            }
        });
        initExtraView();
    }

    /** Views a subclass adds to the screen. */
    protected abstract void initExtraView();

    /** Loads the next page of videos (or the first, on a refresh). */
    public abstract void loadVideoList();

    /** Category mode: the opening video names the content and category; then the first page. */
    protected void initCategoryVideo() {
        contentId = newItem.getContentid();
        categoryId = newItem.getCategoryid();
        loadVideoList();
    }

    /** A new player over the pager; it plays the page in view unless a video is played first. */
    protected void initPlayer() {
        if (videoView != null && videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        videoView = new StandardIjkVideoView(this);
        videoView.setLoop(true);
        playingItem = null;
        recyclerView.post(() -> {
            if (playingItem == null) {
                playCurrentPage();
            }
        });
    }

    /** Plays this video in its page, keeping the screen on. */
    protected void playVideo(NewItem item) {
        playingItem = item;
        videoView.setVideoPath(item.getVideo());
        videoView.handleStartBtnClick();
        wakeLockManager.acquire();
        int position = videoAdapter.getItems().indexOf(item);
        RecyclerView.ViewHolder holder = position < 0 ? null : recyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof TiktokVideoAdapter.VideoViewHolder) {
            attach(((TiktokVideoAdapter.VideoViewHolder) holder).videoContainer, videoView);
        }
    }

    private void playCurrentPage() {
        View page = snapHelper.findSnapView(layoutManager);
        int position = page == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(page);
        List<NewItem> items = videoAdapter.getItems();
        if (position >= 0 && position < items.size() && !items.get(position).equals(playingItem)) {
            playVideo(items.get(position));
        }
    }

    /** Stops the pull-down and pull-up indicators. */
    protected void finishLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tiktok_back) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pausedByLeaving = true;
        }
        wakeLockManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByLeaving) {
            pausedByLeaving = false;
            videoView.handleStartBtnClick();
            wakeLockManager.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    /** Puts the player into a page's video container. */
    private static void attach(FrameLayout videoContainer, View player) {
        if (player.getParent() == videoContainer) {
            return;
        }
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        videoContainer.addView(player, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
