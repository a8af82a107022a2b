/*
 * Tests CjyAudioPlayService along the path the app uses. AudioLauncher.start queues a service
 * intent, and runStart turns it either into a newly created service or into a new command for the
 * running one. EventBus events then drive pause, resume and stop. registerMedia gives the seed's
 * two l1 items a 60-second length in ShadowMediaPlayer, so idling the main looper past a minute
 * ends an item. onVisi records each CjyAudioVisiEntity status the service posts. The static
 * helpers are also called from CjyAudioPlayControlViewTest.
 */
package com.drabetro.cloud.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.drabetro.cloud.entities.CjyAudioActionEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.common.EBVideoPlayStatusEntity;
import com.drabetro.common.PlayStatusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class CjyAudioPlayServiceTest {

    /** Two audio articles of one list, a minute each. */
    public static final String SEED = "{contents:{l1:["
            + "{contentid:'a1',title:'Morning news',audio:'http://localhost/a1.mp3'},"
            + "{contentid:'a2',title:'Evening news',audio:'http://localhost/a2.mp3'}]}}";

    @Rule
    public CmsRule cms = new CmsRule(SEED);

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CjyAudioPlayService> service;
    /**
     * The status of each CjyAudioVisiEntity received, in arrival order.
     */
    private final List<Integer> hidden = new ArrayList<>();

    /** Registers the seed's audio with the shadow media player. */
    public static void registerMedia() {
        for (String name : new String[]{"a1", "a2"}) {
            // MediaInfo(60_000, 0) means a duration of 60,000 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost/" + name + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /** The item a1 of list l1, as a feed list hands it on. */
    public static NewItem firstItem() {
        NewItem item = new NewItem();
        item.setContentid("a1");
        // handitemid ties the item to list l1, from which a2 is later loaded as the next item.
        item.handitemid = "l1";
        return item;
    }

    /** Runs the service start that the app asked for: a new service, or a new command to it. */
    public static ServiceController<CjyAudioPlayService> runStart(ServiceController<CjyAudioPlayService> running) {
        Application app = RuntimeEnvironment.getApplication();
        // AudioLauncher can queue the start only after its server lookup (as the unknown-content
        // test shows), so polling waits until an intent is pending.
        CmsRule.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent intent = shadowOf(app).getNextStartedService();
        // With null, a new service is built and created with the intent. Otherwise the same
        // instance receives the intent, so its player and static state carry over.
        ServiceController<CjyAudioPlayService> controller = running == null
                ? Robolectric.buildService(CjyAudioPlayService.class, intent).create() : running.withIntent(intent);
        controller.startCommand(0, 1);
        // Runs the main-thread work the command posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Before
    public void setUp() {
        registerMedia();
        // Registers onVisi by name for CjyAudioVisiEntity only.
        EventBus.getDefault().register(this, "onVisi", CjyAudioVisiEntity.class);
    }

    @After
    public void tearDown() {
        // Without unregistering, this test instance would keep receiving events in later tests.
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    public void onVisi(CjyAudioVisiEntity entity) {
        hidden.add(entity.status);
    }

    @Test
    public void playsPausesResumesAndGoesOnToTheNextItem() {
        AudioLauncher.start(app, firstItem());
        service = runStart(null);
        assertTrue(CjyAudioPlayService.playing);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Morning news", notification.extras.getString(Notification.EXTRA_TITLE));
        // Starting playback posted exactly one visibility event, with status 2.
        assertEquals("[2]", hidden.toString());

        // Action 2 toggles playback: the first post pauses and the second resumes.
        EventBus.getDefault().post(new CjyAudioActionEntity(2));
        assertFalse(CjyAudioPlayService.playing);
        EventBus.getDefault().post(new CjyAudioActionEntity(2));
        assertTrue(CjyAudioPlayService.playing);

        // at the end of a1 the service loads and plays the list's next item
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        service = runStart(service);
        assertEquals("a2", cms.lastParam("content/detail", "contentid"));
        assertEquals("Evening news", CjyAudioPlayService.currentDetail.getTitle());
        assertTrue(CjyAudioPlayService.playing);

        // a2 is the last: it ends without asking for more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        CmsRule.await(() -> true);
        assertFalse(CjyAudioPlayService.playing);
        // Only two requests reached the server in all, so finishing a2 asked for nothing further.
        assertEquals(2, cms.server.received().size());
    }

    @Test
    public void focusLossAndVideoPauseItAndAStopEventEndsIt() {
        AudioLauncher.start(app, firstItem());
        service = runStart(null);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener is the one the service passed with its last focus request. A transient loss
        // must pause playback.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(CjyAudioPlayService.playing);

        EventBus.getDefault().post(new CjyAudioActionEntity(2));
        assertTrue(CjyAudioPlayService.playing);
        // An EBVideoPlayStatusEntity also pauses the audio.
        EventBus.getDefault().post(new EBVideoPlayStatusEntity());
        assertFalse(CjyAudioPlayService.playing);

        // PlayStatusEvent(1) makes the service stop itself and post visibility status 1 after the
        // earlier 2.
        EventBus.getDefault().post(new PlayStatusEvent(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("[2, 1]", hidden.toString());
    }

    @Test
    public void anItemTheServerDoesNotKnowIsToldAndNotPlayed() {
        NewItem item = firstItem();
        item.setContentid("gone");
        AudioLauncher.start(app, item);
        // The lookup for the unknown id ends in a toast, and no service start is queued.
        CmsRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("no such content: gone", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).peekNextStartedService());
    }
}
