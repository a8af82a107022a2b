/*
 * Builds public-welfare widgets by hand inside a plain activity and measures them: the square
 * slide pager and its point row, the marquee text view, and the ScrollBackgroundDecoration drawn
 * behind a list. Time is moved forward with idle() on Robolectric's main looper instead of
 * waiting. Drawing is captured by draw(), whose ShadowCanvas records the operations done on it.
 */
package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.recyclerviewpager.LoopRecyclerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;

/** The public-welfare widgets that a host builds itself: square slides and their points, the marquee, the scrolling cover. */
@RunWith(RobolectricTestRunner.class)
public class CalleraWidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Pixels per dp, cut to an integer. Sizes in dp below are compared as multiples of it, for
     * example 12 * dp for the wide point.
     */
    private final int dp = (int) activity.getResources().getDisplayMetrics().density;

    private static void idle(Duration duration) {
        // idleFor advances the main looper's clock by the duration and runs the tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void squareSlidesAreScreenWideSquaresWithWidePointsForTheShownOne() {
        SquareSlideNewsView view = new SquareSlideNewsView(activity, null);
        LinearLayout host = new LinearLayout(activity);
        host.setOrientation(LinearLayout.VERTICAL);
        host.addView(view);
        WideScreenNewsPointsView points = new WideScreenNewsPointsView(activity);
        host.addView(points);
        activity.setContentView(host);
        // Two slides with qtime 3; the short idle lets the layout pass run so the pager has a
        // size.
        view.setSlider(JSON.parseObject("{qtime:3,lists:[{title:'A'},{title:'B'}]}", SlideNewsEntity.class));
        idle(Duration.ofMillis(100));
        LoopRecyclerViewPager pager = view.findViewById(R.id.recyclerView);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Width and height both equal the screen width, so each slide is a square as wide as the
        // screen.
        assertEquals(width, pager.getWidth());
        assertEquals(width, pager.getHeight());

        // Once tied to the pager, the points view holds one row of points. The first, for the
        // shown slide, is 12 dp by 4 dp, and the others are 4 dp wide.
        points.setRecyclerViewPager(pager);
        ViewGroup row = (ViewGroup) points.getChildAt(0);
        assertEquals(12 * dp, row.getChildAt(0).getLayoutParams().width);
        assertEquals(4 * dp, row.getChildAt(0).getLayoutParams().height);
        assertEquals(4 * dp, row.getChildAt(1).getLayoutParams().width);
    }

    @Test
    public void aMarqueeScrollsOnlyATextWiderThanTheScreen() {
        CustomMarqueeTextView longText = new CustomMarqueeTextView(activity, null);
        CustomMarqueeTextView shortText = new CustomMarqueeTextView(activity, null);
        // Two thousand W characters, far wider than the screen, against two letters that fit.
        longText.setText(new String(new char[2000]).replace('\0', 'W'));
        shortText.setText("Hi");
        LinearLayout host = new LinearLayout(activity);
        host.addView(longText);
        host.addView(shortText);
        activity.setContentView(host);
        longText.startMarquee();
        shortText.startMarquee();
        // After 1.3 seconds only the long text has scrolled; the short one stays at scrollX 0.
        idle(Duration.ofMillis(1300));
        assertTrue(longText.getScrollX() > 0);
        assertEquals(0, shortText.getScrollX());
    }

    @Test
    public void theCoverScrollsAwayWithTheListLeavingTheBackgroundColour() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Fifty rows of 100 pixels, enough for the list to scroll the 400 pixels used
                // below.
                return 50;
            }
        });
        list.addItemDecoration(new ScrollBackgroundDecoration(activity, R.drawable.loading_default_bg));
        activity.setContentView(list);
        idle(Duration.ofMillis(100));

        ShadowCanvas top = draw(list);
        // At the top, the canvas shows the cover drawable, and the last drawn rectangle is painted
        // color_c5f0ff.
        assertTrue(top.getDescription().contains("loading_default_bg"));
        assertEquals(activity.getColor(R.color.color_c5f0ff), top.getLastDrawnRect().paint.getColor());
        ShadowCanvas below = top;
        // Four scrolls of 100 pixels move the list 400 pixels. After that the cover is no longer
        // drawn, but the colour rectangle still is.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 100);
            below = draw(list);
        }
        assertTrue(!below.getDescription().contains("loading_default_bg"));
        assertEquals(activity.getColor(R.color.color_c5f0ff), below.getLastDrawnRect().paint.getColor());
    }

    private static ShadowCanvas draw(View view) {
        // A view not yet laid out has width 0, for which createBitmap throws. So this is called
        // only after the idle that follows setContentView.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }
}
