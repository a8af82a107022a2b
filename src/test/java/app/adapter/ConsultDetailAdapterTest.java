/*
 * Verifies how the consultation detail list renders questions and handles taps on them, against a
 * CmsRule that serves one department with id 7. The REPLIED fixture carries a transfer history,
 * two pictures, one audio clip and one reply dated an hour back. The test walks that row through
 * expanding the history, opening the reply, rating it, playing and pausing the audio, previewing a
 * picture and jumping to the replying department's page. The other tests check a question with no
 * transfers, a location row and an empty category grid.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.PoliticianLocationListEntity;
import com.drabetro.cloud.politics.view.CategoryView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Collections;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ConsultDetailAdapterTest {

    @Rule
    public CmsRule cms = new CmsRule("{consult_departments:[{id:7,pid:'1',name:'城管局'}]}");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The question has status 3 and two transfers. The reply's group id 7 matches the department
     * the rule serves, so the department page opened at the end can find it.
     */
    private static final String REPLIED = "{title:'路灯不亮',status:3,pv:12,digg:3,groupname:'城管局',rated_open:1,"
            + "transfer:[{status:0,groupname:'市政府',createdstr:'03-01'},{status:3,groupname:'城管局',createdstr:'03-02'}],"
            + "contents:{text:'小区路灯坏了',image:[{content:'http://x/a.jpg'},{content:'http://x/b.jpg'}],"
            + "audio:[{content:'http://x/a.mp3',state:'success',playtime:15}]},"
            + "reply:[{message:'已修复',group:{groupid:'7',groupname:'城管局'},created:" + (System.currentTimeMillis() / 1000 - 3600) + "}]}";

    /** Taps what a finger on this view would reach: the view or the nearest clickable around it. */
    private static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void myQuestionShowsItsDepartmentRepliesPicturesAndAudio() {
        // Registers the clip's data source with a duration of 15000 ms so that Robolectric's media
        // player shadow can prepare the audio URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://x/a.mp3"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ConsultDetailAdapter adapter = new ConsultDetailAdapter();
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(activity, Arrays.asList(
                JSON.parseObject("{title:'噪音扰民',status:4,reply:[{message:'问题已撤销'}]}", ConsultDetailEntity.class),
                JSON.parseObject(REPLIED, ConsultDetailEntity.class)));
        final String[] replied = new String[1];
        adapter.setReplyClickListener((view, position, msg) -> replied[0] = msg);
        // The test polls until the second question's title appears before reading any rows. The
        // status-4 question's reply text is expected to be visible already.
        CmsRule.await(() -> findText(list, "路灯不亮") != null);
        assertNotNull(findText(list, "问题已撤销"));
        View row = list.getChildAt(1);

        tap(findText(row, "已回复 · 城管局"));
        // Tapping the heading expands it into one line per transfer, each written as status ·
        // group date and joined by line breaks.
        assertNotNull(findText(row, "\n已转交 · 市政府 03-01\n已回复 · 城管局 03-02"));
        assertNull(findText(row, "已修复"));
        row.findViewById(R.id.rl_open).performClick();
        assertNotNull(findText(row, "已修复"));
        // Without start data, the opened reply shows no "评价" link.
        assertNull(findText(row, "评价"));

        ConsultStartDataEntity start = new ConsultStartDataEntity();
        start.setComment_time(7);
        adapter.setStartData(start);
        // Setting start data with comment_time 7 is expected to make answer_assess visible. The
        // row is fetched again afterwards because the list may have rebound it.
        CmsRule.await(() -> list.getChildAt(1).findViewById(R.id.answer_assess).getVisibility() == View.VISIBLE);
        row = list.getChildAt(1);
        row.findViewById(R.id.rl_open).performClick();
        findText(row, "评价").performClick();
        assertEquals("已修复", replied[0]);
        findText(row, "收起").performClick();
        assertNull(findText(row, "已修复"));

        // tap climbs from the "播放" text to its clickable parent. pauseAllAudio must then return
        // the label from "暂停" to "播放".
        tap(findText(row, "播放"));
        assertNotNull(findText(row, "暂停"));
        adapter.pauseAllAudio();
        assertNotNull(findText(row, "播放"));

        LinearLayout thumbs = (LinearLayout) ((LinearLayout) row.findViewById(R.id.consultdetail_file)).getChildAt(0);
        // Tapping the second thumbnail opens PicPreviewActivity at index 1, with both picture URLs
        // in photoList.
        thumbs.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("index", 0));
        assertEquals(2, preview.getStringArrayListExtra("photoList").size());

        row.findViewById(R.id.rl_open).performClick();
        // The reply is reopened because "收起" closed it. Tapping the reply starts a page with
        // groupid "7", which is then launched to check that it loads the department from the rule.
        tap(findText(row, "已修复"));
        Intent department = shadowOf(activity).getNextStartedActivity();
        assertEquals("7", department.getStringExtra("groupid"));
        Activity page = Robolectric.buildActivity(ConsultTwoDepartmentActivity.class, department).setup().get();
        CmsRule.await(() -> findText(page.getWindow().getDecorView(), "城管局") != null);
    }

    @Test
    public void aQuestionWithNoTransfersHeadsItsDepartmentWithItsOwnStatus() {
        ConsultDetailAdapter adapter = new ConsultDetailAdapter();
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(activity, Collections.singletonList(
                JSON.parseObject("{title:'井盖松动',status:1,groupname:'城管局',transfer:[]}", ConsultDetailEntity.class)));
        CmsRule.await(() -> findText(list, "井盖松动") != null);
        // With an empty transfer list, the heading falls back to the question's own status 1 and
        // group name.
        assertNotNull(findText(list, "已受理 · 城管局"));
    }

    @Test
    public void aLocationRowShowsItsNameAndTheCategoryGridStartsEmpty() {
        PoliticianLocationListEntity area = new PoliticianLocationListEntity();
        area.setName("江岸区");
        PoliticianLocationAdapter locations = new PoliticianLocationAdapter(activity, Collections.singletonList(area));
        ListView list = new ListView(activity);
        list.setAdapter(locations);
        activity.setContentView(list);
        CmsRule.await(() -> findText(list, "江岸区") != null);
        assertNotNull(findText(list, activity.getString(R.string.txicon_next_dark)));

        CategoryView categories = new CategoryView(activity);
        activity.setContentView(categories);
        GridView grid = categories.findViewById(R.id.ask_category_grid);
        // A fresh CategoryView is expected to hold a CategoryAdapter with no items.
        assertTrue(grid.getAdapter() instanceof app.library.ui.modules.politics.CategoryAdapter);
        assertFalse(grid.getAdapter().getCount() > 0);
    }
}
