/*
 * Grid of MenuChildAdapter items that the user reorders by long-pressing an item and dragging it,
 * building on DragGridView, whose fields it reads and updates. setOnItemClickListener installs the
 * long-press handler, which records the start slot, snapshots the item into a floating bitmap,
 * hides the original and blocks parent interception; the first two slots cannot be dragged. As the
 * finger moves, updateDragPosition animates each item between the start slot and the target slot
 * one place over, and only when the animation at the target slot ends does the adapter move the
 * item and the target become the new start. startDrag turns the adapter's edit mode on and
 * clearDragMode turns it off.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import app.adapter.MenuChildAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;

public class InterestsDragView extends DragGridView {

    public InterestsDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestsDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int adjustPosition(int count) {
        return count;
    }

    @Override
    protected void startDrag(int x, int y) {
        // Marks the slot under the finger as the drop target, switches the adapter to edit mode
        // and redraws it before drag mode is flagged.
        dropPosition = pointToPosition(x, y);
        MenuChildAdapter adapter = (MenuChildAdapter) getAdapter();
        adapter.setEditable(true);
        adapter.notifyDataSetChanged();
        isDragMode = true;
    }

    public void setLongClickEnable(boolean aBoolean) {
        // While false, the long-press handler consumes the press without starting a drag.
        longClickEnabled = aBoolean;
    }

    @Override
    protected void updateDragPosition(int x, int y) {

        int position = pointToPosition(x, y);
        // Positions 0 and 1 are never accepted as targets, matching the rule that the first two
        // slots cannot be dragged.
        if (position > 1 && position != INVALID_POSITION && position != dragPosition) {
            dropPosition = position;

            // The drag slot is reset to the start slot because the adapter only moves the item
            // after the shift animation ends, so offsets must be measured from where the item
            // still sits.
            int start = startPosition;
            if (dragPosition != start) {
                dragPosition = start;
            }
            int delta = 0;
            if (dragPosition == start || dragPosition != dropPosition) {
                // Delta is target minus start; for example start 3 and target 6 give delta 3, so
                // items 4, 5 and 6 each shift one slot back.
                delta = dropPosition - dragPosition;
            }

            if (delta == 0) {
                return;
            }

            int positive = Math.abs(delta);
            if (position == dragPosition) {
                return;
            }
            ViewGroup v = (ViewGroup) this.getChildAt(dragPosition);
            v.setVisibility(View.INVISIBLE);
            // 一格的移动距离（以item宽高为单位，包含间距）
            float stepX = (float) horizontalSpacing / itemWidth + 1.0F;
            float stepY = (float) verticalSpacing / itemHeight + 1.0F;
            for (int i = 0; i < positive; i++) {
                //计算每一个View需要的动画x,y轴的偏移量
                float offX, offY = 0.0F;
                // Moving forward, each item after the dragged one shifts one step left, except one
                // in a later row whose index is a multiple of 4, which wraps to the previous row's
                // last column: three steps right and one up. With start 2 and target 5, item 3 and
                // item 5 move left and item 4 wraps; the literals 4 and 3.0 treat rows as four
                // columns wide.
                if (delta > 0) {
                    holdPosition = dragPosition + i + 1;
                    if (dragPosition / columnCount == holdPosition / columnCount || holdPosition % 4 != 0) {
                        offX = -stepX;
                    } else {
                        offX = stepX * 3.0F;
                        offY = -stepY;
                    }
                } else {
                    // Moving backward, each item before the dragged one shifts one step right,
                    // except one in an earlier row whose next slot starts a row, which wraps to
                    // the next row's first column: three steps left and one down. With start 6 and
                    // target 3, items 5 and 4 move right and item 3 wraps.
                    holdPosition = dragPosition - i - 1;
                    offX = stepX;
                    if (dragPosition / columnCount != holdPosition / columnCount) {
                        int location = holdPosition + 1;
                        if (location % 4 == 0) {
                            offY = stepY;
                            offX = stepX * -3.0F;
                        }
                    }
                }
                ViewGroup moveView = (ViewGroup) this.getChildAt(holdPosition);
                Animation moveAnimation = getMoveAnimation(offX, offY);
                //添加移动动画
                moveView.startAnimation(moveAnimation);
                // Only the animation of the item at the target slot is recorded, so that one
                // ending, not the others, commits the move; animations are matched by their
                // toString text.
                if (holdPosition == dropPosition) {
                    lastAnimationId = moveAnimation.toString();
                }
                moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // isMoving stays true from the first shift animation's start until the
                        // recorded one ends.
                        isMoving = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // On the recorded animation's end the adapter moves the item from start to
                        // target, and both start and drag slots take the target so the next move
                        // is measured from the new place.
                        if (animation.toString().equalsIgnoreCase(lastAnimationId)) {
                            MenuChildAdapter adapter = (MenuChildAdapter) getAdapter();
                            adapter.moveItem(startPosition, dropPosition);
                            startPosition = dropPosition;
                            dragPosition = startPosition;
                            isMoving = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * 取消拖动模式
     */
    @Override
    protected void clearDragMode() {
        MenuChildAdapter adapter = (MenuChildAdapter) getAdapter();
        // Only switches edit mode off; the floating image and hidden item are not touched here.
        adapter.setEditable(false);
    }

    @Override
    public void setOnItemClickListener(final MotionEvent motionEvent) {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!longClickEnabled) return true;
                // A position equal to the adapter count is not dragged and falls through to return
                // false.
                if (adapterView.getAdapter().getCount() != position) {
                    // 获取当前选中的坐标
                    int downX = (int) motionEvent.getX();
                    int downY = (int) motionEvent.getY();
                    // Start and drag slots are recorded before the fixed-slot check, so a press on
                    // slot 0 or 1 still updates them.
                    startPosition = position;
                    dragPosition = startPosition;
                    //前两项不能拖动
                    if ( position <= 1) {
                        return false;
                    }
                    // 获得当前pos的view
                    ViewGroup v = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
                    TextView txt = v.findViewById(R.id.text_item);

                    txt.setSelected(true);
                    txt.setEnabled(false);
                    txt.setBackgroundDrawable(ActivityUtils.createDragShape2(getContext()));
                    itemHeight = v.getHeight();
                    itemWidth = v.getWidth();

                    //设置可拖动类的总数量
                    itemTotalCount = getCount();
                    //除以列数，得到整行的数量
                    int num = itemTotalCount / columnCount;
                    //最后一行不满时的个数
                    lastRowCount = itemTotalCount % columnCount;
                    //有不满的一行时行数加一
                    rowCount = (lastRowCount == 0 ? num : num + 1);

                    if (dragPosition != INVALID_POSITION) {
                        //计算点击的在要拖动的item中的坐标距离左上角的距离
                        dragPointX = windowX - v.getLeft();
                        dragPointY = windowY - v.getTop();
                        //当前列表相对原来的偏移量
                        dragOffsetX = (int) (motionEvent.getRawX() - downX); // 计算移动offset_x
                        dragOffsetY = (int) (motionEvent.getRawY() - downY); // 计算移动offset_y
                        dragItemView = v;
                        dragItemView.destroyDrawingCache();// 清除缓存
                        dragItemView.setDrawingCacheEnabled(true);// 设置允许存储缓存
                        // Copies the item's drawing cache into a new bitmap that serves as the
                        // floating drag image.
                        Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache());// 获得当前缓存的截图
                        //触动震动
                        vibrator.vibrate(50);
                        //显示拖动的截图
                        showDragImage(bm, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                        clearDragMode();
                        //隐藏当前选中的Item项，进入拖动模式
                        dragItemView.setVisibility(View.INVISIBLE);
                        isMoving = false;
                        requestDisallowInterceptTouchEvent(true);//屏蔽上级组件的拦截事件

                        // Returning true consumes the long press so that no item click follows it.
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
