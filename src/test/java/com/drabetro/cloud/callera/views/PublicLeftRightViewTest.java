/*
 * Checks that a "publicleftright" module row binds its items to three image tiles, and that
 * tapping a tile starts an activity carrying that item's url and title as extras. The CmsRule feed
 * holds two modules: one with three items and one with only two. The two-item module is bound both
 * to a new row and to a row that first held the three-item module. In both cases no tap may start
 * anything, so targets from an earlier binding must not outlive a rebind.
 */
package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class PublicLeftRightViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{appstyle:'publicleftright',items:["
            + "{title:'Volunteers',icon:'drawable://" + R.drawable.loading_default_bg + "',url:'http://localhost/v'},"
            + "{title:'Donations',url:'http://localhost/d'},{title:'Blood',url:'http://localhost/b'}]},"
            + "{appstyle:'publicleftright',items:[{title:'Only',url:'http://localhost/o'},{title:'Two'}]}]}}");

    /**
     * Builds the row through Feed.show and binds the given module in the bind callback. Every test
     * in this file goes through this helper.
     */
    static PublicLeftRightView show(NewItem module) {
        return Feed.show(PublicLeftRightView::new, (view, list) -> view.setData(module));
    }

    @Test
    public void eachTileOpensItsItem() {
        PublicLeftRightView view = show(Feed.load("home").get(0));
        // Items map to tiles by position: iv_right shows the third item (Blood), iv_leftTop the
        // first and iv_leftBottom the second.
        view.findViewById(R.id.iv_right).performClick();
        Intent started = Feed.started(view);
        assertEquals("http://localhost/b", started.getStringExtra("url"));
        assertEquals("Blood", started.getStringExtra("title"));
        view.findViewById(R.id.iv_leftTop).performClick();
        assertEquals("Volunteers", Feed.started(view).getStringExtra("title"));
        view.findViewById(R.id.iv_leftBottom).performClick();
        assertEquals("Donations", Feed.started(view).getStringExtra("title"));
    }

    @Test
    public void withFewerThanThreeItemsTheTilesDoNothing() {
        PublicLeftRightView view = show(Feed.load("home").get(1));
        view.findViewById(R.id.iv_leftTop).performClick();
        assertNull(Feed.started(view));
    }

    @Test
    public void aRecycledRowReboundWithFewerItemsOpensNothing() {
        List<NewItem> home = Feed.load("home");
        PublicLeftRightView view = show(home.get(0));
        // The same view is rebound with the two-item module. The click below must then start
        // nothing, so the right tile must not still open Blood from the first binding.
        view.setData(home.get(1));
        view.findViewById(R.id.iv_right).performClick();
        assertNull(Feed.started(view));
    }
}
