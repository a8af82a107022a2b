/*
 * Points the CMS base URL at a "down/" path so the services page fails to load, and waits for the
 * fail text. It then restores the URL and taps the fail image to retry. Against the empty seed,
 * the retry reaches service/data but gets no lists back, so the fail text stays and both the
 * recommend strip and the types list are gone.
 */
package com.drabetro.cloud.fragments;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.sheke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ServicesEmptyTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    @Test
    public void aFailedLoadIsRetriedByItsImageAndAnswerWithoutListsIsAFailureToo() {
        String base = System.getProperty("cms.base.url");
        // Set before the page opens so its first request goes to the bad path; the next step sets
        // it back before the retry.
        System.setProperty("cms.base.url", base + "down/");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServicesTest.openPage(host);
        String failed = host.getString(R.string.load_fail);
        CmsRule.await(() -> findText(host.getWindow().getDecorView(), failed) != null);

        System.setProperty("cms.base.url", base);
        host.findViewById(R.id.add_load_image).performClick();
        // The earlier fail text is still on screen, so it alone would pass at once. Waiting for
        // the recorded memberid shows the retry request reached the server first.
        CmsRule.await(() -> cms.lastParam("service/data", "memberid") != null);
        CmsRule.await(() -> findText(host.getWindow().getDecorView(), failed) != null);
        assertEquals(View.GONE, host.findViewById(R.id.RL_recomend).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.sll).getVisibility());
    }
}
