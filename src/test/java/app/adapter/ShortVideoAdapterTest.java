/*
 * Checks the short-video card adapter inside a horizontal RecyclerView in a Robolectric activity.
 * Two videos are bound, and their cards are read for title and length text. A tap on the second
 * card must reach the click listener with adapter position 1 and nothing else.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsserver.Screens;

/** The "videolist" strip, as HorizontalShortModuleView sets up its adapter. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoAdapterTest {

    /**
     * Every video gets app id 4. The length is passed through as given, so a null length can be
     * used to check that the length label is hidden.
     */
    private static NewItem video(String title, String length) {
        NewItem item = new NewItem();
        item.setTitle(title);
        item.setAppid(4);
        item.setPalytime(length);
        return item;
    }

    @Test
    public void cardsShowEachVideoAndReportTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        activity.setContentView(recyclerView);
        List<Integer> tapped = new ArrayList<>();
        ShortVideoAdapter adapter = new ShortVideoAdapter(activity);
        adapter.setClickListener((view, position) -> tapped.add(position));
        adapter.setItems(Arrays.asList(video("Bridge at dawn", "00:45"), video("Night market", null)));
        recyclerView.setAdapter(adapter);
        // Idling the main looper runs the pending layout, and the getChildAt calls below rely on
        // that layout having bound both cards.
        shadowOf(activity.getMainLooper()).idle();

        View first = recyclerView.getChildAt(0);
        assertNotNull(findText(first, "Bridge at dawn"));
        assertNotNull(findText(first, "00:45"));
        View second = recyclerView.getChildAt(1);
        assertNotNull(findText(second, "Night market"));
        // The second video was given a null length, and its length view is expected to be removed
        // from layout (GONE), not merely left blank.
        assertEquals(View.GONE, second.findViewById(R.id.tv_length).getVisibility());

        Screens.tapRow(recyclerView, "Night market");
        // The list must hold exactly one entry, 1, so the tap reached only the second card and
        // reported its adapter position.
        assertEquals(Arrays.asList(1), tapped);
    }
}
