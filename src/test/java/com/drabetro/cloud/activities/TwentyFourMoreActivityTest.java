/*
 * Checks that TwentyFourMoreActivity.start builds an intent which, when launched, shows the given
 * title and the list fetched for the given id and site.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class TwentyFourMoreActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{c1:[{contentid:'31',appid:1,title:'Hot today',url:'http://localhost/news/31'}]}}");

    @Test
    public void startShowsTheContentListUnderItsTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the id c1 that the seeded contents are keyed by, the title shown on
        // the screen, site id 5 and a flag whose effect is not asserted here.
        TwentyFourMoreActivity.start(caller, "c1", "24小时热点", "5", true);
        // Pops the intent that start fired from the caller, so it can be launched below.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TwentyFourMoreActivity.class, intent).setup().get();
        CmsRule.await(() -> findText(activity.getWindow().getDecorView(), "Hot today") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "24小时热点"));
        // The site id passed to start reaches the server as siteid.
        assertEquals("5", cms.lastParam("content/list", "siteid"));
    }
}
