/*
 * Tests the official-account views and the banner pager in a Robolectric activity. The CMS rule is
 * seeded with two accounts, a1 "City News" and a2 "Police", and the same pair is parsed as
 * entities for views that take data directly. Each test builds a view, binds it, shows it through
 * show, and then checks either its texts or the intent it starts. Intents are read from the shared
 * activity with started. The banner test instead checks which thumbnails reached the image
 * loader's memory cache.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BannerPagerAdapter;
import app.news.holders.NewsItemBinder;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;

/** The official accounts' strips and rows, and the looping banner. */
@RunWith(RobolectricTestRunner.class)
public class PlatformViewsTest {

    /**
     * The seed the server answers from; its accounts use contentid and title, while the entities
     * below use accountId and accountName.
     */
    @Rule
    public CmsRule cms = new CmsRule("{accounts:[{contentid:'a1',title:'City News'},{contentid:'a2',title:'Police'}]}");

    /**
     * JUnit makes a new test instance for each test, so every test gets its own set-up activity
     * and an empty queue of started activities.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<PlatformDetailEntity> accounts = JSON.parseArray(
            "[{accountId:'a1',accountName:'City News'},{accountId:'a2',accountName:'Police'}]", PlatformDetailEntity.class);

    /**
     * Sets the view as the activity's content, then drains the main looper so layout and any
     * posted binding work finish before the test asserts.
     */
    private View show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Takes the next intent started from the activity, so a second call sees the intent after it,
     * or null.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recommendedAccountsShowUnderTheirHeaderAndOpenTheTappedAccount() {
        PlatformRecommendView view = new PlatformRecommendView(activity);
        PlatformItem item = new PlatformItem();
        item.setTitle("Recommended");
        item.setRecommends(accounts);
        view.bind(item);
        show(view);
        assertNotNull(findText(view, "Recommended"));
        ((View) findText(view, "Police").getParent()).performClick();
        assertEquals("a2", started().getStringExtra("accountid"));
    }

    @Test
    public void searchHeaderOpensTheAccountsMatchingItsKeyword() {
        PlatformSearchHeaderView view = new PlatformSearchHeaderView(activity);
        // The keyword given here must reach the server as the keyword of oa/search, as the last
        // assertion checks.
        view.bindData(accounts, "Police");
        show(view);
        view.findViewById(R.id.iv_more_platform).performClick();
        // The "more" screen is built from the intent the icon started, so it receives the extras
        // the header put in.
        Activity more = Robolectric.buildActivity(PlatformMoreActivity.class, started()).setup().get();
        CmsRule.await(() -> findText(more.getWindow().getDecorView(), "Police") != null);
        // Of the two seeded titles only "Police" holds the keyword, so "City News" must not
        // appear.
        assertNull(findText(more.getWindow().getDecorView(), "City News"));
        assertEquals("Police", cms.lastParam("oa/search", "keyword"));
    }

    @Test
    public void binderRowsShowNewsAndOpenAnAccountRow() {
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Two rows: a plain news item and one with appid 309, whose row shows the account's desc
        // ("Daily") and opens the account a1.
        for (NewItem item : JSON.parseArray("[{contentid:'n1',title:'Rain',thumb_ratio:1},"
                + "{appid:309,contentid:'a1',title:'City News',desc:'Daily'}]", NewItem.class)) {
            // Each holder is made for the item's own style and bound as the list would bind it,
            // then lifted into a plain vertical layout so both rows are on screen at once.
            RecyclerViewWithHeaderFooter.BaseViewHolder holder =
                    NewsItemBinder.getViewHolder(list, NewsItemBinder.getNewsItemStyle(item));
            NewsItemBinder.bindItem(list, holder, item);
            rows.addView(holder.itemView, new LinearLayout.LayoutParams(-1, -2));
        }
        show(rows);
        assertNotNull(findText(rows, "Rain"));
        assertNotNull(findText(rows, "Daily"));
        rows.getChildAt(1).performClick();
        assertEquals("a1", started().getStringExtra("accountid"));
    }

    @Test
    public void bannerEdgePageShowsTheLastItem() {
        String[] thumbs = {"drawable://" + R.drawable.consult_tag_audit, "drawable://" + R.drawable.consult_tag_passed,
                "drawable://" + R.drawable.consult_tag_replied};
        List<NewItem> items = new ArrayList<>();
        List<ImageView> pages = new ArrayList<>();
        // Five page views for three items, so the adapter has more pages than items and wraps
        // them; only the first three pages get an item with a thumbnail.
        for (int i = 0; i < 5; i++) {
            pages.add(new ImageView(activity));
            if (i < 3) {
                items.add(new NewItem());
                items.get(i).setThumb(thumbs[i]);
            }
        }
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new BannerPagerAdapter(pages, items));
        show(pager);
        // the first page shows the last item and the second the first; the second item waits
        MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
        CmsRule.await(() -> !MemoryCacheUtils.findCacheKeysForImageUri(thumbs[2], cache).isEmpty()
                && !MemoryCacheUtils.findCacheKeysForImageUri(thumbs[0], cache).isEmpty());
        // A ViewPager at page 0 keeps one page on each side, so only pages 0 and 1 are created;
        // the middle thumbnail belongs to neither, and its URI has no cache key.
        assertEquals(0, MemoryCacheUtils.findCacheKeysForImageUri(thumbs[1], cache).size());
    }
}
