/*
 * Tests WideScreenSlideNewsView bound, as the feed binds it, to a slider of type 4 with two slides
 * and a header. The header title and first slide are shown. The pager is the screen width less a
 * DIMEN_15DP inset on each side, and its height is 9/16 of that width. Idling the main Looper
 * moves it to the next slide and then round to the first. A tap on a slide opens LinkActivity with
 * that slide's url.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewItem;
import com.recyclerviewpager.LoopRecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cmsserver.AnimationClock;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class WideScreenSlideNewsViewTest {

    /**
     * A fresh activity per test instance hosts the view as its content.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void insetWideSlidesTurnByThemselvesAndOpenTheirPage() {
        AnimationClock.reset();
        // The slider has two slides, each with a title and url, and is_head_show true so the
        // header title is shown.
        NewItem item = JSON.parseObject("{title:'要闻',appstyle:'slider',is_head_show:true,slider:{slidertype:4,qtime:3,"
                + "lists:[{title:'春耕',url:'http://news.test/1'},{title:'夏收',url:'http://news.test/2'}]}}", NewItem.class);
        // as FiveNewsItemUtils builds SLIDER_WIDESCREEN and its SliderHolder binds it
        WideScreenSlideNewsView view = new WideScreenSlideNewsView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view);
        // The header is bound before the slider, in the order the feed's holder uses.
        view.setIsHeaderShow(item);
        view.setSlider(item.getSlider());
        idle(Duration.ofMillis(100));

        assertNotNull(findText(view, "要闻"));
        assertNotNull(findText(view, "春耕"));
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        // Worked example: with widthPixels 320 and an inset of 15, the pager is 290 wide and
        // 290*9/16 = 163 high with integer division.
        int inset = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        int width = activity.getResources().getDisplayMetrics().widthPixels - 2 * inset;
        assertEquals(width, pager.getWidth());
        assertEquals(width * 9 / 16, pager.getHeight());

        // Four seconds of looper time moves the pager from slide 0 to slide 1.
        idle(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentPosition());
        // The tap goes to the row showing the current slide, so the intent carries the second url.
        Screens.tapRow(pager, "夏收");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.test/2", opened.getStringExtra("url"));

        // past the last slide the pager comes round to the first
        idle(Duration.ofSeconds(4));
        assertEquals(0, pager.getCurrentPosition());
        assertNotNull(findText(pager, "春耕"));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
