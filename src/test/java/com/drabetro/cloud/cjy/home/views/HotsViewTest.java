/*
 * Shows a HotsView with three hot words in a FragmentActivity held by its ActivityController, so
 * tests can pause and resume the host. Before each test, showModule binds the words and idles the
 * main looper 600 ms. The tests then read the chip row: the labels and backgrounds of new and hot
 * words, the page a tap opens, and the row's automatic scrolling under pause, resume and touch. A
 * last test uses the CmsRule data, whose channel 1 holds an empty hots module and a plain news
 * item, through FiveNewsItemUtilsTest.showFeed.
 */
package com.drabetro.cloud.cjy.home.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.FiveNewsItemUtilsTest;
import com.drabetro.cloud.cjy.home.views.hots.AutoScrollRecyclerView;
import com.drabetro.cloud.cjy.home.views.hots.HotsView;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import app.base.common.span.VerticalImageSpan;
import cmsserver.CmsRule;

/** The hot-words module, built and bound as the feed renderer does, in its host screen. */
@RunWith(RobolectricTestRunner.class)
public class HotsViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{menunews:{1:[{appstyle:'hots',slidertype:2,title:'Words',contents:[]},"
            + "{contentid:'11',title:'Plain news',url:'https://m.example/11'}]}}");

    /**
     * Kept as the controller, not only the activity, because the scrolling test drives pause and
     * resume through it.
     */
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = host.get();
    private HotsView view;
    private AutoScrollRecyclerView chips;

    private static NewItem word(String id, String title) {
        NewItem item = new NewItem();
        item.setContentid(id);
        item.setTitle(title);
        item.setUrl("http://localhost/news/" + id);
        return item;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void showModule() {
        NewItem fresh = word("1", "Ferry resumes");
        fresh.setIs_new_content(true);
        NewItem hot = word("2", "Heat alert");
        hot.setIs_hot_content(true);
        NewItem module = new NewItem();
        module.setContents(Arrays.asList(fresh, hot, word("3", "Library hours")));
        // Asks for the module's bottom line, which the first test checks as visible.
        module.setBottomVisible(true);
        view = new HotsView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view);
        activity.setContentView(screen);
        view.setData(module);
        // 600 ms of looper time lets the chip row lay out before chips is looked up.
        idle(600);
        chips = view.findViewById(R.id.recyclerView);
    }

    @Test
    public void chipsShowLabelledWordsAndOpenTheTappedOne() {
        // A new word's text is the label 新, two spaces and the title, with one VerticalImageSpan
        // at its start; the hot word gets 热 the same way.
        TextView fresh = findText(chips, "新  Ferry resumes");
        assertNotNull(fresh);
        assertEquals(1, ((Spanned) fresh.getText()).getSpans(0, 1, VerticalImageSpan.class).length);
        // New words get the color_FFF9F0 chip background.
        assertEquals(activity.getColor(R.color.color_FFF9F0), ((GradientDrawable) fresh.getBackground()).getColor().getDefaultColor());
        assertNotNull(findText(chips, "热  Heat alert"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_line).getVisibility());

        TextView plain = findText(chips, "Library hours");
        // A plain word has no label and no image span.
        assertEquals(0, ((Spanned) plain.getText()).getSpans(0, 1, VerticalImageSpan.class).length);
        plain.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The tap starts an activity carrying the word's url.
        assertEquals("http://localhost/news/3", started.getStringExtra("url"));
    }

    @Test
    public void rowsScrollOnTheirOwnExceptWhileTouchedOrInTheBackground() {
        // Offsets are sampled every 200 ms of looper time: the row moves while resumed and stands
        // still while paused.
        int start = chips.computeHorizontalScrollOffset();
        idle(200);
        int moved = chips.computeHorizontalScrollOffset();
        assertTrue(moved > start);

        host.pause();
        idle(200);
        assertEquals(moved, chips.computeHorizontalScrollOffset());
        host.resume();
        idle(200);
        int resumed = chips.computeHorizontalScrollOffset();
        assertTrue(resumed > moved);

        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN stops the scroll for as long as the finger stays down, and ACTION_UP lets it
        // go on.
        chips.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(200);
        assertEquals(resumed, chips.computeHorizontalScrollOffset());
        chips.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(200);
        assertTrue(chips.computeHorizontalScrollOffset() > resumed);
    }

    @Test
    public void anEmptyModuleInTheChannelsFeedShowsNoWordsBesideTheOtherModules() {
        RecyclerView feed = FiveNewsItemUtilsTest.showFeed();
        // Position 0 is the empty hots module, whose chip row has no children.
        HotsView empty = (HotsView) feed.getLayoutManager().findViewByPosition(0);
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recyclerView)).getChildCount());
        // The plain news item after it still shows once the feed is scrolled to it.
        feed.scrollToPosition(1);
        CmsRule.await(() -> findText(feed, "Plain news") != null);
    }
}
