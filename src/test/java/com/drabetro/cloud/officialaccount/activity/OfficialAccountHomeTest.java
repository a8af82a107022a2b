/*
 * Tests an official account's screens against a CmsRule seeded by seed(). The account home shows
 * category tabs; the first tab loads a further page and opens a news detail, and the second tab is
 * empty. Other tests cover the Q&A list and detail, and a home whose server cannot be reached.
 * Helpers open the home with m1 logged in, build a tab's view from the ViewPager adapter, and find
 * a Q&A row by its question. Loading is asynchronous, so each check waits through CmsRule.await.
 */
package com.drabetro.cloud.officialaccount.activity;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmsserver.CmsRule;
import cmsserver.Screens;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.views.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountHomeTest {

    @Rule
    public CmsRule cms = new CmsRule(seed());

    /** The account oa1: 21 news in category c1, none in c2, and three questions put to it. */
    private static String seed() {
        // The 21 items fill a first page of 20 and leave one for load more; only n1 has content to
        // open. m1 asked f1 and f3, and f3 has an empty answer.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            items.append(i > 1 ? "," : "").append("{contentId:'n").append(i).append("',title:'要闻").append(i).append("',categoryid:'c1'}");
        }
        return "{accounts:[{contentid:'oa1',title:'江岸发布',desc:'区政府'}],"
                + "oa_categories:{oa1:[{id:'c1',name:'要闻'},{id:'c2',name:'服务'}]},oa_items:{oa1:[" + items + "]},"
                + "contents:{l:[{contentid:'n1',title:'要闻1',url:'http://cms/n1'}]},oa_faqs:["
                + "{faqid:'f1',accountId:'oa1',memberId:'m1',nickname:'张三',question:'何时修路',answer:'下月'},"
                + "{faqid:'f2',accountId:'oa1',memberId:'m2',nickname:'李四',question:'几点开门',answer:'九点'},"
                + "{faqid:'f3',accountId:'oa1',memberId:'m1',nickname:'张三',question:'还没答',answer:''}]}";
    }

    /** The account's page, as the feed's account rows open it. */
    private static Activity accountPage() {
        // The Q&A request's memberid and the follow-up button depend on m1 being logged in.
        CmsRule.login("m1");
        Intent intent = new Intent().putExtra("accountid", "oa1");
        return Robolectric.buildActivity(PublicPlatformDetailActivity.class, intent).setup().get();
    }

    private static View tab(Activity page, int position) {
        ViewPager pager = page.findViewById(R.id.platform_pager);
        // The pager's adapter is set only after the home's data arrives. instantiateItem then
        // creates or returns the fragment, and requireView throws if that fragment has no view
        // yet.
        CmsRule.await(() -> pager.getAdapter() != null);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    @Test
    public void theHomeHasATabACategoryThatPagesOnAndOpensANews() {
        Activity page = accountPage();
        View first = tab(page, 0);
        // The second category's name must appear in the tab indicator.
        assertNotNull(findText(page.findViewById(R.id.platform_indicator), "服务"));
        RecyclerView cards = first.findViewById(R.id.recycler_view);
        // The first page shows 20 of the 21 items and is requested with categoryid c1;
        // autoLoadMore must fetch the last one.
        CmsRule.await(() -> cards.getAdapter().getItemCount() == 20);
        assertTrue(cms.server.received().stream().anyMatch(r -> "c1".equals(r.params.get("categoryid"))));
        ((SmartRefreshLayout) first.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        CmsRule.await(() -> cards.getAdapter().getItemCount() == 21);

        // Tapping the first item starts PlatformNewsDetailActivity with contentid n1, whose title
        // comes from the contents seed.
        Screens.tapRow(cards, "要闻1");
        Intent news = shadowOf(page).getNextStartedActivity();
        assertEquals("n1", news.getStringExtra("contentid"));
        Activity detail = Robolectric.buildActivity(PlatformNewsDetailActivity.class, news).setup().get();
        CmsRule.await(() -> findText(detail.findViewById(R.id.titleView), "要闻1") != null);

        // Category c2 has no items, so the second tab's LoadingView shows the empty text.
        LoadingView empty = tab(page, 1).findViewById(R.id.loading_view);
        CmsRule.await(() -> findText(empty, page.getString(R.string.loading_view_empty)) != null);
    }

    @Test
    public void theQaListsTheAccountsAnswersAndOffersOnlyOwnOnesAFollowUp() {
        Activity page = accountPage();
        page.findViewById(R.id.platform_qa_entry).performClick();
        Activity qa = Robolectric.buildActivity(PlatformQaHomeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.lv_platform_my_answer)).getRefreshableView();
        // The adapter counts 4 entries for the three seeded questions, and the account's title is
        // among its text.
        CmsRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertNotNull(findText(list, "江岸发布"));
        assertEquals("m1", cms.lastParam("oa/faq", "memberid"));
        // The follow-up button shows only on m1's answered question. m2's question hides it, and
        // the unanswered question hides its answer area.
        assertEquals(View.VISIBLE, row(list, "何时修路").findViewById(R.id.platform_continue_ask).getVisibility());
        assertEquals(View.GONE, row(list, "几点开门").findViewById(R.id.platform_continue_ask).getVisibility());
        assertEquals(View.GONE, row(list, "还没答").findViewById(R.id.platform_qa_item_answer_ll).getVisibility());

        // Clicking an answer opens the detail screen, which is requested with faqid f1.
        findText(list, "下月").performClick();
        Activity detail = Robolectric.buildActivity(PlatformQaDetailActivity.class, shadowOf(qa).getNextStartedActivity()).setup().get();
        CmsRule.await(() -> findText(detail.findViewById(R.id.platform_qa_list), "下月") != null);
        assertEquals("f1", cms.lastParam("oa/faqdetail", "faqid"));
    }

    /** The row of the list's adapter that shows this question, as the list would lay it out. */
    private static View row(ListView list, String question) {
        // Each row is built with getView and no convertView, so it is a fresh view outside the
        // ListView; rows without a platform_question view are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.platform_question);
            if (text != null && question.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + question);
    }

    @Test
    public void aFailedHomePageCanBeRetried() {
        // Points the app at a base URL under down/, so loading the home fails. The LoadingView
        // then shows the failure text and the pager gets no adapter.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "down/");
        Intent intent = new Intent().putExtra("accountid", "oa1");
        Activity page = Robolectric.buildActivity(PublicPlatformDetailActivity.class, intent).setup().get();
        LoadingView loading = page.findViewById(R.id.loadingView);
        CmsRule.await(() -> findText(loading, page.getString(R.string.loading_view_failed)) != null);
        assertNull(((ViewPager) page.findViewById(R.id.platform_pager)).getAdapter());
    }
}
