/*
 * Exercises the shared list adapters directly: SpinnerTextAdapter as a Spinner and ListView
 * source, and an anonymous BaseListAdapter2 subclass in a RecyclerView. The tests fill the lists
 * through the adapters' own set, prepend and append calls. They then read back rows, counts and
 * tapped positions, checking that the attached views see each change.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void spinnerRowsShowEachItemsText() {
        SpinnerTextAdapter<Integer> adapter = new SpinnerTextAdapter<>();
        // The spinner row for position 1 is expected to show the item's string form as 15sp text
        // in 0xFF333333.
        adapter.setList(activity, new ArrayList<>(Arrays.asList(2024, 2025)));
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(adapter);
        TextView row = (TextView) adapter.getView(1, null, spinner);
        assertEquals("2025", row.getText().toString());
        // getTextSize is in pixels, so the expected value is 15sp times density; at density 2 that
        // is 30.
        assertEquals(15 * activity.getResources().getDisplayMetrics().density, row.getTextSize(), 0.01f);
        assertEquals(0xFF333333, row.getCurrentTextColor());
    }

    @Test
    public void baseListKeepsAppendsAndBoundsItsRows() {
        SpinnerTextAdapter<String> adapter = new SpinnerTextAdapter<>();
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        // A null list leaves the adapter empty rather than failing, and the appends that follow
        // still work.
        adapter.setList(activity, null);
        assertEquals(0, adapter.getCount());
        adapter.appendToList(Arrays.asList("b", "c"));
        adapter.appendToTopList(Arrays.asList("a"));
        // Order after the three calls: "b" and "c" appended, "a" put in front, then "d" appended,
        // giving a, b, c, d.
        adapter.appendToList("d");
        assertEquals(Arrays.asList("a", "b", "c", "d"), adapter.getList());
        assertEquals(4, listView.getCount());
        // Position 4 is one past the end, and getItem answers null for it.
        assertNull(adapter.getItem(4));
        adapter.clear();
        // The ListView count drops to 0 after clear, so clear also notifies the attached view.
        assertEquals(0, listView.getCount());
    }

    @Test
    public void recyclerBaseReportsTappedPositions() {
        BaseListAdapter2<String> adapter = new BaseListAdapter2<String>() {
            @NonNull
            @Override
            public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The holder receives the adapter's itemClickListener field, which is how a row
                // tap reaches the listener set further down.
                return new BaseViewHolder2(new TextView(parent.getContext()), itemClickListener);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
        };
        List<String> rows = new ArrayList<>(Arrays.asList("b"));
        adapter.setData(activity, rows);
        // setData keeps the caller's list instance, so the prepend and append below work on that
        // same list.
        assertSame(rows, adapter.getItems());
        adapter.prependItems(Arrays.asList("a"));
        adapter.appendItems(Arrays.asList("c"));
        List<Integer> taps = new ArrayList<>();
        // The listener is set before any holder exists; holders are only created at the layout
        // below, so each one reads the listener already in place.
        adapter.setOnItemClickListener((v, position) -> taps.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 480x800 measure and layout make the RecyclerView create its rows now, so
        // getChildAt works without a looper pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals("c", ((TextView) list.getChildAt(2)).getText().toString());
        // Row 1 holds "b" after the prepend, and its tap reports position 1.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);
    }
}
