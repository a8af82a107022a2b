/*
 * Tests the "publicmessage" module: a RecyclerView strip of handdata comments that shows its
 * messages in two rows and scrolls sideways by itself. Time is driven by idling the main Looper.
 * The feed holds three modules: a top-level one with three messages, one under parentmenuid '4',
 * and one whose contents are empty. The last two check the strip's top margin and the absence of
 * an adapter.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class PublicMessageViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{appstyle:'publicmessage',parentmenuid:'0',contents:["
            + "{handdata:{comment:'Zhang signed up'}},{handdata:{comment:'Li signed up'}},{handdata:{comment:'Wang signed up'}}]},"
            + "{appstyle:'publicmessage',parentmenuid:'4',contents:[{handdata:{comment:'Sub menu message'}}]},"
            + "{appstyle:'publicmessage',contents:[]}]}}");

    /**
     * Wraps the module view in RecyclerView layout params, full width and wrapped height, and
     * binds the given module.
     */
    static PublicMessageView show(NewItem module) {
        return Feed.show(context -> {
            PublicMessageView view = new PublicMessageView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }, (view, list) -> view.setData(module));
    }

    @Test
    public void theMessagesScrollByThemselvesInTwoRows() {
        PublicMessageView view = show(Feed.load("home").get(0));
        RecyclerView strip = view.findViewById(R.id.recycler_msg);
        // Idling 600 ms of looper time lets layout and the first timed steps run before any
        // positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(findText(strip, "Zhang signed up"));
        assertNotNull(findText(strip, "Li signed up"));
        // Different tops for the first two children show that the messages are split across two
        // rows rather than placed in one line.
        assertTrue(strip.getChildAt(0).getTop() != strip.getChildAt(1).getTop());
        // The horizontal offset is taken as a baseline. It must grow after one more second, which
        // shows the scrolling keeps going after its first step.
        int offset = strip.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(strip.computeHorizontalScrollOffset() > offset);
    }

    @Test
    public void aSubMenuStripGetsATopMarginAndAnEmptyOneStaysEmpty() {
        List<NewItem> feed = Feed.load("home");
        RecyclerView sub = show(feed.get(1)).findViewById(R.id.recycler_msg);
        // Only the module under parentmenuid '4' is checked for a DIMEN_2DP top margin. The cast
        // relies on the strip's layout params being LinearLayout ones.
        assertEquals(sub.getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP),
                ((LinearLayout.LayoutParams) sub.getLayoutParams()).topMargin);
        RecyclerView empty = show(feed.get(2)).findViewById(R.id.recycler_msg);
        // An empty contents list leaves the strip with no adapter at all, not an empty one.
        assertNull(empty.getAdapter());
    }
}
