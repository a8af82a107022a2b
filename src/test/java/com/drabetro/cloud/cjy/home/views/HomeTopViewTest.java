/*
 * Binds a pinned item and then a plain one into the same HomeTopView, as a recycled feed row is
 * rebound. It checks that the pinned tag and bottom line appear only for the first.
 */
package com.drabetro.cloud.cjy.home.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pinned headline row, built and bound as the feed renderer does. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopViewTest {

    @Test
    public void pinnedRowShowsItsTagAndLineAndARecycledRowDropsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeTopView view = new HomeTopView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(view);
        NewItem pinned = new NewItem();
        pinned.setTitle("Flood warning lifted");
        // ontop 1 marks the item pinned, which brings the home_top_tag label; setBottomVisible
        // controls the bottom line.
        pinned.setOntop(1);
        pinned.setBottomVisible(true);
        view.bindItem(pinned);
        // The main looper is idled once, so work the bind posts runs before the first checks.
        shadowOf(activity.getMainLooper()).idle();
        assertNotNull(findText(view, "Flood warning lifted"));
        assertNotNull(findText(view, activity.getString(R.string.home_top_tag)));
        assertEquals(ViewGroup.VISIBLE, view.findViewById(R.id.bottomLineView).getVisibility());

        NewItem plain = new NewItem();
        plain.setTitle("Market opens");
        // Rebinding a plain item must reset what the pinned one set, or a recycled row would keep
        // its tag.
        view.bindItem(plain);
        assertNotNull(findText(view, "Market opens"));
        // The tag is hidden as INVISIBLE, keeping its space, while the line goes GONE.
        assertEquals(ViewGroup.INVISIBLE, view.findViewById(R.id.tagView).getVisibility());
        assertEquals(ViewGroup.GONE, view.findViewById(R.id.bottomLineView).getVisibility());
    }
}
