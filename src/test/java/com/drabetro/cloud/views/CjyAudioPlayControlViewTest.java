/*
 * Tests CjyAudioPlayControlView, the playback bar, against a real CjyAudioPlayService started
 * through CjyAudioPlayServiceTest's helpers and seed. The bar is bound by hand to the service's
 * static currentDetail and currentItem, and its buttons are then clicked in turn. Play toggles
 * playback and its icon, next makes the service load a2, the thumbnail opens the audio detail
 * screen, and close hides the bar and stops the service. Icons are compared by the drawable
 * resource id that Robolectric records.
 */
package com.drabetro.cloud.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailNewsAudioFiveActivity;
import com.drabetro.cloud.entities.CjyAudioStatusEntity;
import com.drabetro.cloud.entities.CjyAudioVisiEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.service.AudioLauncher;
import com.drabetro.cloud.service.CjyAudioPlayService;
import com.drabetro.cloud.service.CjyAudioPlayServiceTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class CjyAudioPlayControlViewTest {

    @Rule
    public CmsRule cms = new CmsRule(CjyAudioPlayServiceTest.SEED);

    private ActivityController<Activity> host;
    /**
     * Both controllers are assigned in the test and destroyed in tearDown, so neither outlives the
     * test.
     */
    private ServiceController<CjyAudioPlayService> service;

    @After
    public void tearDown() {
        host.destroy();
        service.destroy();
    }

    private static int icon(View view) {
        // The resource id the drawable was created from, as recorded by Robolectric's drawable
        // shadow.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBarPausesResumesSkipsOpensAndCloses() {
        CjyAudioPlayServiceTest.registerMedia();
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        AudioLauncher.start(activity, CjyAudioPlayServiceTest.firstItem());
        service = CjyAudioPlayServiceTest.runStart(null);

        // the news container shows the bar for the audio playing, as FiveNewsContainers does
        CjyAudioPlayControlView bar = new CjyAudioPlayControlView(activity, null);
        activity.setContentView(bar);
        // The bar shows the entity it is bound to, here the service's current detail and item.
        // Status 1 then sets the playing icon.
        bar.bind(new CjyAudioVisiEntity(3, CjyAudioPlayService.currentDetail, CjyAudioPlayService.currentItem));
        bar.onUpdateUI(new CjyAudioStatusEntity(1));
        View play = bar.findViewById(R.id.audio_play);
        assertEquals(R.drawable.ic_audio_playing, icon(play));
        // With a1 being the first item of l1, the previous button is disabled and shows its
        // disabled icon.
        assertFalse(bar.findViewById(R.id.audio_prev).isEnabled());
        assertEquals(R.drawable.ic_audio_prev_disabled, icon(bar.findViewById(R.id.audio_prev)));

        play.performClick();
        assertFalse(CjyAudioPlayService.playing);
        assertEquals(R.drawable.ic_audio_paused, icon(play));
        play.performClick();
        assertTrue(CjyAudioPlayService.playing);
        assertEquals(R.drawable.ic_audio_playing, icon(play));

        bar.findViewById(R.id.audio_next).performClick();
        // Next queues a service start; runStart delivers it to the running service, which then
        // requests a2's detail.
        service = CjyAudioPlayServiceTest.runStart(service);
        assertEquals("a2", cms.lastParam("content/detail", "contentid"));
        assertEquals("Evening news", CjyAudioPlayService.currentDetail.getTitle());

        bar.findViewById(R.id.audio_thumb).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNewsAudioFiveActivity.class.getName(), detail.getComponent().getClassName());
        // The thumbnail passes the current item, now a2, as the newItem extra.
        assertEquals("a2", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());
        Activity screen = Robolectric.buildActivity(DetailNewsAudioFiveActivity.class, detail).setup().get();
        CmsRule.await(() -> cmsserver.Screens.findText(screen.getWindow().getDecorView(), "Evening news") != null);
        // Opening the detail of the audio already playing starts no service.
        assertEquals(null, shadowOf(screen).peekNextStartedService());

        bar.findViewById(R.id.audio_close).performClick();
        // The bar's visibility and the self-stop are checked only after one second of main-looper
        // time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
