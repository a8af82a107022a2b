/*
 * Tests UrgencyFloatWindow, a floating button added to the activity's window manager. Tapping it
 * opens a list dialog whose third entry first asks for CALL_PHONE, then dials 120 once the
 * permission is granted. EBAudioVoiceVisiEntity posts on EventBus set the button's y, even while
 * it is hidden. playAnimation fades it and shifts it sideways. setVisible removes and re-adds the
 * same view, and release removes it and unregisters the window. floatView finds the button among
 * the window manager's views by its iv_cover child.
 */
package com.drabetro.cloud.callera.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

import de.greenrobot.event.EventBus;

/** The public-welfare home's floating emergency button, made as the home makes it. */
@RunWith(RobolectricTestRunner.class)
public class UrgencyFloatWindowTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns null when no attached window view holds iv_cover, which is how hiding and release
     * are checked.
     */
    private View floatView() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.iv_cover) != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The looper is idled after construction, so anything the constructor posts has run before the
     * first lookup.
     */
    private UrgencyFloatWindow open() {
        UrgencyFloatWindow window = new UrgencyFloatWindow(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    @Test
    public void tappingTheButtonDialsTheChosenNumberOnceCallsAreAllowed() {
        open();
        floatView().findViewById(R.id.iv_cover).performClick();
        // clickOnItem(2) picks the third entry. Without the permission, the next started activity
        // is the permission request, with CALL_PHONE as its first permission.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        floatView().findViewById(R.id.iv_cover).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // After the grant, the same choice starts ACTION_DIAL with tel:120.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
    }

    @Test
    public void itRisesOverTheAudioBarSlidesAsideAndGoes() {
        UrgencyFloatWindow window = open();
        View view = floatView();
        // Density is truncated to an int, and the expected offsets are whole multiples of it, 113
        // and 60.
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        EBAudioVoiceVisiEntity bar = new EBAudioVoiceVisiEntity();
        // Status 2 raises the button to 113 dp, and status 1 lowers it to 60 dp.
        bar.status = 2;
        EventBus.getDefault().post(bar);
        assertEquals(113 * dp, ((WindowManager.LayoutParams) view.getLayoutParams()).y);
        bar.status = 1;
        EventBus.getDefault().post(bar);
        assertEquals(60 * dp, ((WindowManager.LayoutParams) view.getLayoutParams()).y);

        // After a second, playAnimation(12) leaves the button at about half alpha and shifted
        // right. playAnimation(0) brings the alpha back to 1.
        window.playAnimation(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.5f, view.getAlpha(), 0.01f);
        assertTrue(view.getTranslationX() > 0);
        window.playAnimation(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, view.getAlpha(), 0.01f);

        window.setVisible(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(floatView());
        // the audio bar still moves the hidden button, which comes back raised
        bar.status = 2;
        EventBus.getDefault().post(bar);
        // EventBus logs under its TAG when a subscriber throws, so an empty log shows the post to
        // the hidden window raised no error.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag(EventBus.TAG));
        window.setVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The very same view instance comes back, with the y set while it was hidden.
        assertEquals(view, floatView());
        assertEquals(113 * dp, ((WindowManager.LayoutParams) view.getLayoutParams()).y);
        window.release();
        assertNull(floatView());
        // After release, the window is no longer an EventBus subscriber.
        assertTrue(!EventBus.getDefault().isRegistered(window));
    }
}
