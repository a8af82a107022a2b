/*
 * Creates special-topic fragments through SpecialFragmentFactory.create for types 1, 2 and 3. Each
 * fragment is hosted in a new FragmentActivity with an "entity" NewItem and an optional
 * "list_info" argument. The tests check loading, paging, switching between tags, the ask tab and
 * error states. The CmsRule data gives specials s1 and s2 sharing the same tags, an empty s3, and
 * two politics lists. Type 1 switches through a category grid, type 3 through pager tabs with an
 * ask tab, and type 2 through a tag list with load-more footers. With list_info set, type 1 shows
 * politics lists instead of tags.
 */
package app.fragments;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseTabPagerAdapter;
import app.consult.fragment.AskQuestionFragment;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.politics.entity.PoliticsListInfo;
import com.drabetro.cloud.views.SlideViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsserver.CmsRule;
import cmsserver.Screens;
import de.greenrobot.event.EventBus;

/** The special pages as SpecialFragmentFactory makes them by the special's type, over the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFragmentFactoryTest {

    /**
     * With pagesize 1, each page holds one item, so t1's second item "Roads open" only arrives on
     * page 2. Tag t3, of type politics, becomes the ask tab.
     */
    private static final String TAGS = "pagesize:1,tags:[{tagid:'t1',tag:'Rescue',lists:[{contentid:'1',title:'Boats arrive'},"
            + "{contentid:'2',title:'Roads open'}]},{tagid:'t2',tag:'Aid',lists:[{contentid:'3',title:'Food sent'}]},{tagid:'t3',tag:'Ask',type:'politics'}]";

    /**
     * s1 and s2 reuse the same tags. s2's top area of type 2 carries the thumb "Flood map". s3 has
     * no tags and is meant to show the empty state.
     */
    @Rule
    public CmsRule cms = new CmsRule("{specials:{s1:{title:'Flood relief',desc:'Stay safe',type:1,toparea:{toptype:1}," + TAGS
            + "},s2:{title:'Harvest',themecolor:'',toparea:{toptype:2,thumbs:[{contentid:'9',title:'Flood map'}],thumbstotal:1}," + TAGS + "},s3:{title:'Nothing yet'}},consult_setting:{notice:'Be polite'},"
            + "politics:{p1:[{contentid:'7',title:'Pothole on Main St'}],p2:[{contentid:'8',title:'More teachers'}]}}");

    private FragmentActivity host;

    private View open(int type, String contentId) {
        return open(type, contentId, null);
    }

    private View open(int type, String contentId, PoliticsListInfo politics) {
        // Each open builds a new host and stores it in the field that later assertions use for
        // started activities and string resources.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setSiteid("1");
        BaseFragment fragment = SpecialFragmentFactory.create(host, type, false).getFragment();
        Bundle args = new Bundle();
        args.putSerializable("entity", item);
        // politics may be null, and the argument is still put so the key is present.
        args.putSerializable("list_info", politics);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.findViewById(android.R.id.content);
    }

    private void awaitText(View root, String text) {
        CmsRule.await(() -> findText(root, text) != null);
    }

    @Test
    public void specialTopicShowsItsHeaderAndPagesATagAndSwitchesTagsByCategory() {
        View root = open(1, "s1");
        awaitText(root, "Boats arrive");
        assertNotNull(findText(root, "Flood relief"));
        assertNotNull(findText(root, "Stay safe"));
        ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).autoLoadMore();
        awaitText(root, "Roads open");
        assertEquals("2", cms.lastParam("special/list", "page"));
        // Waiting for the refresh layout to return to None ensures the load-more cycle has ended
        // before the tag is switched.
        CmsRule.await(() -> ((SmartRefreshLayout) root.findViewById(R.id.smartRefreshLayout)).getState() == RefreshState.None);

        findText(root.findViewById(R.id.category_gridview), "Aid").performClick();
        awaitText(root, "Food sent");
        assertEquals("t2", cms.lastParam("special/list", "tagid"));
        // the ask tab of a logged-out user opens the login screen
        findText(root.findViewById(R.id.category_gridview), "Ask").performClick();
        // No member is logged in, so the ask tab opens the login screen instead of showing a form.
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagerSpecialSwitchesTagsByItsTabsAsksInItsAskTabAndGoesBackToTheFirstAfterAQuestion() {
        CmsRule.login("m1");
        // A saved askstatement key plus a login lets the ask tab show AskQuestionFragment without
        // starting any activity.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("askstatement", "askstatement");
        View root = open(3, "s2");
        awaitText(root, "Boats arrive");
        findText(root.findViewById(R.id.indicatorView), "Aid").performClick();
        awaitText(root, "Food sent");
        SlideViewPager pager = root.findViewById(R.id.viewPager);
        findText(root.findViewById(R.id.indicatorView), "Ask").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 is the third tab, built from tag t3, the politics tag.
        Fragment ask = ((BaseTabPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue(ask.getChildFragmentManager().findFragmentById(R.id.container) instanceof AskQuestionFragment);
        assertNull(shadowOf(host).getNextStartedActivity());
        // Posting EBAskEntity on the default EventBus is expected to send the pager back to its
        // first tab.
        EventBus.getDefault().post(new EBAskEntity());
        assertEquals(0, pager.getCurrentItem());
        // Tapping the top-area thumb opens it, with its title passed as the "title" extra.
        Screens.tapRow(root.findViewById(R.id.recyclerView), "Flood map");
        assertEquals("Flood map", shadowOf(host).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void politicsSpecialShowsItsListsAsTabs() {
        // Each entry of lists_info becomes a tab, and choosing "Schools" should load list p2.
        PoliticsListInfo info = JSON.parseObject("{title:'Ask the mayor',lists_info:[{listid:'p1',title:'Roads'},{listid:'p2',title:'Schools'}]}", PoliticsListInfo.class);
        View root = open(1, "s1", info);
        awaitText(root, "Pothole on Main St");
        assertNotNull(findText(root, "Ask the mayor"));
        findText(root.findViewById(R.id.category_gridview), "Schools").performClick();
        awaitText(root, "More teachers");
        assertEquals("p2", cms.lastParam("politics/list", "listid"));
    }

    @Test
    public void tagSpecialListsEveryTagAndLoadsMoreOfOneByItsFooter() {
        View root = open(2, "s1");
        awaitText(root, "Boats arrive");
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // The load-more footer under t1 asks for more of that tag only, bringing in its second
        // item.
        Screens.tapRow(list, host.getString(R.string.special_tag_load_more));
        awaitText(root, "Roads open");
        assertEquals("t1", cms.lastParam("special/list", "tagid"));
        ((View) findText(root.findViewById(R.id.tabView), "Aid").getParent()).performClick();
        awaitText(list, "Food sent");
        Screens.tapRow(list, "Food sent");
        assertEquals("Food sent", shadowOf(host).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void anEmptySpecialShowsEmptyAndAMissingOneFailsUntilRetried() {
        // s3 has no tags, so the empty message is expected rather than a failure.
        assertNotNull(awaitTextOf(open(2, "s3"), R.string.loading_view_empty));
        // No special "none" exists, so the load fails and the failure text with retry shows.
        View root = open(1, "none");
        awaitText(root, host.getString(R.string.loading_view_failed));
        root.findViewById(R.id.loadingView).performClick();
        // The wait expects three recorded requests in all, counting the s3 and first "none" loads,
        // so the retry tap has sent a new request. It then fails again.
        CmsRule.await(() -> cms.server.received().size() == 3);
        awaitTextOf(root, R.string.loading_view_failed);
    }

    /**
     * Resolves the string resource, waits for its text, and returns the matching view.
     */
    private View awaitTextOf(View root, int text) {
        awaitText(root, host.getString(text));
        return findText(root, host.getString(text));
    }
}
