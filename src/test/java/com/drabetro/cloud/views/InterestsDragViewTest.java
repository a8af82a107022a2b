/*
 * Tests channel dragging with Robolectric. Five channels are parsed into a MenuChildAdapter and
 * shown four to a row. touch() builds DOWN, MOVE and UP events at the centre of a cell. A long
 * press is made by holding a DOWN while the main looper advances one second. Afterwards the
 * adapter's list order and its changed flag show whether a move took place.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.MenuChildEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MenuChildAdapter;

/** Reordering channels by dragging them in the grid; the first two stay. */
@RunWith(RobolectricTestRunner.class)
public class InterestsDragViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View view, int action, View cell) {
        // getLeft and getTop are relative to the parent, and the parent is the grid, so this is
        // the cell's centre in the grid's own coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down time equals event time, so a press only becomes long through looper time passing
        // between calls. A meta state of 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Reads the adapter's current order as names, so the assertion compares plain strings.
     */
    private static List<String> names(MenuChildAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (MenuChildEntity each : adapter.getList()) {
            names.add(each.getName());
        }
        return names;
    }

    @Test
    public void aLongPressedChannelDraggedOntoAnotherTakesItsPlaceButTheFirstTwoStay() {
        InterestsDragView grid = new InterestsDragView(activity, null);
        grid.setNumColumns(4);
        // The parsed list is wrapped in a new ArrayList so the adapter can reorder a mutable list
        // in place.
        MenuChildAdapter adapter = new MenuChildAdapter(activity,
                new ArrayList<>(JSON.parseArray("[{name:'A'},{name:'B'},{name:'C'},{name:'D'},{name:'E'}]", MenuChildEntity.class)));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        // Cell 0 is channel A, one of the first two, so dragging it onto cell 3 must change
        // nothing.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(3));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isChanged stays false because the pinned channel kept its place.
        assertFalse(adapter.isChanged());

        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second held, the pressed cell for C is INVISIBLE while it is dragged.
        assertEquals(View.INVISIBLE, grid.getChildAt(2).getVisibility());
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        // C dropped on D's cell takes index 3 and D shifts down to 2: A,B,C,D,E becomes A,B,D,C,E,
        // and E is untouched.
        assertEquals(java.util.Arrays.asList("A", "B", "D", "C", "E"), names(adapter));
        assertTrue(adapter.isChanged());
        // Once the drag ends, the cell at the drop slot is shown again.
        assertTrue(grid.getChildAt(3).isShown());
    }
}
