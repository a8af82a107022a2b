/*
 * Checks how AbstractWheelAdapter builds item views, using an anonymous three-item adapter in
 * which position p shows 2020 + p and position 2 has null text. Without a layout, the adapter
 * creates a TextView and styles it itself. With a layout, it inflates that layout and keeps its
 * look. textResource names the TextView inside an item, and a view with that id that is not a
 * TextView makes getItem throw IllegalStateException.
 */
package com.drabetro.cloud.utils.wheelview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.pelvelia.FontUtils;

@RunWith(RobolectricTestRunner.class)
public class AbstractWheelAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Serves only as the parent passed to getItem; it is never attached to the activity.
     */
    private final FrameLayout wheel = new FrameLayout(activity);

    /** A wheel of years whose items come from itemResource (-1: plain text views). */
    private AbstractWheelAdapter years(int itemResource, int textResource) {
        return new AbstractWheelAdapter(activity, itemResource, textResource) {
            @Override
            protected CharSequence getItemText(int position) {
                // Null at position 2 checks that an item without text is shown empty.
                return position == 2 ? null : String.valueOf(2020 + position);
            }

            @Override
            public int getItemsCount() {
                return 3;
            }
        };
    }

    @Test
    public void plainItemsAreGreyCentredThirteenSpTextInTheAppFont() {
        AbstractWheelAdapter adapter = years(-1, 0);
        TextView item = (TextView) adapter.getItem(1, null, wheel);
        assertEquals("2021", item.getText().toString());
        assertEquals(0xFF9C9C9C, item.getCurrentTextColor());
        assertEquals(Gravity.CENTER, item.getGravity());
        // 13 sp in pixels is 13 × scaledDensity; the 0.01 delta absorbs float rounding.
        assertEquals(13 * activity.getResources().getDisplayMetrics().scaledDensity, item.getTextSize(), 0.01f);
        assertSame(FontUtils.getTypeface(activity), item.getTypeface());
        // a view handed back is reused; an item without text shows none
        assertSame(item, adapter.getItem(2, item, wheel));
        assertEquals("", item.getText().toString());
        // outside the wheel's items there is no view
        assertNull(adapter.getItem(3, null, wheel));
        assertNull(adapter.getItem(-1, null, wheel));
    }

    @Test
    public void layoutItemsKeepTheirOwnLookAndAWrongTextIdIsRefused() {
        TextView inflated = (TextView) years(R.layout.spinner_item, 0).getItem(0, null, wheel);
        assertEquals("2020", inflated.getText().toString());
        // The inflated layout keeps its own text colour instead of the grey used for plain items.
        assertNotEquals(0xFF9C9C9C, inflated.getCurrentTextColor());
        FrameLayout notText = new FrameLayout(activity);
        // The FrameLayout carries the id passed as textResource, so the lookup finds it but the
        // TextView check refuses it.
        notText.setId(R.id.tv_news_title);
        try {
            years(-1, R.id.tv_news_title).getItem(0, notText, wheel);
            throw new AssertionError("a view that is no TextView was taken");
        } catch (IllegalStateException refused) {
            assertEquals("AbstractWheelAdapter requires the resource ID to be a TextView", refused.getMessage());
        }
        // no empty-item resource: no empty item
        assertNull(years(-1, 0).getEmptyItem(null, wheel));
    }
}
