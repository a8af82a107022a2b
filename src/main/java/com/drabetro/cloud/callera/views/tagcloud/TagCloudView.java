package com.drabetro.cloud.callera.views.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.drabetro.cloud.callera.views.tagcloud.point3d.Point3DF;

import java.util.ArrayList;
import java.util.List;

/**
 * A sphere of tags that turns by itself and follows the finger. The adapter's tags are spread
 * evenly over the sphere; a tag at the front is drawn larger, brighter and above those behind it,
 * and takes the taps.
 */
public class TagCloudView extends ViewGroup {

    private static final long FRAME_MS = 16;
    /** The turn of each frame when left alone, in radians. */
    private static final float SPIN = 0.006f;

    private TagCloudAdapter adapter;
    private final List<Point3DF> points = new ArrayList<>();
    /** The turn of each frame about the x and y axes; a drag sets its direction. */
    private float turnX = SPIN / 2;
    private float turnY = SPIN;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                turn(turnX, turnY);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the tags with the adapter's. */
    public void setAdapter(TagCloudAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        points.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(getContext(), i, this);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Even spread: equal steps in height, a golden-angle step around the axis
            float y = 1 - 2 * (i + 0.5f) / count;
            float ring = (float) Math.sqrt(1 - y * y);
            double angle = i * Math.PI * (3 - Math.sqrt(5));
            points.add(new Point3DF((float) Math.cos(angle) * ring, y, (float) Math.sin(angle) * ring));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        setMeasuredDimension(width, height);
    }

    /** Every tag is laid out at the centre; its place on the sphere is its translation. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centreX = (r - l) / 2;
        int centreY = (b - t) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(centreX - w / 2, centreY - h / 2, centreX - w / 2 + w, centreY - h / 2 + h);
        }
        turn(0, 0);
    }

    /** Turns the sphere about the x and then the y axis and places the tags. */
    private void turn(float aboutX, float aboutY) {
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float sinX = (float) Math.sin(aboutX);
        float cosX = (float) Math.cos(aboutX);
        float sinY = (float) Math.sin(aboutY);
        float cosY = (float) Math.cos(aboutY);
        for (int i = 0; i < points.size() && i < getChildCount(); i++) {
            Point3DF p = points.get(i);
            float y = p.y * cosX - p.z * sinX;
            float z = p.y * sinX + p.z * cosX;
            float x = p.x * cosY + z * sinY;
            p.z = -p.x * sinY + z * cosY;
            p.x = x;
            p.y = y;
            float depth = (p.z + 1) / 2;
            View child = getChildAt(i);
            child.setTranslationX(p.x * radius);
            child.setTranslationY(p.y * radius);
            child.setScaleX(0.6f + 0.4f * depth);
            child.setScaleY(0.6f + 0.4f * depth);
            child.setAlpha(0.3f + 0.7f * depth);
            child.setZ(depth);
            adapter.onScroll(child, i, depth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            dragging = false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop;
    }

    /** A drag turns the sphere with the finger, and it keeps turning that way. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                float radius = Math.max(1, Math.min(getWidth(), getHeight()) * 0.4f);
                float aboutX = -(event.getY() - lastY) / radius;
                float aboutY = (event.getX() - lastX) / radius;
                turn(aboutX, aboutY);
                float length = (float) Math.hypot(aboutX, aboutY);
                if (length > 0) {
                    turnX = SPIN * aboutX / length;
                    turnY = SPIN * aboutY / length;
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(spin);
        postDelayed(spin, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }
}
