package com.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages one item at a time and loops. From getMinLoopStartCount() items on,
 * the adapter set on it is shown with a copy of its last item before the first and a copy of its
 * first item after the last, so adapter position 1 is the first real item; when the pager comes to
 * rest on a copy it jumps to the item the copy stands for. It can also turn the pages by itself.
 */
public class LoopRecyclerViewPager extends RecyclerView {

    private static final int MIN_LOOP_START_COUNT = 2;

    /** Told the index (among the real items) of the page the pager rests on. */
    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    private LoopAdapter loopAdapter;
    private int currentPosition;
    private long autoScrollInterval;

    private final AdapterDataObserver loopStartObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            startAtFirstItem();
        }
    };

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (loopAdapter != null && loopAdapter.isLooping() && getScrollState() == SCROLL_STATE_IDLE) {
                turnToPosition(currentPosition + 1);
            }
            scheduleAutoScroll();
        }
    };

    public LoopRecyclerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public LoopRecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.unregisterAdapterDataObserver(loopStartObserver);
        }
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        currentPosition = 0;
        super.setAdapter(loopAdapter);
        if (loopAdapter != null) {
            loopAdapter.registerAdapterDataObserver(loopStartObserver);
            startAtFirstItem();
        }
    }

    /** Once the pager loops, moves it from the start onto the first real item. */
    private void startAtFirstItem() {
        if (loopAdapter != null && loopAdapter.isLooping() && currentPosition == 0) {
            moveToPosition(1, 0);
        }
    }

    /** The number of real items, without the looping copies. */
    public int getActualItemCount() {
        return loopAdapter == null ? 0 : loopAdapter.inner.getItemCount();
    }

    /** The number of items from which the pager loops (and adapter positions shift by one). */
    public int getMinLoopStartCount() {
        return MIN_LOOP_START_COUNT;
    }

    /** The index among the real items of the page the pager rests on. */
    public int getCurrentPosition() {
        return loopAdapter == null ? 0 : loopAdapter.realPosition(currentPosition);
    }

    /** Jumps, without animation, to this adapter position, offset pixels from the start edge. */
    public void moveToPosition(int position, int offset) {
        stopScroll();
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
        setCurrent(position);
    }

    /** Turns to the next page every intervalMs milliseconds while the pager loops; 0 stops it. */
    public void startAutoScroll(long intervalMs) {
        autoScrollInterval = intervalMs;
        scheduleAutoScroll();
    }

    /** Stops turning the pages until startAutoScroll is called again. */
    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (!pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.remove(listener);
    }

    /** Scrolls smoothly until this adapter position rests where the pager's pages rest. */
    private void turnToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        View next = layoutManager == null ? null : layoutManager.findViewByPosition(position);
        int[] distance = next == null ? null : snapHelper.calculateDistanceToFinalSnap(layoutManager, next);
        if (distance == null) {
            smoothScrollToPosition(position);
        } else {
            smoothScrollBy(distance[0], distance[1]);
        }
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoScrollInterval > 0) {
            postDelayed(autoScrollTask, autoScrollInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the pager holds the pages; the count starts again when it lifts.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loopAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        View snapView = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            // Not at rest on a page yet: the snap helper moves it there, and this runs again.
            return;
        }
        if (loopAdapter.isLooping()) {
            // On a copy: the same item, at the same place, from the real ones.
            int count = getActualItemCount();
            OrientationHelper helper = layoutManager.canScrollHorizontally()
                    ? OrientationHelper.createHorizontalHelper(layoutManager)
                    : OrientationHelper.createVerticalHelper(layoutManager);
            int offset = helper.getDecoratedStart(snapView) - helper.getStartAfterPadding();
            if (position == 0) {
                moveToPosition(count, offset);
                return;
            }
            if (position == count + 1) {
                moveToPosition(1, offset);
                return;
            }
        }
        setCurrent(position);
    }

    private void setCurrent(int position) {
        currentPosition = position;
        int real = getCurrentPosition();
        for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
            listener.onPageChanged(real);
        }
    }

    /** Shows the adapter set on the pager with a looping copy at each end. */
    private static final class LoopAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        LoopAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isLooping() {
            return inner.getItemCount() >= MIN_LOOP_START_COUNT;
        }

        int realPosition(int position) {
            int count = inner.getItemCount();
            if (!isLooping()) {
                return position;
            }
            return ((position - 1) % count + count) % count;
        }

        @Override
        public int getItemCount() {
            return isLooping() ? inner.getItemCount() + 2 : inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(realPosition(position));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The holder keeps this adapter's position, so taps report it with the shift of one.
            inner.onBindViewHolder(holder, realPosition(position));
        }
    }
}
