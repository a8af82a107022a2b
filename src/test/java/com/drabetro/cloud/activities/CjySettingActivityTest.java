/*
 * Drives the settings screen, opened from the Mine page, against a server seeded with cancellation
 * agreement '3'. The first test checks that the cache size label fills in and that clearing it
 * drops the size to 0.00MB. It also checks that the two switches and the chosen text size carry
 * over to freshly opened screens. The second test checks that a guest's feedback tap leads to
 * login. For a member, cancellation opens the agreement loaded from the server, and feedback
 * validates its content before sending it to member/feedback.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static com.drabetro.cloud.activities.EHuiBanTest.type;
import static com.drabetro.cloud.activities.MineActivityTest.tapAndGetStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;
import com.zt.player.CTUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class CjySettingActivityTest {

    /**
     * The agreement key '3' is the value the cancellation intent carries as its "title" extra,
     * checked in the second test.
     */
    @Rule
    public CmsRule cms = new CmsRule("{agreements:{'3':{title:'注销须知',content:'Cancelling deletes the account.'}}}");

    /** Opens the settings from the Mine page, as a member does. */
    static Activity openSettings() {
        Activity mine = MineActivityTest.openMine();
        mine.findViewById(R.id.mine_setting).performClick();
        // Robolectric records the started intent instead of launching it, so the settings activity
        // is built from that intent.
        return Robolectric.buildActivity(CjySettingActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachSettingIsKeptAndTheCacheIsCleared() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(
                org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "page.bin"))) {
            // Writes 3 MiB of zeros into the cache directory so that the size label must show a
            // nonzero MB figure before clearing.
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity settings = openSettings();
        TextView size = settings.findViewById(R.id.my_cleancache_size);
        // The label is not set when setup returns, so the main looper is run until it matches, for
        // example "3.00MB".
        CmsRule.await(() -> size.getText().toString().matches("[1-9].*MB"));
        // No one is logged in here, so the cancellation row is hidden for a guest.
        assertEquals(View.GONE, settings.findViewById(R.id.my_cancellation_layout).getVisibility());
        ((Switch) settings.findViewById(R.id.my_wifi_slideswitch)).setChecked(true);
        ((Switch) settings.findViewById(R.id.my_data_slideswitch)).setChecked(true);
        // sameDay is set true just before the data switch is unchecked; the assertion below shows
        // that unchecking resets it to false.
        CTUtils.sameDay = true;
        ((Switch) settings.findViewById(R.id.my_data_slideswitch)).setChecked(false);
        assertTrue(CmsCloudApplication.isOnlyWifiLoadImage);
        assertFalse(CTUtils.sameDay);
        settings.findViewById(R.id.my_cleancache_layout).performClick();
        // Clearing finishes only after the main looper has run, so the test polls until the label
        // reads exactly "0.00MB".
        CmsRule.await(() -> "0.00MB".equals(size.getText().toString()));

        Activity sizes = Robolectric.buildActivity(TextSizeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Before any choice, the text size screen starts on the standard option.
        assertEquals(R.id.text_size_standard, ((RadioGroup) sizes.findViewById(R.id.text_size_group)).getCheckedRadioButtonId());
        // Choosing large here is what the screen built without an intent at the end of the test
        // must show again.
        sizes.findViewById(R.id.text_size_large).performClick();
        assertEquals(TextSizeActivity.class.getName(), tapAndGetStarted(settings, R.id.my_textsize_layout));
        assertEquals(AboutActivity.class.getName(), tapAndGetStarted(settings, R.id.my_about_layout));

        Activity again = openSettings();
        // A new settings screen reads the switches back from the stored settings, so the wifi
        // switch is on and the data switch is off.
        assertTrue(((Switch) again.findViewById(R.id.my_wifi_slideswitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.my_data_slideswitch)).isChecked());
        Activity sizesAgain = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
        assertEquals(R.id.text_size_large, ((RadioGroup) sizesAgain.findViewById(R.id.text_size_group)).getCheckedRadioButtonId());
    }

    @Test
    public void feedbackAndCancellationNeedTheMember() {
        Activity settings = openSettings();
        // A guest's feedback tap starts the login screen instead of the form.
        assertEquals(LoginCloudActivity.class.getName(), tapAndGetStarted(settings, R.id.my_feedback_layout));

        // Stores member m1, so the next settings screen shows the member rows and lets them
        // through.
        CmsRule.login("m1");
        Activity member = openSettings();
        member.findViewById(R.id.my_cancellation_layout).performClick();
        Intent cancellation = shadowOf(member).getNextStartedActivity();
        assertEquals(3, cancellation.getIntExtra("title", 0));
        Activity notice = Robolectric.buildActivity(UserAgreementPrivacyActivity.class, cancellation).setup().get();
        // The notice text comes from the server's agreement '3', so the test waits for it; the
        // title is then already shown.
        CmsRule.await(() -> findText(notice.getWindow().getDecorView(), "Cancelling deletes the account.") != null);
        assertNotNull(findText(notice.getWindow().getDecorView(), "注销须知"));

        member.findViewById(R.id.my_feedback_layout).performClick();
        Activity feedback = Robolectric.buildActivity(FeedBackHomeActivity.class,
                shadowOf(member).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // An empty submit is refused with a toast and the screen stays open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "More local news, please");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // The form closes once the request is answered, so the server's log holds the sent content
        // by then.
        CmsRule.await(feedback::isFinishing);
        assertEquals("More local news, please", cms.lastParam("member/feedback", "content"));
    }
}
