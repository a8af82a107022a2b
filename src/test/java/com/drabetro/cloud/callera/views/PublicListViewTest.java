/*
 * Checks that a PublicListView card shows its item's title, publish time and cover, and that
 * tapping the card starts nothing. The feed's second item has no thumb. The card is bound to it
 * first and then rebound to the first item on the same view, which checks that the cover's
 * visibility follows each binding.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class PublicListViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{title:'Who needs help?',published:'05-01 10:00',thumb:'drawable://" + R.drawable.loading_default_bg + "'},"
            + "{title:'No cover',published:'05-02 09:00'}]}}");

    /**
     * Gives the card RecyclerView layout params, full width and wrapped height, because Feed.show
     * lays it out as a list row.
     */
    static PublicListView show(NewItem item) {
        return Feed.show(context -> {
            PublicListView view = new PublicListView(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }, (view, list) -> view.setData(item));
    }

    @Test
    public void theCardShowsTitleTimeAndCover() {
        PublicListView view = show(Feed.load("home").get(0));
        assertNotNull(findText(view, "Who needs help?"));
        assertNotNull(findText(view, "05-01 10:00"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_discuss_cover).getVisibility());
        // The feed item has no url, so the tap must start no activity.
        view.performClick();
        assertNull(Feed.started(view));
    }

    @Test
    public void aCardWithoutCoverHidesItUntilAnItemHasOne() {
        List<NewItem> feed = Feed.load("home");
        PublicListView view = show(feed.get(1));
        // Without a thumb the cover is GONE rather than INVISIBLE, so it takes no space. Rebinding
        // an item that has a thumb must make it VISIBLE again.
        assertEquals(View.GONE, view.findViewById(R.id.iv_discuss_cover).getVisibility());
        view.setData(feed.get(0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_discuss_cover).getVisibility());
    }
}
