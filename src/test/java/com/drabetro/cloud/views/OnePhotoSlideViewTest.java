/*
 * Tests OnePhotoSlideView with Robolectric. show() resets the AnimationClock, puts the view on
 * screen, binds a NewItem parsed from fastjson text and advances fake time by 100 ms. slidertype
 * chooses the layout. Type 1 shows a header in the theme colour, a subtitle and topic points. Type
 * 0 shows big pictures with head points and no subtitle. The tests also check that a tap opens the
 * slide's url, that the slides turn automatically, and that rebinding an item with empty contents
 * keeps the slides already shown.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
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
public class OnePhotoSlideViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** As FiveNewsItemUtils builds ONE_PHOTO_SLIDE and its OnePhotoSlideHolder binds it. */
    private OnePhotoSlideView show(String json) {
        AnimationClock.reset();
        OnePhotoSlideView view = new OnePhotoSlideView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view);
        view.bindItem(JSON.parseObject(json, NewItem.class));
        // 100 ms lets the first page bind without waiting for an automatic turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return view;
    }

    @Test
    public void topicCardsLoopUnderTheirHeaderAndOpenTheTappedTopic() {
        OnePhotoSlideView view = show("{appstyle:'onephotoslide',title:'专题精选',slidertype:1,qtime:3,contents:["
                + "{title:'长江大保护',url:'http://news.test/a'},{title:'乡村振兴',url:'http://news.test/b'},"
                + "{title:'城市更新',url:'http://news.test/c'}]}");
        TextView header = findText(view, "专题精选");
        // The header title of a topic slider is drawn in the theme colour.
        assertEquals(ActivityUtils.getThemeColor(activity), header.getCurrentTextColor());
        assertNotNull(findText(view, activity.getString(R.string.slide_topic_subtitle)));
        CardSlideNewsPointsView points = view.findViewById(R.id.topic_points);
        assertEquals(View.VISIBLE, points.getVisibility());
        // The points row's first child holds one dot per topic, so three contents give three dots.
        assertEquals(3, ((LinearLayout) points.getChildAt(0)).getChildCount());
        assertEquals(View.GONE, view.findViewById(R.id.head_points).getVisibility());

        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        // The tap opens the tapped topic's own url, not the first slide's.
        Screens.tapRow(pager, "乡村振兴");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://news.test/b", opened.getStringExtra("url"));

        // Four seconds of fake time turn the pager once, from slide 0 to slide 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, pager.getCurrentPosition());
    }

    @Test
    public void bigPictureSlidesUseTheHeadPointsAndNoSubtitle() {
        OnePhotoSlideView view = show("{appstyle:'onephotoslide',title:'图说',slidertype:0,qtime:3,contents:["
                + "{title:'晨光'},{title:'晚霞'}]}");
        // Big-picture slides show no topic subtitle, and use the head points instead of the topic
        // points.
        assertNull(findText(view, activity.getString(R.string.slide_topic_subtitle)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.head_points).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.topic_points).getVisibility());
        assertNotNull(findText(view.findViewById(R.id.recyclerView), "晨光"));

        // an item without contents leaves the slides shown before
        view.bindItem(JSON.parseObject("{appstyle:'onephotoslide',title:'空',contents:[]}", NewItem.class));
        // The new title does not appear either, so the whole bind is skipped, not just its empty
        // contents.
        assertNull(findText(view, "空"));
        assertNotNull(findText(view.findViewById(R.id.recyclerView), "晨光"));
    }
}
