/*
 * Tests the 24-hour slide view bound from one news item whose lists hold the rows. The rows are
 * split into pages of shownum rows. The pager turns the pages on its own every qtime, and a tapped
 * row opens its url. show builds the view as a list row and binds the JSON. idle advances the main
 * looper by virtual time, so the turns can be checked without waiting.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.home.views.ListSlideNewsPointsView;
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
public class Slide24NewsViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** As FiveNewsItemUtils builds SLIDE_24_NEWS and its Slide24NewsHolder binds it. */
    private Slide24NewsView show(String json) {
        AnimationClock.reset();
        Slide24NewsView view = new Slide24NewsView(activity);
        // RecyclerView layout params, full width and wrapped height, give the view the setting it
        // has as a list row.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view);
        view.setData(JSON.parseObject(json, NewItem.class));
        // A short idle lets binding and the first layout run, well before any page turn would
        // happen.
        idle(Duration.ofMillis(100));
        return view;
    }

    @Test
    public void pagesOfNewsTurnByThemselvesAndOpenTheTappedRow() {
        Slide24NewsView view = show("{appstyle:'24hour',slidertype:3,shownum:2,qtime:4,lists:["
                + "{title:'一号',url:'http://news.test/1',published:'09:30'},{title:'二号',url:'http://news.test/2'},"
                + "{title:'三号',url:'http://news.test/3'},{title:'四号',url:'http://news.test/4'},{title:'五号',url:'http://news.test/5'}]}");
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        // Five rows at two a page make ceil(5/2) = 3 pages, so the first page holds 一号 and 二号 and
        // 三号 starts the second.
        assertEquals(3, pager.getActualItemCount());
        assertNotNull(findText(pager, "一号"));
        assertNotNull(findText(pager, "09:30"));
        assertNotNull(findText(pager, "二号"));
        assertNull(findText(pager, "三号"));
        ListSlideNewsPointsView points = view.findViewById(R.id.head_points);
        // The indicator holds one dot per page, three here.
        assertEquals(3, ((LinearLayout) points.getChildAt(0)).getChildCount());
        // The holder at adapter position 1 is the page on screen; the dot of its first row must
        // use the theme colour.
        RecyclerView page = pager.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recycler_view);
        ColorDrawable dot = (ColorDrawable) page.getChildAt(0).findViewById(R.id.viewDot).getBackground();
        assertEquals(ActivityUtils.getThemeColor(activity), dot.getColor());

        Screens.tapRow(page, "二号");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://news.test/2", opened.getStringExtra("url"));

        // With qtime 4, the test expects exactly one turn within five seconds, landing on page 1
        // with 三号 and 四号.
        idle(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentPosition());
        assertNotNull(findText(pager, "三号"));
        assertNotNull(findText(pager, "四号"));
    }

    @Test
    public void newsThatFitOnePageStayStill() {
        // Four rows a page and only two rows fit on one page, so the adapter has a single item and
        // nothing turns.
        Slide24NewsView view = show("{appstyle:'24hour',slidertype:3,shownum:4,qtime:2,lists:[{title:'一号'},{title:'二号'}]}");
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        assertEquals(1, pager.getAdapter().getItemCount());
        idle(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentPosition());
        assertNotNull(findText(pager, "一号"));
        assertNotNull(findText(pager, "二号"));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
