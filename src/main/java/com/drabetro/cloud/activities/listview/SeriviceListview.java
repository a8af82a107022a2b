package com.drabetro.cloud.activities.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListView;

/**
 * A ListView that takes the full height of its rows, for a list inside a ScrollView (the services
 * page's service types).
 */
public class SeriviceListview extends ListView {

    public SeriviceListview(Context context) {
        super(context);
    }

    public SeriviceListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /** A GridView that takes the full height of its rows, for the services grid of a list row. */
    public static class Grid extends GridView {

        public Grid(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
