/*
 * Starts MediaPlayerService the way the app's launch does, by taking the service intent that
 * SplashActivity starts, and destroys it after each test. send() posts a command as an
 * EBMediaServiceEntity on EventBus and idles the main looper, so the service has handled it before
 * the asserts. playing() reads the service's private player by reflection. The tests cover play,
 * release, a new entry, clear and stopSelf, and check that an empty URL, a missing file or refused
 * audio focus do not play.
 */
package com.drabetro.cloud.cjy.playerserivce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.drabetro.cloud.activities.SplashActivity;
import com.drabetro.cloud.listener.AudioPlayerType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to count the notifications the service has posted.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private ServiceController<MediaPlayerService> service;

    /** The app's start starts the service, as SplashActivity does. */
    @Before
    public void startTheApp() {
        // The launch must start MediaPlayerService, and the service is then built from that same
        // intent.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MediaPlayerService.class, started).create().startCommand(0, 1);
    }

    @After
    public void endTheService() {
        service.destroy();
    }

    /** What a web page's postAudioUrl hands on, or another command. */
    private void send(AudioPlayerType command, String url) {
        EventBus.getDefault().post(new EBMediaServiceEntity(command, url));
        // Runs the work queued on the main looper, so the command has taken effect when send()
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean playing() {
        // The field name must match the service's field. No player yet counts as not playing.
        IjkMediaPlayer player = ReflectionHelpers.getField(service.get(), "mediaPlayer");
        return player != null && player.isPlaying();
    }

    @Test
    public void aPagesAudioPlaysInTheBackgroundUntilCleared() {
        send(AudioPlayerType.SERVICE_PREPARED, "http://localhost/a1.mp3");
        assertTrue(playing());
        // Playback puts the service in the foreground with notification id 17, and that is the
        // only notification.
        assertEquals(17, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(1, shadowOf(notifications).size());

        // A release stops playback, and a play entry with a new URL starts again.
        send(AudioPlayerType.SERVICE_RELEASE, null);
        assertFalse(playing());
        send(AudioPlayerType.SERVICE_PLAY_ENTRY, "http://localhost/a2.mp3");
        assertTrue(playing());

        // Clearing stops playback, removes the notification and makes the service stop itself.
        send(AudioPlayerType.SERVICE_CLEAR_PLAYER, null);
        assertFalse(playing());
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void nothingPlaysWithoutAUrlAFileOrTheAudioFocus() {
        // An empty URL and a file that does not exist both leave nothing playing and post no
        // notification.
        send(AudioPlayerType.SERVICE_PLAY_ENTRY, "");
        send(AudioPlayerType.SERVICE_PLAY_ENTRY, "file:///sdcard/missing.mp3");
        assertFalse(playing());
        assertEquals(0, shadowOf(notifications).size());

        // When the focus request is refused nothing plays, yet the notification is still posted.
        shadowOf(app.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        send(AudioPlayerType.SERVICE_PLAY_ENTRY, "http://localhost/a1.mp3");
        assertFalse(playing());
        assertEquals(1, shadowOf(notifications).size());
    }
}
