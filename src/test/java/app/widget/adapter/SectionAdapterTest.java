/*
 * A Robolectric test subclasses SectionAdapter with groups of strings and checks how groups,
 * children and footers map onto flat RecyclerView positions. It also checks which rows report
 * clicks to which listener, and how the item count grows when groups are appended. Each group is a
 * list whose size sets its child count, and a footer follows only groups with more than two
 * children. The list is laid out tall enough that child view index i is flat position i.
 */
package app.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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
public class SectionAdapterTest {

    /** Groups of texts; a group with more than two texts has a "more" footer. */
    static class TagAdapter extends SectionAdapter<List<String>, String> {
        /**
         * Groups, children and footers get view types 0, 1 and 2, so a type read at a position
         * tells which kind sits there.
         */
        @Override protected int getGroupViewType(int g) { return 0; }
        @Override protected int getChildViewType(int g, int c) { return 1; }
        @Override protected int getFooterViewType(int g) { return 2; }
        /**
         * A group's child count is the size of its list.
         */
        @Override protected int getChildCount(int g) { return getItem(g).size(); }
        /**
         * Only groups of three or more get a footer, so ["a","b","c"] has one and ["d"] does not.
         */
        @Override protected boolean hasFooter(int g) { return getItem(g).size() > 2; }
        @Override protected boolean isFooterClickable(int g) { return true; }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type uses a plain TextView; ViewHolder is abstract, hence the empty
            // anonymous subclass.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override protected void bindGroupViewHolder(RecyclerView.ViewHolder h, int g) {
            ((TextView) h.itemView).setText("group " + g);
        }

        @Override protected void bindChildViewHolder(RecyclerView.ViewHolder h, int g, int c) {
            ((TextView) h.itemView).setText(getItem(g).get(c));
        }

        @Override protected void bindFooterViewHolder(RecyclerView.ViewHolder h, int g) {
            ((TextView) h.itemView).setText("more");
        }
    }

    @Test
    public void groupsChildrenAndFootersTakeTheirFlatPositionsAndClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        TagAdapter adapter = new TagAdapter();
        list.setAdapter(adapter);
        adapter.setItems(new ArrayList<>(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("d"))));
        List<String> clicks = new ArrayList<>();
        // The listeners must return a value, and null meets that; each records which group and
        // child, or footer, was clicked.
        adapter.setOnChildClickListener((v, g, c) -> { clicks.add("child " + g + "/" + c); return null; });
        adapter.setOnFooterClickListener((v, g, isGroup) -> { clicks.add("footer " + g); return null; });
        // An exact 480×2000 size lays out all seven rows, so getChildAt(i) is flat position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        // group 0 at 0, a b c at 1-3, its footer at 4, group 1 at 5, d at 6
        assertEquals(7, adapter.getItemCount());
        // Position 4 comes right after group 0's three children, where its footer sits.
        assertEquals(2, adapter.getItemViewType(4));
        assertEquals("d", ((TextView) list.getChildAt(6)).getText().toString());

        // Flat position 2 is group 0's second child, which the listener sees as "child 0/1";
        // position 4 is the footer, and position 0, a group, records nothing.
        list.getChildAt(2).performClick();
        list.getChildAt(4).performClick();
        list.getChildAt(0).performClick();   // groups are not clickable by default
        assertEquals(Arrays.asList("child 0/1", "footer 0"), clicks);
        // only a long-click listener wires long clicks
        assertFalse(list.getChildAt(2).isLongClickable());

        // The new group ["e","f"] adds a header and two children but no footer, since it holds
        // only two: 7 + 3 = 10.
        adapter.addItems(new ArrayList<>(Arrays.asList(Arrays.asList("e", "f"))));
        assertEquals(10, adapter.getItemCount());
        // With three groups now held, buildPositions(3) must give the same flat total of 10 as
        // getItemCount.
        assertTrue(adapter.buildPositions(3) == 10);
    }
}
