/*
 * Lays out OneLineTwoAdapter and OneLineThreeAdapter in a GridView of a plain activity and checks
 * the sizes and margins their cells set. grid() attaches the adapter, fills it with three named
 * entries and idles the main looper so the cells exist. px() reads a dimension resource in pixels,
 * so the expected values come from the same resources the adapters use.
 */
package com.drabetro.cloud.cjy.view;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.adapter.BaseListAdapter;

/** The two- and three-column icon grids' cells, as OneLineTwoView and OneLineThreeView set up their adapters. */
@RunWith(RobolectricTestRunner.class)
public class OneLineAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static NewItem entry(String name) {
        NewItem item = new NewItem();
        item.setName(name);
        item.setIconcolor("#FF0000");
        return item;
    }

    private GridView grid(BaseListAdapter<NewItem> adapter, int columns) {
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(columns);
        activity.setContentView(gridView);
        gridView.setAdapter(adapter);
        adapter.setList(activity, Arrays.asList(entry("Bus"), entry("Water"), entry("Power")));
        // Grid children are created at layout, which runs on the main looper; without idling,
        // getChildAt would have no cells to return.
        shadowOf(activity.getMainLooper()).idle();
        return gridView;
    }

    private int px(int dimen) {
        return activity.getResources().getDimensionPixelSize(dimen);
    }

    @Test
    public void twoColumnImagesAreThreeToOneWithTheirIconTypesMargins() {
        OneLineTwoAdapter adapter = new OneLineTwoAdapter();
        adapter.setIconType("1");
        GridView gridView = grid(adapter, 2);
        View first = gridView.getChildAt(0).findViewById(R.id.imageView);
        View second = gridView.getChildAt(1).findViewById(R.id.imageView);
        // Expected width is the screen less three 10dp gaps, halved; e.g. a 320px screen at 1px
        // per dp gives (320 - 30) / 2 = 145, and a height of 145 / 3 = 48 by integer division.
        int width = (ScreenUtils.getScreenWidth(activity) - px(R.dimen.DIMEN_10DP) * 3) / 2;
        assertEquals(width, first.getLayoutParams().width);
        assertEquals(width / 3, first.getLayoutParams().height);
        // With icon type "1", the left cell gets a 10dp start margin and the right cell 5dp.
        assertEquals(px(R.dimen.DIMEN_10DP), ((LinearLayout.LayoutParams) first.getLayoutParams()).getMarginStart());
        assertEquals(px(R.dimen.DIMEN_5DP), ((LinearLayout.LayoutParams) second.getLayoutParams()).getMarginStart());

        OneLineTwoAdapter plain = new OneLineTwoAdapter();
        View image = grid(plain, 2).getChildAt(0).findViewById(R.id.imageView);
        // Without an icon type, the gaps are 15dp instead of 10dp.
        assertEquals((ScreenUtils.getScreenWidth(activity) - px(R.dimen.DIMEN_15DP) * 3) / 2, image.getLayoutParams().width);
    }

    @Test
    public void threeColumnCellsShowTheirNamesAtAThirdOfTheWidth() {
        GridView gridView = grid(new OneLineThreeAdapter(), 3);
        assertNotNull(findText(gridView, "Water"));
        ViewGroup.LayoutParams cell = gridView.getChildAt(2).getLayoutParams();
        // Each three-column cell is a third of the screen width, by integer division, and 120dp
        // tall.
        assertEquals(ScreenUtils.getScreenWidth(activity) / 3, cell.width);
        assertEquals(px(R.dimen.DIMEN_120DP), cell.height);
    }
}
