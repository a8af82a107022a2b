/*
 * Checks NewsPostPagerAdapter over three pages as a ViewPager moves between its ends. Pages are
 * tagged "f" plus their item id in the fragment manager. The bundle from saveState lists, under
 * "states", the item ids of pages that have left the window.
 */
package app.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class NewsPostPagerAdapterTest {

    /**
     * A minimal BaseFragment that inflates a platform list item layout and does nothing else,
     * enough for the pager to add and remove it.
     */
    public static class Page extends BaseFragment {
        @Override protected int getLayoutId() { return android.R.layout.simple_list_item_1; }
        @Override protected void initData(Bundle savedInstanceState) { }
        @Override protected void initView(View view) { }
        @Override protected void afterViewInit() { }
        @Override public void onClick(View v) { }
    }

    @Test
    public void pagesLeavingTheWindowKeepTheirStateByItemId() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id before it can host fragments.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<BaseFragment> pages = new ArrayList<>(Arrays.asList(new Page(), new Page(), new Page()));
        NewsPostPagerAdapter adapter = new NewsPostPagerAdapter(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        // Pages are added by a fragment transaction that runs later, so the test waits for the
        // first one.
        CmsRule.await(() -> pages.get(0).isAdded());
        // Titles come from the position alone; all three pages are the same Page class.
        assertEquals("新闻", adapter.getPageTitle(0));
        assertEquals("帖子", adapter.getPageTitle(2));
        assertSame(pages.get(1), activity.getSupportFragmentManager().findFragmentByTag("f" + adapter.getItemId(1)));

        // ViewPager keeps one page on each side by default, so showing page 2 takes page 0 out,
        // and its id becomes the only saved entry.
        pager.setCurrentItem(2, false);
        CmsRule.await(() -> !pages.get(0).isAdded());
        assertArrayEquals(new long[]{adapter.getItemId(0)}, ((Bundle) adapter.saveState()).getLongArray("states"));

        // Back at page 0, that page gets a view again and page 2 leaves, so the saved ids become
        // page 0's then page 2's.
        pager.setCurrentItem(0, false);
        CmsRule.await(() -> pages.get(0).isAdded());
        assertTrue(pages.get(0).getView() != null);
        CmsRule.await(() -> !pages.get(2).isAdded());
        assertArrayEquals(new long[]{adapter.getItemId(0), adapter.getItemId(2)},
                ((Bundle) adapter.saveState()).getLongArray("states"));
    }
}
