/*
 * Slides its first child, the basement, in and out above its second child by changing the
 * basement's top margin: near 0 shows it fully, and -(contentHeight + collapseHeight) hides it.
 * The touch methods move the margin directly while dragging and start a Scroller on release.
 * computeScroll then maps each scroller position back to a margin, using the sign of dragOffset to
 * tell a pull-down, a push-up and a programmatic move apart. init must run once both children
 * exist, and the listener must be set before init's first layout pass starts the intro.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.drabetro.cloud.fragments.NewsContainers;
import com.drabetro.cloud.utils.ScreenUtils;
import com.zt.player.R;

public class GYHomeStickyView extends LinearLayout {
    private View basementLayout;
    private View currentLayout;
    private LinearLayout.LayoutParams layoutParams;
    private int contentHeight;
    /**
     * In pixels, computed once at construction from the bar heights ScreenUtils holds at that
     * moment.
     */
    private final int collapseHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_151DP) - ScreenUtils.topBarHeight;
    private final int extraHeight = ScreenUtils.bottomBarHeight;
    protected Scroller scroller;
    private float touchDownX;
    private float touchDownY;
    private boolean isTopScrolled;
    private boolean intercepted;
    /**
     * Finger travel since ACTION_DOWN scaled by dragFactor: positive means pulled down and
     * negative pushed up, while 0 marks a programmatic scroll in computeScroll.
     */
    private double dragOffset;
    private InertScrollListener inertScrollListener;
    /**
     * Release progress of the last pull-down, kept so computeScroll can choose the half-open end
     * state.
     */
    private float progress;
    /**
     * True once the basement is fully shown; a middle band of margins leaves it unchanged.
     */
    private boolean isAtTop;
    private boolean isExpanding;
    private int duration = 400;
    private float dragFactor = 0.4f;
    public GYHomeStickyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GYHomeStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
    }

    @Override
    public void computeScroll() {

        // refresh the top state from the basement layout's current margin
        if (Math.abs(layoutParams.topMargin) >= contentHeight - collapseHeight - extraHeight - 3) {
            isAtTop = false;
        } else if (layoutParams.topMargin >= -3) {
            isAtTop = true;
        }

        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();

            // Pull-down release. With 1000/300/50 and dragOffset 100 the scroller runs from -300
            // to -400, giving margins -1200 to -1300. In the last 20px the margin snaps to 0 if
            // currY is above -20, otherwise to half-open or hidden.
            if (dragOffset > 0) {
                if (Math.abs(currY) + 20 >= Math.abs(scroller.getFinalY())) {
                    if (currY > -20) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        // Only a release between 50% and 85% of the pull ends half-open, at -1000
                        // - 300 + 175 = -1125 in the example numbers.
                        if (0.5 <= progress && progress < 0.85){

                            layoutParams.setMargins(0,(int) (-contentHeight - collapseHeight + (collapseHeight + extraHeight) * 0.5), 0, 0);
                        }else {
                            layoutParams.setMargins(0,-contentHeight - collapseHeight, 0,0);
                        }
                    }
                } else {
                    layoutParams.setMargins(0, (int) (currY - Math.abs(dragOffset - contentHeight)),0,0);
                }
            } else if (dragOffset  < 0){
                if (Math.abs(currY) + 20 >= Math.abs(scroller.getFinalY())) {
                    if (currY > -20) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, -contentHeight - collapseHeight, 0, 0);
                    }
                } else {
                    layoutParams.setMargins(0, (int) (currY + dragOffset),0,0);
                }
            } else {
                // Programmatic move: the margin is currY - contentHeight, but any currY under
                // collapseHeight + 20 snaps to hidden, and an expanding scroll snaps to 0 in its
                // last 20px.
                if (isExpanding && currY + 20 > contentHeight)
                    layoutParams.setMargins(0, 0, 0,0);
                else if (currY - 20 < collapseHeight) {
                    layoutParams.setMargins(0, -contentHeight - collapseHeight, 0,0);
                }else {
                    layoutParams.setMargins(0, currY - contentHeight, 0,0);
                }
            }
            basementLayout.setLayoutParams(layoutParams);
        }
        // Requests another frame on every call, so computeScroll keeps running even when the
        // scroller is idle.
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public View getBasementLayout() {
        return basementLayout;
    }

    public View getCurrentLayout() {
        return currentLayout;
    }

    /**
     * The list's at-top flag decides whether a downward drag is taken over while the basement is
     * hidden.
     */
    public void bindNewsContainers(NewsContainers fragment) {
        fragment.setOnScrollListener(new NewsContainers.OnScrollListener() {
            @Override
            public void onScrolled(boolean isAtTop, int dx, int dy) {
                Log.d("GYHomeStickyView", "onScrolled: isTop = " + isAtTop);
                isTopScrolled = isAtTop;
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
    }

    /**
     * onDrag receives drag progress, onScrollAnimate the direction and duration of each started
     * scroll, and onThresholdReached a release that ends half-open.
     */
    public interface InertScrollListener {
        void onThresholdReached();
        void onScrollAnimate(boolean isExpanding, int duration);

        void onDrag(float dragOffset);
    }
    /**
     * Children are taken by index, so the basement must be child 0 and the content child 1.
     */
    public void init() {
        basementLayout = getChildAt(0);
        currentLayout = getChildAt(1);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener removes itself, so sizing and the intro happen on the first layout
                // pass only.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentHeight = getHeight();
                // This params object is the one every later margin change mutates; the touch and
                // scroll code read it, so they depend on this pass having run.
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        contentHeight
                );
                basementLayout.setLayoutParams(layoutParams);
                basementLayout.setEnabled(true);
                // The content layer is the container height plus collapseHeight.
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        contentHeight + collapseHeight);
                currentLayout.setLayoutParams(layoutParams);
                playIntroAnimation();
            }
        });
    }

    /**
     * Nudges the basement up by 20% and back: with contentHeight 1000 the margin goes from 0 to
     * -200, then after 1s back to 0.
     */
    public void playIntroAnimation() {
        smoothScrollTo(contentHeight, (int)(-contentHeight * 0.2), 1000);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo((int)(0.8 * contentHeight), (int)(0.2 * contentHeight), 1000);
            }
        }, 1000);
    }

    public boolean isAtTop() {
        return isAtTop;
    }
    public void resetToCollapsed() {
        dragOffset = 0;
        // With dragOffset 0 every currY here is below collapseHeight, so computeScroll keeps the
        // margin hidden while the listener hears of a 200ms collapse.
        smoothScrollTo(-collapseHeight, (int) -(collapseHeight - (0.0 - (collapseHeight + extraHeight) * 0.5)), 200);
    }

    public void smoothScrollTo(int startY, int dy, int duration) {
        scroller.startScroll(0, startY, 0, dy, duration);
        // Positive dy reports an expanding animation unless duration is 100; zero or negative dy
        // reports collapsing. The listener is called with no null check.
        if(dy > 0) {
            if(duration != 100) {
                inertScrollListener.onScrollAnimate(true,duration);
            }
        }else {
            inertScrollListener.onScrollAnimate(false,duration);
        }
        postInvalidate();
    }

    public void scrollDownToReveal() {
        dragOffset = 0;
        // Does nothing while shown. Otherwise the margin stays hidden until currY passes
        // collapseHeight + 20, then rises to 0.
        if (!isAtTop) {
            isExpanding = true;
            smoothScrollTo(0, contentHeight, duration);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The touch-down coordinates saved here are reused by onTouchEvent, which may
                // first see a gesture at a MOVE after interception.
                intercepted = false;
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - touchDownX;
                float dy = ev.getY() - touchDownY;

                // mostly horizontal or no movement: let children handle it
                if (Math.abs(dx) - Math.abs(dy) > 3 || dx == 0 && dy == 0) {
                    intercepted = false;
                } else {
                    // While hidden, only a downward drag with the list at its top is taken; while
                    // shown, every vertical drag is.
                    if (!isAtTop) {
                        if (isTopScrolled && dy > 0) {
                            intercepted = true;
                        } else {
                            intercepted = false;
                        }
                    } else {
                        intercepted = true;
                    }
                }
                break;
            default:
                break;
        }
        return intercepted;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning true from DOWN keeps the rest of the gesture coming to this view.
                intercepted = true;
                dragOffset = 0;

                // Uses narrower bands than computeScroll: a magnitude of contentHeight - 3 counts
                // as hidden, -2 or above as shown.
                if (Math.abs(layoutParams.topMargin) >= contentHeight - 3) {
                    isAtTop = false;
                } else if (layoutParams.topMargin >= -2) {
                    isAtTop = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Example: a 500px finger move gives dragOffset 200.
                dragOffset = (moveY - touchDownY) * dragFactor;

                // Margin is dragOffset - contentHeight - collapseHeight, so 100 gives -1200 with
                // 1000/300. From collapseHeight + extraHeight onward it is capped at
                // -contentHeight + extraHeight, while progress can exceed 1.
                if (!isAtTop && layoutParams.topMargin < 0 && dragOffset > 0) {
                    if(dragOffset < collapseHeight + extraHeight) {
                        layoutParams.setMargins(0, (int) dragOffset - contentHeight - collapseHeight, 0, 0);
                    } else {
                        layoutParams.setMargins(0, -contentHeight + extraHeight, 0, 0);
                    }
                    basementLayout.setLayoutParams(layoutParams);
                   if(inertScrollListener != null) {
                       float progress = (float) (dragOffset / (collapseHeight + extraHeight));
                       inertScrollListener.onDrag(progress);
                   }
                }
               else if(isAtTop && dragOffset < 0) {
                    layoutParams.setMargins(0, (int) Math.ceil(dragOffset), 0, 0);
                    basementLayout.setLayoutParams(layoutParams);
                    if(inertScrollListener != null) {
                        float progress = (float) (dragOffset / (contentHeight * 0.2));
                        inertScrollListener.onDrag(progress);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isAtTop && layoutParams.topMargin < 0 && dragOffset > 0) {
                    float progress = (float) (dragOffset / (collapseHeight + extraHeight));
                    this.progress = progress;
                    // Under 50% snaps back to hidden; 50% to 85% settles half-open and fires the
                    // threshold; 85% or more reveals fully in 400ms.
                    if(progress < 0.5) {
                        smoothScrollTo(-collapseHeight, (int) -dragOffset, 200);
                    } else if(progress < 0.85) {
                        smoothScrollTo(-collapseHeight, (int) -(dragOffset - (collapseHeight + extraHeight) * 0.5), 100);
                        if(inertScrollListener != null) {
                            inertScrollListener.onThresholdReached();
                        }
                    } else {
                        smoothScrollTo(0, (int) Math.abs(dragOffset - contentHeight), 400);
                    }
                }
               else if(isAtTop && dragOffset < 0) {
                    // A push of up to 20% of contentHeight springs back to 0; from 20% on, the
                    // basement hides.
                    if(Math.abs(dragOffset) <= contentHeight * 0.2) {
                        smoothScrollTo(0,(int) -dragOffset, 200);
                    }
                    if(Math.abs(dragOffset) >= contentHeight * 0.2) {
                        smoothScrollTo(0,(int) -(contentHeight + dragOffset + collapseHeight), 400);
                    }
                }
                break;
            default:
                break;
        }
        return intercepted;
    }

    public void scrollUpToHide() {
        dragOffset = 0;
        if (isAtTop) {
            isExpanding = false;
            // Scrolls from contentHeight down to collapseHeight: with 1000/300 the margin moves
            // from 0 toward -700, then snaps to -1300 once currY drops under 320.
            smoothScrollTo(contentHeight, -contentHeight + collapseHeight, duration);
        }
    }

    /**
     * Only the programmatic reveal and hide use this duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnInertScrollListener(InertScrollListener listener) {
        this.inertScrollListener = listener;
    }
}
