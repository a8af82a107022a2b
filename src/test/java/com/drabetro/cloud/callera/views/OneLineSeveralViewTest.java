package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "onelineseveral" module lays out its organisations five to a row, sharing the screen width
 * less 10dp of padding on each side. Any further ones start a new row. Tapping a cell opens
 * LinkActivity with that cell's url.
 */
@RunWith(RobolectricTestRunner.class)
public class OneLineSeveralViewTest {

    @Test
    public void theFeedModuleShowsFiveOrganisationsARowAndATapOpensOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as FiveNewsItemUtils makes and binds the "onelineseveral" module
        OneLineSeveralView view = new OneLineSeveralView(activity);
        activity.setContentView(view);
        // Six items, of which only the first and the sixth have a url, so the sixth lands alone on
        // a second row.
        NewItem item = JSON.parseObject("{appstyle:'onelineseveral',items:[{title:'Red Cross',url:'http://localhost/o/1'},"
                + "{title:'O2'},{title:'O3'},{title:'O4'},{title:'O5'},{title:'Shelter',url:'http://localhost/o/6'}]}", NewItem.class);
        view.setData(item);
        ShadowLooper.idleMainLooper();

        View first = findText(view, "Red Cross");
        View sixth = findText(view, "Shelter");
        assertNotNull(first);
        // five cells share the screen width less 10dp on each side; the sixth starts a second row
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        int padding = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        View cell = (View) first.getParent();
        // Worked example: a 320-pixel screen with 10-pixel padding gives (320 - 20) / 5 = 60
        // pixels per cell.
        assertEquals((screen - 2 * padding) / 5, cell.getLayoutParams().width);
        // An equal left edge for the first and sixth cells shows that the sixth wrapped to the
        // start of a new row.
        assertEquals(cell.getLeft(), ((View) sixth.getParent()).getLeft());

        ((View) sixth.getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the sixth item's url, not the first's.
        assertEquals("http://localhost/o/6", next.getStringExtra("url"));
    }
}
