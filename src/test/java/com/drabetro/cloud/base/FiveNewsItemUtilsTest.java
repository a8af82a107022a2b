/*
 * Renders a seeded home feed through CjyHomeNewsFragment and checks the view chosen for each kind
 * of entry and where a tap in each leads. showFeed attaches the fragment to a bare
 * FragmentActivity with a MenuChildEntity argument and waits until the list has rows. The tests
 * then scroll row by row, because a RecyclerView lays out only rows near the visible area. tap
 * walks the list the same way to find a text, climbs to a view that takes the click, and returns
 * the activity the tap started.
 */
package com.drabetro.cloud.base;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.cjy.home.CjyHomeNewsFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cmsserver.CmsRule;

/** The feed renderer: each kind that the server's feed names is shown in its module view. */
@RunWith(RobolectricTestRunner.class)
public class FiveNewsItemUtilsTest {

    /**
     * Twenty entries give one row each. The class names expected in the first test follow this
     * order, and the fixed positions used later refer to it: 7 is the slider, 8 onelinetwo, 10
     * photorolling and 13 the module header. Of the two verticallist entries, the second
     * (slidertype 3, long title) is the one tapped as pinned.
     */
    static final String FEED = "[{appstyle:'videolist',title:'Clips',videos:[{contentid:'v1',title:'Clip'}]},"
            + "{appstyle:'news',title:'Specials',contents:[{contentid:'s1',title:'Special'}]},"
            + "{appstyle:'hots',slidertype:1,title:'Ranks',direct_style:'ctmediaTop',contents:[{contentid:'r1',title:'Rank one'}]},"
            + "{appstyle:'leadershow',items:[{contentid:'l1',title:'Leader'}]},"
            + "{appstyle:'onelinefour',items:[{contentid:'f1',name:'Four'}]},"
            + "{appstyle:'tubiao',linenum:1,menus:[{menuid:2,name:'Videos'}]},"
            + "{appstyle:'publiczerodis',items:[{title:'Wishes',item_type:'wishes',contents:[{title:'A wish'}]}]},"
            + "{appstyle:'slider',slider:{slidertype:2,qtime:3,lists:[{contentid:'b1',title:'Banner',url:'https://m.example/b1'}]}},"
            + "{appstyle:'onelinetwo',items:[{contentid:'t1',name:'Two',direct_style:'url',direct_style_data:{url_data:'https://m.example/two'}}]},"
            + "{appstyle:'onelinethree',items:[{contentid:'m1',name:'Menu',direct_style:'url',direct_style_data:{url_data:'https://m.example/menu'}}]},"
            + "{appstyle:'photorolling',qtime:3,items:[{contentid:'p1',title:'Photo'}]},"
            + "{appstyle:'verticallist',slidertype:1,contents:[{contentid:'n1',title:'Listed'}]},"
            + "{appstyle:'verticallist',slidertype:3,contents:[{contentid:'n2',title:'Pinned news whose title is far too long for one line of the screen'}]},"
            + "{isModuleHeader:true,appstyle:'platrec',title:'A header'},"
            + "{appstyle:'24hour',slidertype:0,lists:[{contentid:'h1',title:'Latest'}]},"
            + "{appstyle:'threepage',items:[{contentid:'tp',title:'Page'}]},"
            + "{appstyle:'flow',lists:[{contentid:'w1',title:'Flow'}]},"
            + "{appstyle:'service',items:[{contentid:'sv',title:'Service'}]},"
            + "{appstyle:'report',report:{title:'Reported'}},"
            + "{contentid:'11',title:'Plain news',thumb_ratio:1,url:'https://m.example/11'}]";

    /**
     * Menu 1 serves FEED, and menu 2 serves a single donation entry whose handdata figures the
     * second test looks for.
     */
    @Rule
    public CmsRule cms = new CmsRule("{menunews:{1:" + FEED + ",2:[{appstyle:'publictrends',contents:[{handdata:{donateamount:'12万',donateamountkey:'捐款金额'}}]}]}}");

    /** The home's channel page with the feed of menu 1, as the channel pager creates it. */
    public static RecyclerView showFeed() {
        return showFeed(1);
    }

