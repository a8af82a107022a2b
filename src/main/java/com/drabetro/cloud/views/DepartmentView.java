/*
 * Shows departments in a three-column grid and opens a department's detail screen when one is
 * tapped. setData hands the list to DepartmentAdapter and attaches it. A custom item decoration
 * draws thin horizontal divider lines between rows, inset on both sides, without adding any item
 * spacing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseListAdapter2;
import app.adapter.DepartmentAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DepartmentDetailActivity;
import com.drabetro.cloud.entities.DepartmentEntity;
import com.drabetro.cloud.entities.DepartmentItem;

public class DepartmentView extends LinearLayout implements BaseListAdapter2.OnItemClickListener {
    private RecyclerView recyclerView;
    private DepartmentAdapter adapter;
    /**
     * Horizontal inset in pixels for the divider lines, read from a 15dp dimension.
     */
    private int itemSpacing;

    public DepartmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_department_layout, this);
        recyclerView = findViewById(R.id.module_recycler_view);
        adapter = new DepartmentAdapter(context, this);
        itemSpacing = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            Paint paint;

            {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(getResources().getColor(R.color.color_f2f3f5));
                paint.setStyle(Paint.Style.STROKE);
                // A 1dp stroke converted to pixels gives a hairline divider.
                paint.setStrokeWidth(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP));
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Keeps the default offsets, so items get no extra space for the lines.
                super.getItemOffsets(outRect, view, parent, state);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int left = parent.getLeft();
                int top;
                int right = parent.getRight();

                // Only the first child of each row draws a line at its bottom, and the last three
                // children are skipped, so no line follows the final row. With 9 visible children,
                // i runs from 0 to 5 and lines are drawn under children 0 and 3, the first two
                // rows; with 3 or fewer children nothing is drawn.
                for (int i = 0; i < childCount - 3; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    top = childAt.getBottom();
                    if (i % spanCount == 0) {
                        // 画横线
                        c.drawLine(left + itemSpacing, top, right - itemSpacing, top, paint);
                    }
                }
            }
        });
    }

    public void setData(DepartmentEntity entity) {
        // Items are set before the adapter is attached, so the first layout already has the data.
        adapter.setItems(entity.getDepartments());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current list.
        DepartmentItem tag = adapter.getItems().get(position);
        DepartmentDetailActivity.start(getContext(), tag);
    }
}
