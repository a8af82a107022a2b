package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import cmsserver.CmsRule;
import cmsserver.Screens;

/**
 * The "publichots" module ranks hot items and lets each be liked. A like changes the row's label,
 * floats a "+1" for a short time and sends one public/tj request. A like kept from an earlier bind
 * shows as already liked and is not sent again. Feed.load fetches the modules and the local show
 * helper binds one as a feed row. A module under a sub-menu drops its card corners and row
 * margins.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicHotsViewTest {

    /**
     * Two modules: the first has parentmenuid 0 and the second has 3. Only item 11 has a
     * share_url, which the like request must pass on.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{appstyle:'publichots',parentmenuid:'0',contents:["
            + "{contentid:'11',appid:1,siteid:'10',title:'Blood drive',url:'http://localhost/11',share_url:'http://localhost/s/11'},"
            + "{contentid:'12',appid:1,siteid:'10',title:'Tree planting',url:'http://localhost/12'}]},"
            + "{appstyle:'publichots',parentmenuid:'3',contents:[{contentid:'13',appid:1,title:'Sub menu hot'}]}]}}");

    /**
     * Wraps Feed.show with the same 7 and 2 margins a feed row gets, so the sub-menu test can
     * check that binding clears them.
     */
    static PublicHotsView show(NewItem module) {
        return Feed.show(context -> {
            PublicHotsView view = new PublicHotsView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(7, 2, 7, 2);
            view.setLayoutParams(params);
            return view;
        }, (view, list) -> view.setData(module));
    }

    @Test
    public void aLikeReachesTheServerOnceAndARowOpensItsPage() {
        NewItem module = Feed.load("home").get(0);
        PublicHotsView view = show(module);
        RecyclerView rows = view.findViewById(R.id.recycler_hot);
        // The rows show their rank numbers 1 and 2.
        assertNotNull(findText(rows, "1"));
        assertNotNull(findText(rows, "2"));
        View row = rows.findContainingItemView(findText(rows, "Blood drive"));
        assertEquals("点赞", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());

        row.findViewById(R.id.tv_praise).performClick();
        assertNotNull(findText(view.getRootView(), "+1"));
        assertEquals("已赞", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        // The like request is sent asynchronously, so the test waits until the rule has recorded
        // it before reading its parameters.
        CmsRule.await(() -> cms.lastParam("public/tj", "contentid") != null);
        assertEquals("11", cms.lastParam("public/tj", "contentid"));
        assertEquals("1", cms.lastParam("public/tj", "appid"));
        assertEquals("like", cms.lastParam("public/tj", "type"));
        assertEquals("http://localhost/s/11", cms.lastParam("public/tj", "share_url"));
        // One second of looper time is enough for the "+1" to be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(findText(view.getRootView(), "+1"));

        Screens.tapRow(rows, "Tree planting");
        Intent started = Feed.started(view);
        assertEquals("http://localhost/12", started.getStringExtra("url"));
        // The row's intent carries the title as well as the url.
        assertEquals("Tree planting", started.getStringExtra("title"));
    }

    @Test
    public void aKeptLikeShowsOnTheNextBindAndIsNotSentAgain() {
        List<NewItem> feed = Feed.load("home");
        RecyclerView first = show(feed.get(0)).findViewById(R.id.recycler_hot);
        // Liking through the flower icon rather than the label also counts as a like for this
        // item.
        first.findContainingItemView(findText(first, "Tree planting")).findViewById(R.id.iv_flower).performClick();

        // A second view bound to the same module must take the like from where it was kept, since
        // no new server data is loaded.
        RecyclerView again = show(feed.get(0)).findViewById(R.id.recycler_hot);
        View row = again.findContainingItemView(findText(again, "Tree planting"));
        assertEquals("已赞", ((TextView) row.findViewById(R.id.tv_praise)).getText().toString());
        row.findViewById(R.id.tv_praise).performClick();
        // No "+1" on an already-liked row shows that the second click is ignored.
        assertNull(findText(again.getRootView(), "+1"));
        CmsRule.await(() -> cms.lastParam("public/tj", "contentid") != null);
        // Only one public/tj request in all, the first like; the second click sent nothing.
        assertEquals(1, cms.server.received().stream().filter(r -> r.endpoint.equals("public/tj")).count());
    }

    @Test
    public void aSubMenuCardLosesItsCornersAndMargins() {
        PublicHotsView view = show(Feed.load("home").get(1));
        CardView card = view.findViewById(R.id.rootCard);
        assertEquals(0f, card.getRadius(), 0f);
        // show set a 7-pixel left margin, so 0 here means setData cleared it for the sub-menu
        // module.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin);
        assertNotNull(findText(view, "Sub menu hot"));
    }
}
