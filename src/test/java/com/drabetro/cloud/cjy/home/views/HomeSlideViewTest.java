/*
 * Binds a HomeSlideView the way the feed's holder does, with a two-slide home_slider parsed from
 * JSON and a SlideClickListener that collects tapped items, then advances the main looper by hand.
 * It checks the first slide's title and account, one progress point per slide in a strip about
 * 150dp wide, that a tap reports the slide's item, and that the next slide turns up after six
 * seconds.
 */
package com.drabetro.cloud.cjy.home.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.SlideClickListener;
import com.drabetro.cloud.views.SlidePointProgressBar;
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
public class HomeSlideViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void homeSlidesShowTheirAccountAndProgressAndReportTaps() {
        AnimationClock.reset();
        NewItem item = JSON.parseObject("{appstyle:'home_slider',slider:{slidertype:3,qtime:5,lists:["
                + "{title:'江上新桥',account_id:'7',account_name:'江城号'},{title:'港口夜景',account_id:'0',account_name:'无'}]}}",
                NewItem.class);
        List<NewItem> tapped = new ArrayList<>();
        // tapped::add is the listener, and the cast picks SlideClickListener as its target type.
        item.listener = (SlideClickListener) tapped::add;
        // as FiveNewsItemUtils builds HOME_SLIDER and its HomeSliderHolder binds it
        HomeSlideView view = new HomeSlideView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view);
        view.setSlider(item.getSlider());
        // Copies the holder's check: only a SlideClickListener is passed on to the view.
        if (item.listener instanceof SlideClickListener) {
            view.setOnSlideClickListenerV2((SlideClickListener) item.listener);
        }
        // Slides are laid out on the main looper, so 100 ms of idle time lets them appear before
        // the asserts.
        idle(Duration.ofMillis(100));

        assertNotNull(findText(view, "江上新桥"));
        assertNotNull(findText(view, "江城号"));
        HomeSlideNewsPointsView points = view.findViewById(R.id.five_points_slide_view);
        assertEquals(View.VISIBLE, points.getVisibility());
        assertEquals(2, points.getChildCount());
        assertTrue(points.getChildAt(0) instanceof SlidePointProgressBar);
        int dp150 = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_150DP);
        // Within 2 px of DIMEN_150DP, to allow for rounding.
        assertEquals(dp150, points.getWidth(), 2);

        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        Screens.tapRow(pager, "江上新桥");
        assertEquals("江上新桥", tapped.get(0).getTitle());

        // Six seconds of idle looper time, against the slider's qtime of 5, brings in the second
        // slide.
        idle(Duration.ofSeconds(6));
        assertNotNull(findText(pager, "港口夜景"));
        // That slide's account_id is '0', and its account name is not shown.
        assertNull(findText(pager, "无"));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
