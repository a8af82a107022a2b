/*
 * Seeds menu 5 with one slide and 25 news items and menu 6 with none, and shows channel pages with
 * a menu entity under "entity" in their arguments. The first test sees the slide and a first page
 * of 20. It scrolls past the end and waits for the other 5, which come from page 2. The second
 * test checks that GenericMenuFragment shows the empty view for menu 6, while CjyHomeNewsFragment,
 * after its own menu/content request, does not.
 */
package com.drabetro.cloud.fragments;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.home.CjyHomeNewsFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

/** A channel's page: its slides and its feed a page at a time; an empty channel. */
@RunWith(RobolectricTestRunner.class)
public class SlideNewsListFragmentTest {

    @Rule
    public CmsRule cms = new CmsRule("{menuslides:{5:[{contentid:'s',title:'Slide A'}]},menunews:{5:" + news() + ",6:[]}}");

    /**
     * Builds 25 items with ids and titles 1 to 25: one full page of 20 and a second page of 5.
     */
    private static String news() {
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= 25; i++) {
            // A comma goes before every item but the first, which keeps the list well formed.
            list.append(i > 1 ? "," : "").append("{contentid:'").append(i).append("',title:'News ").append(i).append("',thumb_ratio:1}");
        }
        return list.append("]").toString();
    }

    /** The page of the menu, as the channel pager hands it its menu. */
    private static View show(BaseFragment page, int menuId) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuChildEntity menu = new MenuChildEntity();
        menu.setMenuid(menuId);
        Bundle args = new Bundle();
        args.putSerializable("entity", menu);
        page.setArguments(args);
        // commitNow attaches the fragment at once, so requireView has a view to return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.requireView();
    }

    @Test
    public void slidesShowAboveTheFeedAndScrollingToItsEndLoadsTheNextPage() {
        View page = show(new GenericMenuFragment(), 5);
        CmsRule.await(() -> findText(page, "News 1") != null);
        assertNotNull(findText(page.findViewById(R.id.slide_container), "Slide A"));
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.pullRefresh)).getRefreshableView();
        // Only the first page of 20 has loaded so far.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        CmsRule.await(() -> true);
        list.scrollBy(0, 500);
        CmsRule.await(() -> list.getAdapter().getItemCount() == 25);
        // The extra 5 items came from a request for page 2.
        assertEquals("2", cms.lastParam("menu/content", "page"));
    }

    @Test
    public void anEmptyChannelShowsTheEmptyViewButTheHomesChannelShowsNothing() {
        View plain = show(new GenericMenuFragment(), 6);
        CmsRule.await(() -> findText(plain, "暂无数据") != null);
        View home = show(new CjyHomeNewsFragment(), 6);
        // The home page shows no text when empty, so there is nothing to wait for. The test waits
        // instead for the second menu/content request, one per page shown, before checking that
        // the empty text is absent.
        CmsRule.await(() -> cms.server.received().stream().filter(r -> r.endpoint.equals("menu/content")).count() == 2);
        assertNull(findText(home, "暂无数据"));
    }
}
