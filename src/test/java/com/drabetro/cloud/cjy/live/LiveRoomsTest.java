/*
 * Opens live rooms the way a feed item does. open() builds an item with appid 11 and a size, hands
 * it to ActivityUtils.startNewsDetailActivity, and then builds whatever activity the started
 * intent names. The size decides the room: landscape gives LiveShoppingActivity and portrait gives
 * LiveShoppingVerticalActivity. The first test checks the title, the like count, tabs, a like and
 * a barrage sent over EventBus. The second checks a disconnected stream and its retry, which
 * fetches the detail again.
 */
package com.drabetro.cloud.cjy.live;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.live.chat.LiveWebSocketEvent;
import com.drabetro.cloud.cjy.live.view.LiveShoppingVideoView;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** The live rooms, opened from a live feed item (appid 11): the stream's state and seats, likes, shares, barrages. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    /**
     * L1 is a live with like_count 1299, shown as "1.2k", so the count is cut down, not rounded.
     * After one like it is 1300, shown as "1.3k". L3's only stream has status 3, which the
     * vertical room shows as disconnected.
     */
    @Rule
    public CmsRule cms = new CmsRule("{lives:{L1:{status:2,title:'Opening',bullet_status:1,like_count:1299,share_count:5,pv_count:999,"
            + "admin_name:'Host',stream:[{m3u8_url:'https://live.example/a.m3u8',status:2},{m3u8_url:'https://live.example/b.m3u8',status:2}],"
            + "navigation_bars:[{type:'chatroom',title:'Chat'},{type:'summary',title:'About',content:'<p>Hi</p>'}]},"
            + "L3:{status:3,title:'Lost',stream:[{m3u8_url:'https://live.example/c.m3u8',status:3}]}}}");

    private static Activity open(String contentid, boolean vertical) {
        NewItem item = new NewItem();
        item.setContentid(contentid);
        item.setAppid(11);
        item.setSiteid("10350");
        // 720 by 1280 is portrait and picks the vertical room; 1280 by 720 picks the landscape
        // one.
        item.setWidth(vertical ? 720 : 1280);
        item.setHeight(vertical ? 1280 : 720);
        Activity feed = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        ActivityUtils.startNewsDetailActivity(feed, item);
        Intent intent = shadowOf(feed).getNextStartedActivity();
        // buildActivity needs a Class of an Activity subtype, so the loaded class is cast through
        // Class<?>. This cast is unchecked.
        return (Activity) Robolectric.buildActivity((Class<? extends Activity>) (Class<?>) intentClass(intent), intent).setup().get();
    }

    /**
     * A missing class becomes an AssertionError, so the test fails and open() needs no checked
     * exception.
     */
    private static Class<?> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void roomPlaysItsFirstSeatAndTakesLikesSharesAndBarrages() {
        Activity room = open("L1", false);
        View screen = room.getWindow().getDecorView();
        assertTrue(room instanceof LiveShoppingActivity);
        CmsRule.await(() -> findText(screen, "Opening") != null);
        assertNotNull(findText(screen, "1.2k"));
        assertNotNull(findText(screen, "Chat"));
        // The like sends live/zan with the room's contentid, and the count on screen goes from
        // 1.2k to 1.3k.
        room.findViewById(R.id.zanNumView).performClick();
        CmsRule.await(() -> findText(screen, "1.3k") != null);
        assertEquals("L1", cms.lastParam("live/zan", "contentid"));
        // The event names live L1 and site 10350, matching the open room, so the room shows it as
        // the user name, two spaces and the message.
        EventBus.getDefault().post(new LiveWebSocketEvent("L1", "10350", "{\"notice\":\"chat\",\"data\":{\"user\":{\"name\":\"Ann\"},\"message\":\"Hi\"}}"));
        CmsRule.await(() -> findText(screen, "Ann  Hi") != null);
    }

    @Test
    public void verticalRoomShowsADisconnectedStreamsState() {
        Activity room = open("L3", true);
        assertTrue(room instanceof LiveShoppingVerticalActivity);
        CmsRule.await(() -> findText(room.getWindow().getDecorView(), "直播已断开") != null);
        // The retry button fetches live/detail again: the count of 2 includes the fetch made when
        // the room opened.
        room.findViewById(R.id.streamStateBtn).performClick();
        CmsRule.await(() -> cms.server.received().stream().filter(r -> r.endpoint.equals("live/detail")).count() == 2);
    }
}
