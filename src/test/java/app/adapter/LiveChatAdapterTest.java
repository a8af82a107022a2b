/*
 * Covers the live room's chat list and its audio bar. The first test starts DetailLiveActivity
 * against a CmsRule fake server holding two comments for live 5 and checks the rendered bubbles.
 * It then follows a tap on another member's message through LiveReplyCommentActivity and back,
 * expecting the posted reply as a new row. The second test reaches LiveRoomAudioView only over the
 * default EventBus: UI updates go in as EBAudioUIEntity posts, and seek requests come out as
 * EBAudioServiceEntity events caught by onCommand.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity;
import com.drabetro.cloud.cjy.live.view.LiveRoomAudioView;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.listener.AudioPlayerType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class LiveChatAdapterTest {

    /**
     * Fixture: member m1 is the viewer. Comment 5-1 is by m2, pinned, with a level name and
     * colour. Comment 5-2 is by m1 and replies to m2's name.
     */
    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',nickname:'我'}],live_comments:{'5':["
            + "{id:'5-1',member_id:'m2',name:'张三',content:'主播好',published:1,is_top:1,level:{name:'铁粉',name_color:'#ff0000'}},"
            + "{id:'5-2',member_id:'m1',name:'我',content:'大家好',published:2,replied:{name:'张三'}}]}}");

    private final List<EBAudioServiceEntity> commands = new ArrayList<>();

    /**
     * Registered by method name on the EventBus in the audio test; it records every player command
     * the bar posts, in order.
     */
    public void onCommand(EBAudioServiceEntity command) {
        commands.add(command);
    }

    private static String chat(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.chat_content)).getText().toString();
    }

    @Test
    public void theChatShowsBubblesAndATapOnAnothersMessageOpensTheReply() {
        // Logging in as m1 makes comment 5-2 the viewer's own message, which the tap checks below
        // treat differently.
        CmsRule.login("m1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailLiveActivity.class).putExtra("liveid", 5);
        DetailLiveActivity live = Robolectric.buildActivity(DetailLiveActivity.class, start).setup().get();
        ListView list = live.findViewById(R.id.live_chat_list);
        // Comments load asynchronously from the fake server, so the test waits until both rows are
        // on screen.
        CmsRule.await(() -> list.getChildCount() == 2);
        assertTrue(chat(list, 0).startsWith("张三:") && chat(list, 0).endsWith("主播好"));
        assertEquals("铁粉", ((TextView) list.getChildAt(0).findViewById(R.id.gradeNameTV)).getText().toString());
        // A reply row puts the sender, a reply marker and the replied name before the content.
        assertEquals("我 回复 张三: 大家好", chat(list, 1));

        // Tapping the viewer's own message is expected to start nothing.
        list.getChildAt(1).performClick();
        assertNull(shadowOf(live).getNextStartedActivity());
        ((EditText) live.findViewById(R.id.live_comment_draft)).setText("说得好");
        list.getChildAt(0).performClick();
        Intent reply = shadowOf(live).getNextStartedActivityForResult().intent;
        // The live id arrives as the string "5", although the room was started with an int extra.
        assertEquals("5", reply.getStringExtra("liveid"));
        assertEquals("5-1", reply.getStringExtra("rid"));
        assertEquals("说得好", reply.getStringExtra("draft"));

        LiveReplyCommentActivity form = Robolectric.buildActivity(LiveReplyCommentActivity.class, reply).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("谢谢");
        form.findViewById(R.id.reply_send).performClick();
        CmsRule.await(form::isFinishing);
        // The test hands the form's result intent back to the live activity itself, then waits for
        // the reply to show.
        shadowOf(live).receiveResult(reply, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The new reply appears as a third row in the reply format.
        CmsRule.await(() -> list.getChildCount() == 3);
        assertEquals("我 回复 张三: 谢谢", chat(list, 2));
    }

    @Test
    public void theAudioBarFollowsThePlayerAndAsksItToSeek() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LiveRoomAudioView bar = new LiveRoomAudioView(screen.get());
        screen.get().setContentView(bar);
        // Subscribes onCommand to EBAudioServiceEntity events; the test unregisters it at the end.
        EventBus.getDefault().register(this, "onCommand", EBAudioServiceEntity.class);
        EBAudioUIEntity update = new EBAudioUIEntity();
        update.setCmdType(AudioPlayerType.SERVICE_UPDATE_NAME);
        // Treated as seconds: 3725 is 1 hour, 2 minutes and 5 seconds, which the time label shows
        // as 01″02″05″.
        update.setDuration(3725);
        update.setSeekToPosition(3725);
        EventBus.getDefault().post(update);
        SeekBar seekBar = bar.findViewById(R.id.seekBar);
        assertEquals(3725, seekBar.getProgress());
        assertEquals("01″02″05″", ((TextView) bar.findViewById(R.id.audioTimeView)).getText().toString());
        // Following the player's update must not post any command back.
        assertTrue(commands.isEmpty());

        // A user-driven progress change (fromUser true) should post one SERVICE_SEEK_TO command
        // carrying position 65.
        bar.onProgressChanged(seekBar, 65, true);
        assertEquals(65, commands.get(commands.size() - 1).getPosition());
        assertEquals(AudioPlayerType.SERVICE_SEEK_TO, commands.get(commands.size() - 1).getCmdType());
        EBAudioUIEntity over = new EBAudioUIEntity();
        over.setCmdType(AudioPlayerType.SERVICE_AUDIO_OVER);
        EventBus.getDefault().post(over);
        // The over event resets the bar to 0 and posts no new command, so the count stays at 1.
        assertEquals(0, seekBar.getProgress());
        assertEquals(1, commands.size());

        // Replacing the content view detaches the bar. The update posted next must then leave its
        // progress at 0.
        screen.get().setContentView(new TextView(screen.get()));
        EventBus.getDefault().post(update);
        assertEquals(0, seekBar.getProgress());
        EventBus.getDefault().unregister(this);
    }
}
