/*
 * Pauses and resumes the image loader as the list's scroll state changes, and pauses the video
 * that IjkVideoPlayerManager holds as current once that video sits inside this list and has
 * scrolled fully out of sight.
 */
package com.zt.player;

import android.graphics.Rect;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * For a list with inline videos: pauses image loading while the list is dragged
 * (pauseOnScroll) or flung (pauseOnFling), and pauses the playing video once its row has left the
 * screen.
 */
public class RecyclerViewVideoOnScrollListener extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public RecyclerViewVideoOnScrollListener(RecyclerView recyclerView, ImageLoader imageLoader,
                                             boolean pauseOnScroll, boolean pauseOnFling) {
        this.recyclerView = recyclerView;
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Idle always resumes the loader, whatever the two flags say, so a pause from dragging or
        // flinging ends once the list stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.resume();
        } else if ((newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll)
                || (newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling)) {
            imageLoader.pause();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        BaseIjkVideoView current = IjkVideoPlayerManager.getInstance().getCurrent();
        // getLocalVisibleRect returns false only when no part of the view is visible, so a
        // half-visible row keeps playing.
        if (current != null && current.isPlaying() && isInList(current)
                && !current.getLocalVisibleRect(new Rect())) {
            current.pause();
        }
    }

    private boolean isInList(BaseIjkVideoView videoView) {
        // Walks up the parent chain, so a video nested at any depth inside a row counts.
        for (ViewParent parent = videoView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == recyclerView) {
                return true;
            }
        }
        return false;
    }
}
