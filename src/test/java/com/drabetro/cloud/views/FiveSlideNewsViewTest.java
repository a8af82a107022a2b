/*
 * Tests the slide news view with Robolectric, driving time through the AnimationClock and the main
 * looper's fake clock. Slides are parsed from fastjson text and bound, then the looping pager is
 * scrolled and tapped. One test checks that a tap reports the slide's index to the single-touch
 * listener instead of starting an activity. The other checks hiding when there are no slides, a
 * single slide that stays still, and that pausing stops the automatic turning.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.recyclerviewpager.LoopRecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cmsserver.AnimationClock;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class FiveSlideNewsViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static SlideNewsEntity slides(String json) {
        return JSON.parseObject(json, SlideNewsEntity.class);
    }

    @Test
    public void specialHeaderGetsTheIndexOfTheTappedSlideAndSwipingBackComesRound() {
        AnimationClock.reset();
        // as CjyNewsSpecialFragment.createSlideView, bound by SpecialHeaderView
        FiveSlideNewsView view = new FiveSlideNewsView(activity);
        List<Integer> touched = new ArrayList<>();
        // touched::add records each index the listener receives, so the assertion checks both the
        // value and that it fired exactly once.
        view.setSingleTouchListener(touched::add);
        activity.setContentView(view);
        view.bindSlide(slides("{qtime:0,lists:[{title:'甲'},{title:'乙'},{title:'丙'}]}"));
        idle(Duration.ofMillis(100));
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);

        // Scrolling to adapter position 0 goes back past the first slide. The pager then reports
        // 2, the third of three, so the looping wraps round.
        pager.smoothScrollToPosition(0);
        idle(Duration.ofSeconds(2));
        assertEquals(2, pager.getCurrentPosition());
        Screens.tapRow(pager, "丙");
        assertEquals(List.of(2), touched);
        // With a listener set, a tapped slide goes only to the listener, and no activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noSlidesHideTheViewAndOneSlideStaysStillWithoutPoints() {
        AnimationClock.reset();
        FiveSlideNewsView view = new FiveSlideNewsView(activity);
        activity.setContentView(view);
        // An empty lists array makes the view hide itself at once, without any idling.
        view.setSlider(slides("{qtime:1,lists:[]}"));
        assertEquals(View.GONE, view.getVisibility());

        view.setSlider(slides("{qtime:1,lists:[{title:'独一'}]}"));
        idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, view.getVisibility());
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        // One slide leaves the adapter with a single item, so there are no further pages to turn
        // to, and the points row is hidden.
        assertEquals(1, pager.getAdapter().getItemCount());
        assertNotNull(findText(pager, "独一"));
        assertEquals(View.GONE, view.findViewById(R.id.five_points_slide_view).getVisibility());

        // paused, a looping slider holds its page; resumed, it turns again
        view.setSlider(slides("{qtime:1,lists:[{title:'甲'},{title:'乙'}]}"));
        idle(Duration.ofMillis(100));
        // After 100 ms the two-slide slider is on slide 0. Three seconds of pause must not turn
        // it.
        view.onPause();
        idle(Duration.ofSeconds(3));
        assertEquals(0, pager.getCurrentPosition());
        view.onResume();
        // Within 1.5 s of resuming, the slider turns once, to slide 1.
        idle(Duration.ofMillis(1500));
        assertEquals(1, pager.getCurrentPosition());
    }

    /**
     * Advances the paused main looper by the given fake time, running each message due within it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
