/*
 * Robolectric tests drive TvControlUrlPoller against a CmsRule fake server whose pelvelia_control
 * object maps channel ids to stream URLs. The poller asks the server for its channel's entry, and
 * the tests watch which URL the shared TvPlayerView ends up on and whether it plays. They also
 * count the requests the server logged for each id, to see whether polling continues or has
 * stopped. The first test switches a playing player twice and then stops the poller; the second
 * covers a recording, a player that was never started, and a channel with no entry.
 */
package app.pelvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drabetro.cloud.entities.PelveLiaItemEntity;
import com.drabetro.cloud.views.TvPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class TvControlUrlPollerTest {

    /**
     * The stream the player starts on, so any switch shows up as a change of URL.
     */
    private static final String A = "http://localhost/tv/a.m3u8";
    /**
     * The URL the seeded server hands out for channels 5 and 6.
     */
    private static final String B = "http://localhost/tv/b.m3u8";

    /**
     * Channels 5 and 6 both map to B, and no other id has an entry, so channel 8 in the second
     * test finds nothing.
     */
    @Rule
    public CmsRule cms = new CmsRule("{pelvelia_control:{'5':'" + B + "','6':'" + B + "'}}");

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity and
     * player.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TvPlayerView player = new TvPlayerView(activity);

    /**
     * Every channel built here has play_control 1 and differs only in id and the playBack flag,
     * which the second test sets to true for its recording case.
     */
    private static PelveLiaItemEntity channel(int id, boolean playBack) {
        PelveLiaItemEntity item = new PelveLiaItemEntity();
        item.setId(id);
        item.setPlay_control(1);
        item.setPlayBack(playBack);
        return item;
    }

    /** The control requests the server received for this channel. */
    private long requests(String channel) {
        // Matches the request's "id" parameter as a string, so callers pass ids such as "5", not
        // ints.
        return cms.server.received().stream().filter(r -> channel.equals(r.params.get("id"))).count();
    }

    @Test
    public void theStreamFollowsTheChannelsControl() {
        activity.setContentView(player);
        player.setVideoPath(A);
        // Playback is started and awaited first, so the switch below happens on a player that is
        // already playing.
        player.handleStartBtnClick();
        CmsRule.await(player::isPlaying);
        PelveLiaItemEntity item = channel(5, false);
        TvControlUrlPoller poller = new TvControlUrlPoller(activity, player, item);
        poller.requestControlUrl();
        // Both conditions are needed: the URL alone could change without playback resuming.
        CmsRule.await(() -> B.equals(player.getVideoUrl()) && player.isPlaying());
        assertTrue(item.isControled());
        assertEquals(B, item.getControl_url());

        // Edits the server's data in place, so the next poll for channel 5 reads the new URL.
        cms.server.data().getJSONObject("pelvelia_control").put("5", "http://localhost/tv/c.m3u8");
        // Advancing the paused main looper by 5 seconds runs the delayed tasks queued on it; the
        // test relies on the next poll falling inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CmsRule.await(() -> "http://localhost/tv/c.m3u8".equals(player.getVideoUrl()) && player.isPlaying());

        poller.stop();
        // The count is taken right after stop(), so any poll still queued would raise it during
        // the 20 seconds of idling below.
        long stopped = requests("5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(stopped, requests("5"));
    }

    @Test
    public void aStoppedPlayerOrARecordingIsNotSwitchedAndFailuresKeepPolling() {
        activity.setContentView(player);
        player.setVideoPath(A);
        TvControlUrlPoller recording = new TvControlUrlPoller(activity, player, channel(6, true));
        recording.requestControlUrl();
        // At least two requests show the poller polls again even though it did not switch a
        // recording.
        CmsRule.await(() -> requests("6") >= 2);
        recording.stop();
        // With playBack true, the player keeps A although the server answered B.
        assertEquals(A, player.getVideoUrl());

        // This player was never started, so the poller may change its URL but must not start it.
        TvControlUrlPoller stopped = new TvControlUrlPoller(activity, player, channel(5, false));
        stopped.requestControlUrl();
        CmsRule.await(() -> B.equals(player.getVideoUrl()));
        stopped.stop();
        assertFalse(player.isPlaying());

        // Channel 8 has no entry on the server, so two or more requests show that a failed lookup
        // still leads to another poll.
        new TvControlUrlPoller(activity, player, channel(8, false)).requestControlUrl();
        CmsRule.await(() -> requests("8") >= 2);
    }
}
