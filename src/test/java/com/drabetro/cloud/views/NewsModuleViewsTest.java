/*
 * Shows OnePhotoView and NewsDividerView the same way for each test. Each view gets list layout
 * params and is placed in a FrameLayout set as content. The looper is then idled so the view is
 * laid out before its sizes are read. The static CmsCloudApplication.isGYHome flag switches the
 * photo between two kinds of sizing and click behaviour. The @After method sets the flag back to
 * false so it cannot carry over into later tests.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "onephoto" and "blank" modules, built and bound as the feed renderer does. */
@RunWith(RobolectricTestRunner.class)
public class NewsModuleViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void classicHome() {
        CmsCloudApplication.isGYHome = false;
    }

    private <T extends View> T show(T view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view);
        activity.setContentView(screen);
        // Idling runs the pending layout pass, so getWidth and getHeight return real sizes.
        shadowOf(activity.getMainLooper()).idle();
        return view;
    }

    /**
     * The ratio is a string; the tests use "2", "0" and null.
     */
    private static NewItem photo(String ratio) {
        NewItem item = new NewItem();
        item.setTitle("Poster");
        item.setUrl("http://localhost/news/7");
        item.setPhotoratio(ratio);
        return item;
    }

    @Test
    public void publicWelfarePhotoIsSizedByItsRatioAndOpensItsDetail() {
        // With the flag set, the photo is inset from the screen edges and sized by its own ratio.
        CmsCloudApplication.isGYHome = true;
        OnePhotoView view = new OnePhotoView(activity);
        view.bindItem(photo("2"));
        show(view);
        View thumb = view.findViewById(R.id.thumb);
        // Expected width is the screen width less DIMEN_20DP in pixels. Ratio "2" makes the height
        // half of that, so a 400 px thumb is 200 px tall, with integer division.
        int width = ScreenUtils.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        assertEquals(width, thumb.getWidth());
        assertEquals(width / 2, thumb.getHeight());

        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/news/7", started.getStringExtra("url"));
    }

    @Test
    public void classicPhotoFillsTheWidthAtTheDefaultRatioAndIsNoLink() {
        OnePhotoView view = new OnePhotoView(activity);
        // Ratio "0" falls back to the default: full screen width and a third of it in height, so a
        // 480 px screen gives 480 by 160.
        view.bindItem(photo("0"));
        show(view);
        View thumb = view.findViewById(R.id.thumb);
        assertEquals(ScreenUtils.getScreenWidth(activity), thumb.getWidth());
        assertEquals(ScreenUtils.getScreenWidth(activity) / 3, thumb.getHeight());
        view.performClick();
        // In the classic home, a tap starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoWithoutARatioGetsTheDefaultRatio() {
        OnePhotoView view = new OnePhotoView(activity);
        view.bindItem(photo(null));
        show(view);
        // A null ratio gives the same third-of-width height as "0".
        assertEquals(ScreenUtils.getScreenWidth(activity) / 3, view.findViewById(R.id.thumb).getHeight());
    }

    @Test
    public void blankModuleIsATenDpSpacer() {
        NewsDividerView view = show(new NewsDividerView(activity));
        // The spacer holds a single child and is exactly DIMEN_10DP tall.
        assertEquals(1, view.getChildCount());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP), view.getHeight());
    }
}
