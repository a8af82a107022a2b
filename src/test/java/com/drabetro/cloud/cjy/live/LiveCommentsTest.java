/*
 * Checks a live room's comments against the stub server. chatTab() hosts LiveShoppingChatFragment
 * in a bare FragmentActivity. The overlay and reply form are started from intents carrying the
 * extras a room would pass. The chat tab pages through room L1's comments, and tapping a row opens
 * the reply form with that comment's id and author. The reply test registers this object on
 * EventBus so that onPosted collects the room notice, and it unregisters in a finally block.
 */
package com.drabetro.cloud.cjy.live;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.live.entity.EBLiveCommentEntity;
import com.drabetro.cloud.cjy.live.fragment.LiveShoppingChatFragment;
import com.drabetro.cloud.entities.NewItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** The comments of a live room: the chat tab, the vertical room's overlay and the reply form. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommentsTest {

    /**
     * Room L1 has a pinned host comment c0 (is_top 1, published 1) and twelve more from
     * comments(12), with published values 2 to 13, which gives the 13 in "共13条评论". "bad" is a
     * sensitive word, so a reply that contains it gets the needs-review toast.
     */
    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',nickname:'Bea'}],sensitive_words:['bad'],live_comments:{L1:["
            + "{id:'c0',name:'Host',content:'Welcome',published:1,is_top:1}," + comments(12) + "]}}");

    /**
     * Filled by onPosted during the reply test only.
     */
    private final List<EBLiveCommentEntity> posted = new ArrayList<>();

    /**
     * Builds n comma-separated comment objects c1 to cn, with the published value one above the
     * index. For n = 2 that is c1 "Fan 1" "Comment 1" published 2, then c2 "Fan 2" "Comment 2"
     * published 3.
     */
    private static String comments(int n) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            list.append(i > 1 ? "," : "").append("{id:'c").append(i).append("',name:'Fan ").append(i)
                    .append("',content:'Comment ").append(i).append("',published:").append(i + 1).append('}');
        }
        return list.toString();
    }

    private static NewItem live(String contentid) {
        NewItem item = new NewItem();
        item.setContentid(contentid);
        // Site 10350 is the site the live tests use.
        item.setSiteid("10350");
        return item;
    }

    /** The chat tab, as the live room's tab "chatroom" makes it. */
    private static FragmentActivity chatTab(NewItem item) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveShoppingChatFragment fragment = new LiveShoppingChatFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("newItem", item);
        fragment.setArguments(args);
        // commitNow adds the fragment at once, so its views exist when the test looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void chatTabPagesCommentsAndRepliesToOne() {
        FragmentActivity host = chatTab(live("L1"));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        CmsRule.await(() -> findText(host.getWindow().getDecorView(), "共13条评论") != null);
        // The first page shows 11 rows, and a load-more then brings the adapter to 13. The request
        // for that next page carries last_published 4, a published value from the stubbed list,
        // not a page number.
        assertEquals(11, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "Comment 12"));

        ((SmartRefreshLayout) host.findViewById(R.id.smartRefreshView)).autoLoadMore();
        CmsRule.await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("4", cms.lastParam("live/comments", "last_published"));

        // Tapping a row opens the reply form for that comment. The comment's id travels as rid and
        // its author name as reply_nick.
        cmsserver.Screens.tapRow(list, "Comment 12");
        Intent reply = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("L1", reply.getStringExtra("liveid"));
        assertEquals("c12", reply.getStringExtra("rid"));
        assertEquals("Fan 12", reply.getStringExtra("reply_nick"));
    }

    @Test
    public void aRoomWithoutCommentsSaysSo() {
        // L2 has no entry under live_comments, so the tab shows its empty-state text.
        FragmentActivity host = chatTab(live("L2"));
        CmsRule.await(() -> findText(host.getWindow().getDecorView(), "暂无评论") != null);
    }

    @Test
    public void overlayShowsTheCommentsUnderItsTitleAndClosesWithoutARoom() {
        // The title extra is shown above the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveCommentDialogActivity.class)
                .putExtra("newItem", live("L1")).putExtra("title", "Chat");
        Activity overlay = Robolectric.buildActivity(LiveCommentDialogActivity.class, intent).setup().get();
        CmsRule.await(() -> findText(overlay.getWindow().getDecorView(), "Comment 12") != null);
        assertNotNull(findText(overlay.getWindow().getDecorView(), "Chat"));

        // With an empty content id the overlay has no room to load, so it finishes during setup.
        Activity empty = Robolectric.buildActivity(LiveCommentDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveCommentDialogActivity.class).putExtra("newItem", live(""))).setup().get();
        assertTrue(empty.isFinishing());
    }

    /**
     * EventBus calls this method by the name given at registration, so it must stay public with
     * this name and parameter type.
     */
    public void onPosted(EBLiveCommentEntity entity) {
        posted.add(entity);
    }

    /**
     * A form replying to comment c3 by "Fan 3" in room L1. The hint is "回复" followed by the
     * nickname.
     */
    private static LiveReplyCommentActivity replyForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveReplyCommentActivity.class)
                .putExtra("liveid", "L1").putExtra("rid", "c3").putExtra("reply_nick", "Fan 3").putExtra("shareSiteId", "10350");
        return Robolectric.buildActivity(LiveReplyCommentActivity.class, intent).setup().get();
    }

    @Test
    public void replyIsPostedAndTheRoomToldOfIt() {
        // Logged in as m1, so the server accepts the reply.
        CmsRule.login("m1");
        EventBus.getDefault().register(this, "onPosted", EBLiveCommentEntity.class);
        try {
            LiveReplyCommentActivity form = replyForm();
            EditText text = form.findViewById(R.id.et_content);
            assertEquals("回复Fan 3", text.getHint().toString());
            // Contains the sensitive word "bad", so the post succeeds but the toast says it awaits
            // review.
            text.setText("Nice bad show");
            form.findViewById(R.id.reply_send).performClick();
            // On success the form finishes with RESULT_OK and isState true, and one
            // EBLiveCommentEntity reaches the bus.
            CmsRule.await(form::isFinishing);
            assertEquals("c3", cms.lastParam("live/comment_add", "rid"));
            assertEquals("Nice bad show", cms.lastParam("live/comment_add", "content"));
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("isState", false));
            assertEquals(1, posted.size());
            assertEquals("提交成功，内容含有敏感词，需等待审核", ShadowToast.getTextOfLatestToast());
        } finally {
            // The default EventBus lives as long as the process, so a registration left behind
            // would leak into later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void anEmptyReplyOrAFailedOneKeepsTheForm() {
        LiveReplyCommentActivity form = replyForm();
        // An empty reply is refused locally, and the null lastParam shows that no comment_add
        // request was sent.
        form.findViewById(R.id.reply_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(cms.lastParam("live/comment_add", "content"));

        // nobody logged in: the server refuses, and the text stays to send again
        ((EditText) form.findViewById(R.id.et_content)).setText("Hello");
        form.findViewById(R.id.reply_send).performClick();
        CmsRule.await(() -> "please log in".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form is still open, so the typed text can be sent again.
        assertTrue(!form.isFinishing());
    }
}
