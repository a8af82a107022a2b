/*
 * Checks that GridPagerAdapter spreads an int array of drawable ids over pages of seven value
 * cells plus one delete cell. It also checks that the listener receives the flat index, the value
 * and a delete flag.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPagerAdapterTest {

    @Test
    public void tapsReportTheFlatIndexTheValueAndTheDeleteKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] values = new int[10];
        for (int i = 0; i < values.length; i++) {
            values[i] = i % 2 == 0 ? R.drawable.grid_delete : R.drawable.loading_default_bg;
        }
        // With 10 values and 7 per page there are 2 pages. Each grid has 8 cells, and the eighth
        // cell is the delete key.
        GridPagerAdapter adapter = new GridPagerAdapter(activity, values, 7);
        List<Object[]> taps = new ArrayList<>();
        adapter.setItemClickListener((grid, view, itemPosition, id, resourceId, isClose) ->
                taps.add(new Object[]{itemPosition, resourceId, isClose}));
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.list);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // ViewPager populates its pages while measuring, so after this call getChildAt can return
        // both grids.
        pager.measure(0, 0);

        assertEquals(2, adapter.getCount());
        GridView first = (GridView) pager.getChildAt(0);
        GridView second = (GridView) pager.getChildAt(1);
        assertEquals(8, first.getAdapter().getCount());

        first.performItemClick(null, 3, 3);
        second.performItemClick(null, 1, 1);
        second.performItemClick(null, 5, 5);   // past the 3 values of the last row: ignored
        second.performItemClick(null, 7, 7);   // the delete key

        assertEquals(3, taps.size());
        assertEquals(3, taps.get(0)[0]);
        assertEquals(values[3], taps.get(0)[1]);
        // The flat index is page * 7 + cell, so cell 1 of the second page gives 7 + 1 = 8.
        assertEquals(8, taps.get(1)[0]);
        assertEquals(values[8], taps.get(1)[1]);
        assertFalse((Boolean) taps.get(1)[2]);
        // The delete tap reports a value of 0 and isClose true.
        assertEquals(0, taps.get(2)[1]);
        assertTrue((Boolean) taps.get(2)[2]);
    }
}