    /**
     * The menu id set here picks which menunews list fills the page, as showFeed(2) finding the
     * donation shows.
     */
    static RecyclerView showFeed(int menuid) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CjyHomeNewsFragment page = new CjyHomeNewsFragment();
        MenuChildEntity menu = new MenuChildEntity();
        menu.setMenuid(menuid);
        Bundle args = new Bundle();
        args.putSerializable("entity", menu);
        page.setArguments(args);
        // commitNow runs the transaction at once, so requireView below already has the page's
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((PullToRefreshRecyclerView) page.requireView().findViewById(R.id.pullRefresh)).getRefreshableView();
        // Waits until the first load has filled the adapter, so callers can count on rows being
        // present.
        CmsRule.await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void eachKindOfTheFeedIsShownInItsModuleView() {
        RecyclerView list = showFeed();
        List<String> views = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only requests a layout, and the await gives that layout a turn.
            // Without it, findViewByPosition returns null for a row not yet laid out.
            list.scrollToPosition(i);
            CmsRule.await(() -> true);
            View row = list.getLayoutManager().findViewByPosition(i);
            views.add(row.getClass().getSimpleName());
        }
        // The last two entries, the report and the plain news item, come out as a bare
        // LinearLayout and RelativeLayout rather than a module class.
        assertEquals(Arrays.asList("HorizontalShortModuleView", "HorizontalSpecialModuleView", "HotRanksView",
                "LeaderShowView", "OneLineFourView", "IconChannelModuleView", "PublicZerodisView", "ListSlideNewsView",
                "OneLineTwoView", "CjhMenusView", "PhotoRollingView", "CjyNewsListView", "CjyNewsListView", "ModuleHeaderView",
                "TwentyFourHotNewsView", "ThreePageView", "WaterfallView", "PersonalView", "LinearLayout",
                "RelativeLayout"), views);
    }

    @Test
    public void aDonationProjectShowsTheFiguresOfTheServersAnswer() {
        // Menu 2's donation amount must be visible, not merely present in the hierarchy.
        assertEquals(View.VISIBLE, findText(showFeed(2), "12万").getVisibility());
    }

    private static Intent tap(RecyclerView list, String text) {
        View view = null;
        // The scan stops at the first row index where the text turns up among the attached rows,
        // so an earlier match wins over later ones with the same text.
        for (int i = 0; view == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            CmsRule.await(() -> true);
            view = findText(list, text);
        }
        // Climbs from the text view to its first clickable ancestor. It stops early at a direct
        // child of an AdapterView, whose clicks go through the adapter view's item listener.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view.getParent();
            // performItemClick with the child's position fires the grid's OnItemClickListener,
            // which a performClick on the child would not reach.
            grid.performItemClick(view, grid.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // getNextStartedActivity takes the oldest start not yet read. Each tap is therefore read
        // right after it; otherwise a later assertion would see an earlier start.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void tapsInTheModulesOpenTheirPages() {
        RecyclerView list = showFeed();
        Intent home = tap(list, "Videos");
        assertEquals(CjyHomeActivity.class.getName(), home.getComponent().getClassName());
        // The icon menu's menuid 2 reaches the home activity inside its outside_menuEntity extra.
        assertEquals(2, ((MenuChildEntity) home.getSerializableExtra("outside_menuEntity")).getMenuid());
        // The first 更多 met when scanning from the top is expected to open HotRankListActivity.
        assertEquals(HotRankListActivity.class.getName(), tap(list, "更多").getComponent().getClassName());
        assertEquals("Rank one", tap(list, "Rank one").getStringExtra("title"));
        assertEquals("Leader", tap(list, "Leader").getStringExtra("title"));
        assertEquals("https://m.example/11", tap(list, "Plain news").getStringExtra("url"));
        assertEquals(HorizontalTikTokVideoActivity.class.getName(), tap(list, "Clip").getComponent().getClassName());
        assertEquals("Special", tap(list, "Special").getStringExtra("title"));
        assertEquals("Listed", tap(list, "Listed").getStringExtra("title"));
        String pinned = "Pinned news whose title is far too long for one line of the screen";
        assertEquals(pinned, tap(list, pinned).getStringExtra("title"));
        // a pinned row of a list module shows its top tag beside the title
        assertEquals(View.VISIBLE, findText(list, "置顶").getVisibility());
        assertEquals("https://m.example/menu", tap(list, "Menu").getStringExtra("url"));
        // Position 8 is the onelinetwo entry. Its second child is taken as the grid, and clicking
        // its first item should carry the url from direct_style_data.
        list.scrollToPosition(8);
        CmsRule.await(() -> true);
        android.widget.GridView grid = (android.widget.GridView) ((ViewGroup) list.getLayoutManager().findViewByPosition(8)).getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("https://m.example/two", shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("url"));
        list.scrollToPosition(10);
        CmsRule.await(() -> true);
        // Position 10 is the photorolling entry. The click goes to the stereoView's second child,
        // and the started page gets the item's title.
        ViewGroup stereo = list.getLayoutManager().findViewByPosition(10).findViewById(R.id.stereoView);
        stereo.getChildAt(1).performClick();
        assertEquals("Photo", shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("title"));
        // Position 13 is the module header, and the click lands on the parent of its 更多 text.
        list.scrollToPosition(13);
        CmsRule.await(() -> true);
        ((View) findText(list.getLayoutManager().findViewByPosition(13), "更多").getParent()).performClick();
        assertEquals(PlatformMoreActivity.class.getName(),
                shadowOf((Activity) list.getContext()).getNextStartedActivity().getComponent().getClassName());
        // a slide of the banner, handed the page's slide listener
        list.scrollToPosition(7);
        CmsRule.await(() -> true);
        // Position 7 is the slider entry, and its first slide's click is expected to carry the
        // banner's url.
        RecyclerView banner = list.getLayoutManager().findViewByPosition(7).findViewById(R.id.recyclerView);
        banner.getChildAt(0).performClick();
        assertEquals("https://m.example/b1", shadowOf((Activity) list.getContext()).getNextStartedActivity().getStringExtra("url"));
    }
}
