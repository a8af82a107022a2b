/*
 * Tests the screen for editing a member's services, against the seed that ServicesTest provides.
 * openAll opens it with local false and from all, then waits until the category list shows. badge
 * finds the delete badge next to one of my services. One test removes a service as a member and
 * checks the request, the category tap and the services page. The other checks that a logged-out
 * removal is refused and not kept.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.fragments.ServicesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class NewServiceActivityTest {

    @Rule
    public CmsRule cms = new CmsRule(ServicesTest.SEED);

    /** The services of "all", as the services page's remote tile opens them. */
    private static NewServiceActivity openAll() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewServiceActivity.class)
                .putExtra("local", false).putExtra("from", "all");
        NewServiceActivity screen = Robolectric.buildActivity(NewServiceActivity.class, intent).setup().get();
        CmsRule.await(() -> findText(screen.getWindow().getDecorView(), "水电缴费") != null);
        return screen;
    }

    /** The delete badge of my service with this name. */
    private static View badge(NewServiceActivity screen, String name) {
        // Goes from the name's text view to its parent cell and looks for the badge inside that
        // cell.
        return ((View) findText(screen.findViewById(R.id.my_services), name).getParent()).findViewById(R.id.deleteindicators);
    }

    @Test
    public void aMemberTakesAServiceOffTheirServicesAndTheServicesPageKeepsIt() {
        CmsRule.login("m1");
        NewServiceActivity screen = openAll();
        // The seed gives five of my services, and one of them has no visible delete badge.
        assertEquals(5, ((GridView) screen.findViewById(R.id.my_services)).getCount());
        assertEquals(View.GONE, badge(screen, "小程序").getVisibility());
        badge(screen, "浏览记录").performClick();
        CmsRule.await(() -> cms.lastParam("service/mine", "froms") != null);
        // After the removal, the request lists the remaining services' from keys joined by commas.
        assertEquals("applets,all,bus,weather", cms.lastParam("service/mine", "froms"));
        assertNull(findText(screen.findViewById(R.id.my_services), "浏览记录"));

        // a service of a category opens at its address
        ServicesTest.tapCell(screen.findViewById(R.id.service_groups), "水电缴费");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/water", opened.getStringExtra("url"));

        // the services page shows the member's services as they left them
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServicesTest.openPage(host);
        CmsRule.await(() -> findText(host.getWindow().getDecorView(), "公交") != null);
        assertNull(findText(host.getWindow().getDecorView(), "浏览记录"));
    }

    @Test
    public void aLoggedOutEditIsRefusedAndNotKept() {
        NewServiceActivity screen = openAll();
        badge(screen, "公交").performClick();
        // A guest's tap gets a log-in toast, and reopening the screen still shows all five
        // services.
        CmsRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("please log in", ShadowToast.getTextOfLatestToast());
        assertEquals(5, openAll().<GridView>findView(R.id.my_services).getCount());
    }
}
