/*
 * Drives the question search and the department ranking screens against a CmsRule server seeded by
 * seed(). The search tests type a keyword through search(), which fires the keyboard's search
 * action. They then poll the list's adapter with CmsRule.await and read back the request
 * parameters the server recorded. The ranking tests open AskRankActivity through rank(), whose
 * title extra picks the ranking, and read department names from rows with name().
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cmsserver.CmsRule;
import cmsserver.Screens;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.LinkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskSearchAndRankTest {

    @Rule
    public CmsRule cms = new CmsRule(seed());

    /** 21 questions about street lights, one about buses; five departments of area 42 ranked. */
    private static String seed() {
        // The bus question sits in group 5 with status 3 and score 60, and it is the only title
        // holding 公交, so a search for 公交 is expected to match just it.
        StringBuilder questions = new StringBuilder("{contentid:'bus',title:'公交晚点',content:'',url:'http://cms/bus',groupid:5,status:3,score:60}");
        // Question i gets group i % 4 + 1, status 3 only when i % 4 == 0, and score (i % 4) * 20.
        // For example i = 4 gives group 1, status 3, score 0, and i = 3 gives group 4, status 0,
        // score 60. Group 1 thus holds five questions (4, 8, 12, 16, 20), all with status 3, and
        // group 4 holds five, all scoring 60.
        for (int i = 1; i <= 21; i++) {
            questions.append(",{contentid:'l").append(i).append("',title:'路灯").append(i).append("',content:'',groupid:")
                    .append(i % 4 + 1).append(",status:").append(i % 4 == 0 ? 3 : 0).append(",score:").append(i % 4 * 20).append('}');
        }
        // Department 6 is in area 43, not the start's area 42, so the rankings below are expected
        // to hold only departments 1 to 5.
        return "{consult_questions:[" + questions + "],consult_start:{area_id:'42',level:'1'},consult_departments:["
                + "{id:1,name:'交通局',area_id:'42',level:'1'},{id:2,name:'教育局',area_id:'42',level:'1'},"
                + "{id:3,name:'民政局',area_id:'42',level:'1'},{id:4,name:'城管局',area_id:'42',level:'1'},"
                + "{id:5,name:'公交集团',area_id:'42',level:'1'},{id:6,name:'外区',area_id:'43',level:'1'}]}";
    }

    private static void search(Activity screen, String keyword) {
        EditText edit = screen.findViewById(R.id.search_keyword);
        edit.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key, so the activity's own editor-action handling starts the request.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPagesOnScrollAndANewKeywordStartsOver() {
        Activity screen = Robolectric.buildActivity(AskSearchActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.ask_politics)).getRefreshableView();
        search(screen, "路灯");
        // Twenty rows arrive first although 21 questions match; scrolling far past the end then
        // loads the remaining one as page 2.
        CmsRule.await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        CmsRule.await(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("2", cms.lastParam("consult/search", "page"));

        // A new keyword replaces the list rather than appending: the count falls to 1 and the page
        // parameter goes back to 1.
        search(screen, "公交");
        CmsRule.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", cms.lastParam("consult/search", "page"));
        Screens.tapRow(list, "公交晚点");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://cms/bus", detail.getStringExtra("url"));
        TextView title = findText(list, "公交晚点");
        // Read after the tap, the row's title is expected in color_999999.
        assertEquals(ContextCompat.getColor(screen, R.color.color_999999), title.getCurrentTextColor());
    }

    @Test
    public void aSearchWithNoMatchSaysSoAndAFailureCanBeRetried() {
        Activity screen = Robolectric.buildActivity(AskSearchActivity.class).setup().get();
        search(screen, "没有的词");
        View loading = screen.findViewById(R.id.ask_politics_loading_view);
        CmsRule.await(loading::isShown);
        assertNotNull(findText(loading, screen.getString(R.string.loading_view_empty)));

        // Appending down/ sends the later requests under a different path, so the next search is
        // expected to fail.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "down/");
        search(screen, "路灯");
        CmsRule.await(() -> findText(loading, screen.getString(R.string.loading_view_failed)) != null);
        loading.performClick();
        // Three requests are expected: the empty search, the failing search, and the retry from
        // tapping the loading view. The third still carries the down/ prefix.
        CmsRule.await(() -> cms.server.received().size() == 3);
        assertEquals("down/consult/search", cms.server.received().get(2).endpoint);
    }

    private static Activity rank(String title) {
        // The extra key is kept as tittle. Its title text decides the type parameter, 1 or 0 in
        // the tests below.
        Intent intent = new Intent().putExtra("tittle", title);
        return Robolectric.buildActivity(AskRankActivity.class, intent).setup().get();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.rank_name)).getText().toString();
    }

    @Test
    public void theReplyRateRankingPutsTheTopThreeInTheGrid() {
        Activity screen = rank("回复率排行");
        GridView grid = screen.findViewById(R.id.rank_grid);
        ListView list = screen.findViewById(R.id.recycler_rank);
        // Departments 1 and 5 have all their questions at status 3 (five of five, and one of one),
        // and they lead the grid. Of the five ranked departments, three go to the grid and two
        // remain for the list.
        CmsRule.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", cms.lastParam("consult/rank", "type"));
        assertEquals("42", cms.lastParam("consult/rank", "area_id"));
        assertEquals("交通局", name(grid.getAdapter().getView(0, null, grid)));
        assertEquals("公交集团", name(grid.getAdapter().getView(1, null, grid)));
        View fourth = list.getAdapter().getView(0, null, list);
        // The list continues the grid's numbering, so its first row is ranked 4.
        assertEquals("4", ((TextView) fourth.findViewById(R.id.rank_index)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.rank_num)).getText().toString().startsWith("截至"));
    }

    @Test
    public void theSatisfactionRankingHasItsOwnHeaderAndOrder() {
        Activity screen = rank("满意度排行");
        GridView grid = screen.findViewById(R.id.rank_grid);
        CmsRule.await(() -> grid.getAdapter().getCount() == 3);
        assertEquals("0", cms.lastParam("consult/rank", "type"));
        // Group 4's five questions all score 60, matching the 60% shown for the top entry.
        assertEquals("城管局", name(grid.getAdapter().getView(0, null, grid)));
        assertEquals("60%", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.rank_rate)).getText().toString());
        ImageView header = screen.findViewById(R.id.rank_iv);
        // The header is told apart by the drawable resource it was created from.
        assertEquals(R.drawable.mydphb_top, shadowOf(header.getDrawable()).getCreatedFromResId());
    }
}
