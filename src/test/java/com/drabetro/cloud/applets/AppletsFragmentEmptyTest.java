/*
 * Runs AppletsFragment against an empty seed and against an unreachable server, using
 * AppletsTest's host page and row counter.
 */
package com.drabetro.cloud.applets;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.cj.yun.sheke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class AppletsFragmentEmptyTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    @Test
    public void withNoAppletsEachSectionSaysSo() {
        Activity host = AppletsTest.hostPage();
        // Waits until the all-applets adapter holds one entry; each of the three lists then shows
        // applets_no_data.
        CmsRule.await(() -> AppletsTest.rows(host, R.id.rv_applets_layout) == 1);
        String none = host.getString(R.string.applets_no_data);
        assertNotNull(findText(host.findViewById(R.id.rv_applets_recommend), none));
        assertNotNull(findText(host.findViewById(R.id.rv_applets_hot), none));
        assertNotNull(findText(host.findViewById(R.id.rv_applets_layout), none));
    }

    @Test
    public void aFailedListIsToldAndTheSectionsFailQuietly() {
        // A down/ base URL makes every request fail.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "down/");
        AppletsTest.hostPage();
        CmsRule.await(() -> ShadowToast.getLatestToast() != null);
        // The list's failure is toasted with the HTTP status text.
        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        // Three requests: the recommended, hot and all-applets sections.
        assertEquals(3, cms.server.received().size());
    }
}
