package com.cmstopcloud.librarys.views.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.yun.sheke.R;

/**
 * A vertical layout of a pull-down header, the refreshable content and a load-more footer.
 * Negative top and bottom padding keep the header above and the footer below the visible area;
 * pulling scrolls this layout to show them. Only one refresh or load runs at a time.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private static final int HINT_PULL = 0;
    private static final int HINT_RELEASE = 1;
    private static final int HINT_WORKING = 2;
    private static final int HINT_NO_MORE = 3;

    // The content moves by half the finger distance
    private static final float DRAG_RESISTANCE = 2f;
    private static final long SCROLL_DURATION = 200L;

    private final View mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final View mFooterView;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterHint;
    private final T mRefreshableView;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mHasMoreData = true;
    private boolean mPullDownRefreshing;
    private boolean mPullUpLoading;

    private int mDragMode = DRAG_NONE;
    private float mDownY;
    private float mDragOriginY;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
        mFooterHeight = getResources().getDimensionPixelSize(R.dimen.refresh_footer_height);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_header_progressbar);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_hint);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_time);
        mFooterView = inflater.inflate(R.layout.pull_to_load_footer, this, false);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.pull_to_load_footer_hint);
        mRefreshableView = createRefreshableView(context, attrs);

        // The content takes the whole height; the header and footer sit in the negative padding
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        setPadding(0, -mHeaderHeight, 0, -mFooterHeight);
    }

    /**
     * Creates the content view. It is called from the constructor, before subclass fields are set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPullDown();

    /** True when the content is scrolled to its end and has items, so a pull up may start. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    /**
     * False shows "no more data" in the footer and stops pull-up and scroll loading until set back
     * to true.
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        if (!mPullUpLoading) {
            setFooterHint(hasMoreData ? HINT_PULL : HINT_NO_MORE);
        }
    }

    /** Shows "最后更新：label" under the header hint; an empty label hides the line. */
    public void setLastUpdatedLabel(CharSequence label) {
        if (TextUtils.isEmpty(label)) {
            mHeaderTime.setVisibility(View.GONE);
        } else {
            mHeaderTime.setText(getResources().getString(R.string.refresh_header_last_updated, label));
            mHeaderTime.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterBackgroundColor(int color) {
        mFooterView.setBackgroundColor(color);
    }

    /** Ends a pull-down refresh and hides the header. Does nothing when none is running. */
    public void onPullDownRefreshComplete() {
        if (!mPullDownRefreshing) {
            return;
        }
        mPullDownRefreshing = false;
        setHeaderHint(HINT_PULL);
        scrollToY(0, true);
    }

    /** Ends a pull-up load and hides the footer. Does nothing when none is running. */
    public void onPullUpRefreshComplete() {
        if (!mPullUpLoading) {
            return;
        }
        mPullUpLoading = false;
        setFooterHint(mHasMoreData ? HINT_PULL : HINT_NO_MORE);
        scrollToY(0, true);
    }

    /**
     * After delayMillis, shows the refreshing header and calls onPullDownToRefresh, unless a
     * refresh or load is running by then.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDownRefresh(smoothScroll);
            }
        }, delayMillis);
    }

    /** Called by subclasses when the content has been scrolled to its end. */
    protected void onScrolledToEnd() {
        if (mScrollLoadEnabled && mDragMode == DRAG_NONE) {
            startPullUpLoad();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    startDragIfNeeded(event.getY());
                }
                break;
            default:
                break;
        }
        return mDragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch, e.g. an empty list
                mDownY = event.getY();
                mDragMode = DRAG_NONE;
                return mPullRefreshEnabled || mPullLoadEnabled || mScrollLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    startDragIfNeeded(event.getY());
                }
                if (mDragMode != DRAG_NONE) {
                    dragTo(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragMode != DRAG_NONE) {
                    release();
                    mDragMode = DRAG_NONE;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isBusy() {
        return mPullDownRefreshing || mPullUpLoading;
    }

    private void startDragIfNeeded(float y) {
        float dy = y - mDownY;
        if (Math.abs(dy) <= mTouchSlop || isBusy()) {
            return;
        }
        if (dy > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
            mDragMode = DRAG_DOWN;
        } else if (dy < 0 && (mPullLoadEnabled || mScrollLoadEnabled) && isReadyForPullUp()) {
            mDragMode = DRAG_UP;
        } else {
            return;
        }
        cancelScrollAnimation();
        // Continue from the current offset, e.g. while a spring-back is still running
        mDragOriginY = y + getScrollY() * DRAG_RESISTANCE;
    }

    private void dragTo(float y) {
        int offset;
        if (mDragMode == DRAG_DOWN) {
            offset = Math.max(0, (int) ((y - mDragOriginY) / DRAG_RESISTANCE));
            scrollTo(0, -offset);
            setHeaderHint(offset >= mHeaderHeight ? HINT_RELEASE : HINT_PULL);
        } else {
            offset = Math.max(0, (int) ((mDragOriginY - y) / DRAG_RESISTANCE));
            scrollTo(0, offset);
            if (mHasMoreData) {
                setFooterHint(offset >= mFooterHeight ? HINT_RELEASE : HINT_PULL);
            } else {
                setFooterHint(HINT_NO_MORE);
            }
        }
    }

    private void release() {
        if (mDragMode == DRAG_DOWN && -getScrollY() >= mHeaderHeight) {
            startPullDownRefresh(true);
        } else if (mDragMode == DRAG_UP && getScrollY() >= mFooterHeight && mHasMoreData) {
            startPullUpLoad();
        } else {
            setHeaderHint(HINT_PULL);
            setFooterHint(mHasMoreData ? HINT_PULL : HINT_NO_MORE);
            scrollToY(0, true);
        }
    }

    private void startPullDownRefresh(boolean smoothScroll) {
        if (isBusy()) {
            return;
        }
        mPullDownRefreshing = true;
        setHeaderHint(HINT_WORKING);
        // Scroll first: the listener may complete the refresh synchronously
        scrollToY(-mHeaderHeight, smoothScroll);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpLoad() {
        if (isBusy() || !mHasMoreData) {
            return;
        }
        mPullUpLoading = true;
        setFooterHint(HINT_WORKING);
        scrollToY(mFooterHeight, true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setHeaderHint(int hint) {
        if (hint == HINT_WORKING) {
            mHeaderHint.setText(R.string.refresh_header_hint_refreshing);
        } else if (hint == HINT_RELEASE) {
            mHeaderHint.setText(R.string.refresh_header_hint_release);
        } else {
            mHeaderHint.setText(R.string.refresh_header_hint_pull);
        }
        mHeaderProgress.setVisibility(hint == HINT_WORKING ? View.VISIBLE : View.GONE);
    }

    private void setFooterHint(int hint) {
        if (hint == HINT_WORKING) {
            mFooterHint.setText(R.string.refresh_footer_hint_loading);
        } else if (hint == HINT_NO_MORE) {
            mFooterHint.setText(R.string.refresh_footer_hint_no_more);
        } else if (hint == HINT_RELEASE) {
            mFooterHint.setText(R.string.refresh_footer_hint_release);
        } else {
            mFooterHint.setText(R.string.refresh_footer_hint_pull);
        }
        mFooterProgress.setVisibility(hint == HINT_WORKING ? View.VISIBLE : View.GONE);
    }

    private void scrollToY(int y, boolean smooth) {
        cancelScrollAnimation();
        if (!smooth || getScrollY() == y) {
            scrollTo(0, y);
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void cancelScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }
}
