/*
 * Shows a seeded module header, marked isModuleHeader with contentlistid 41, through a
 * GenericMenuFragment set up as the public-welfare home's first menu. It then taps the header's
 * subscribe toggle while logged out, after logging in, and once more.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.GenericMenuFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

/** A module header on the public-welfare home's page: the account's subscribe toggle. */
@RunWith(RobolectricTestRunner.class)
public class CalleRaHeaderViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{menunews:{1:[{isModuleHeader:true,appstyle:'publiclist',title:'Good accounts',contentlistid:'41'}]}}");

    @Test
    public void theToggleAsksForALoginThenSubscribesAndUnsubscribes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MenuChildEntity menu = new MenuChildEntity();
        menu.setMenuid(1);
        Bundle args = new Bundle();
        args.putSerializable("entity", menu);
        // as the channel pager hands the public-welfare home's first menu its page
        args.putBoolean("isGYHome", true);
        GenericMenuFragment page = new GenericMenuFragment();
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits for the header title, since the menu's news arrive after commitNow.
        CmsRule.await(() -> findText(page.requireView(), "Good accounts") != null);
        View toggle = page.requireView().findViewById(R.id.iv_header_focus);
        toggle.performClick();
        // Without a login, the toggle only opens the login screen.
        assertEquals(LoginCloudActivity.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());

        // Logging in through the rule lets the same toggle send requests.
        CmsRule.login("m1");
        toggle.performClick();
        // The results are polled: type 1 with contentlistid 41 subscribes, the background switches
        // to public_list_focused, and the next tap sends type 0.
        CmsRule.await(() -> "1".equals(cms.lastParam("gy/subscribe", "type")));
        assertEquals("41", cms.lastParam("gy/subscribe", "contentlistid"));
        CmsRule.await(() -> shadowOf(toggle.getBackground()).getCreatedFromResId() == R.drawable.public_list_focused);
        toggle.performClick();
        CmsRule.await(() -> "0".equals(cms.lastParam("gy/subscribe", "type")));
    }
}
