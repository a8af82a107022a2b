package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * OneLineFourAdapter fills a four-column GridView with tiles holding each item's name and icon.
 * Each tile takes a quarter of the screen width, and an icon is tinted only when its item has an
 * iconcolor. The grid is set up here as OneLineFourView sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLineFourAdapterTest {

    @Test
    public void fourTilesARowWithTheirNamesAndTintedIcons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as OneLineFourView (through OneLineTwoView.bindItems) sets it on its grid
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        activity.setContentView(grid);
        OneLineFourAdapter adapter = new OneLineFourAdapter();
        grid.setAdapter(adapter);
        // Five items, so "Help" wraps to a second row. Only "Donate" has an iconcolor.
        adapter.setList(activity, JSON.parseArray("[{name:'Donate',iconcolor:'#FF0000'},{name:'Volunteer'},"
                + "{name:'Blood'},{name:'Aid'},{name:'Help'}]", NewItem.class));
        ShadowLooper.idleMainLooper();

        View tile = (View) findText(grid, "Donate").getParent();
        // For a 320-pixel-wide screen the tile is 320 / 4 = 80 pixels wide, and integer division
        // drops any remainder.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 4, tile.getWidth());
        assertNotNull(findText(grid, "Help"));
        assertNotNull(((ImageView) tile.findViewById(R.id.iv_icon)).getColorFilter());
        View plain = (View) findText(grid, "Volunteer").getParent();
        // "Volunteer" has no iconcolor, so its icon must carry no colour filter.
        assertNull(((ImageView) plain.findViewById(R.id.iv_icon)).getColorFilter());
    }
}
