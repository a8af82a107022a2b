package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid whose cells are moved by dragging. A press hands its event to setOnItemClickListener,
 * where a subclass arms its long press: that press shows a snapshot of the cell (showDragImage),
 * which then follows the finger while updateDragPosition moves the other cells; lifting the finger
 * drops the cell.
 */
public abstract class DragGridView extends GridView {

    protected int dragPosition = INVALID_POSITION;
    protected int dropPosition = INVALID_POSITION;
    protected int startPosition;
    protected int holdPosition;
    protected boolean isDragMode;
    protected boolean isMoving;
    protected boolean longClickEnabled = true;
    protected int horizontalSpacing;
    protected int verticalSpacing;
    protected int itemWidth;
    protected int itemHeight;
    protected int columnCount;
    protected int itemTotalCount;
    protected int lastRowCount;
    protected int rowCount;
    /** Where the press went down, in the grid. */
    protected int windowX;
    protected int windowY;
    /** Where the press is in the dragged cell. */
    protected int dragPointX;
    protected int dragPointY;
    /** The grid's place on the screen (screen less grid coordinates). */
    protected int dragOffsetX;
    protected int dragOffsetY;
    protected View dragItemView;
    protected Vibrator vibrator;
    /** The animation whose end commits a move. */
    protected String lastAnimationId;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ImageView dragImageView;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columnCount = numColumns;
    }

    @Override
    public void setHorizontalSpacing(int spacing) {
        super.setHorizontalSpacing(spacing);
        horizontalSpacing = spacing;
    }

    @Override
    public void setVerticalSpacing(int spacing) {
        super.setVerticalSpacing(spacing);
        verticalSpacing = spacing;
    }

    /** The place a dropped cell takes, from the one it was let go over. */
    protected abstract int adjustPosition(int position);

    /** The dragged cell first moves, at (x, y) in the grid. */
    protected abstract void startDrag(int x, int y);

    /** The dragged cell is over (x, y) in the grid. */
    protected abstract void updateDragPosition(int x, int y);

    /** Leaves the cells' edit look. */
    protected abstract void clearDragMode();

    /** Arms the long press that starts a drag, for the press that went down with this event. */
    public abstract void setOnItemClickListener(MotionEvent motionEvent);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragImageView != null && dragPosition != INVALID_POSITION) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!isDragMode) {
                        startDrag(x, y);
                    }
                    windowParams.x = (int) ev.getRawX() - dragPointX;
                    windowParams.y = (int) ev.getRawY() - dragPointY;
                    windowManager.updateViewLayout(dragImageView, windowParams);
                    if (!isMoving) {
                        updateDragPosition(x, y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopDrag();
                    break;
                default:
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the snapshot of the dragged cell under the finger at (rawX, rawY) on the screen. */
    protected void showDragImage(Bitmap bitmap, int rawX, int rawY) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = rawX - dragPointX;
        windowParams.y = rawY - dragPointY;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, windowParams);
    }

    /** Drops the dragged cell: the snapshot goes and the cell shows again. */
    private void stopDrag() {
        windowManager.removeView(dragImageView);
        dragImageView = null;
        if (dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
        }
        if (dropPosition != INVALID_POSITION) {
            dropPosition = adjustPosition(dropPosition);
        }
        dragPosition = INVALID_POSITION;
        isDragMode = false;
        clearDragMode();
        requestDisallowInterceptTouchEvent(false);
    }

    /** Moves a cell by (x, y) cells (a cell with its spacing) and keeps it there. */
    protected Animation getMoveAnimation(float x, float y) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, x,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, y);
        animation.setFillAfter(true);
        animation.setDuration(300);
        return animation;
    }
}
