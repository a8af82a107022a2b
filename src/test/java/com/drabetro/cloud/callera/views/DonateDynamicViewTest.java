/*
 * Checks that a donor-trends feed module takes its column labels from the first entry's keys and
 * flips through its donor rows on a timer. The CmsRule serves a home list with one module of three
 * entries. The test expects the entry without handdata to give no row, so the flipper holds two.
 * Feed.load fetches the module, and Feed.show makes the view the single row of a list and binds
 * it. The main looper is then moved on so that the flipper turns to its next row.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class DonateDynamicViewTest {

    /**
     * Only the first entry carries the label keys nameKey, addresskey and donateskey, so the
     * labels asserted below can come only from it.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{appstyle:'publicbloodtrends',contents:["
            + "{handdata:{nameKey:'Donor',addresskey:'Place',donateskey:'Times',name:'Zhang',address:'Wuhan',donates:'3'}},"
            + "{title:'no hand data'},"
            + "{handdata:{name:'Li',address:'Yichang',donates:'5'}}]}]}}");

    @Test
    public void donorRowsFlipUnderTheColumnLabels() {
        NewItem module = Feed.load("home").get(0);
        DonateDynamicView view = Feed.show(context -> {
            DonateDynamicView donate = new DonateDynamicView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(7, 2, 7, 2);
            donate.setLayoutParams(params);
            return donate;
        }, (donate, list) -> donate.setData(module));
        assertEquals("Donor", ((TextView) view.findViewById(R.id.tv_namekey)).getText().toString());
        assertEquals("Times", ((TextView) view.findViewById(R.id.tv_donateskey)).getText().toString());
        DonateDynamicFlipper flipper = view.findViewById(R.id.dynamic_flipper);
        assertEquals(2, flipper.getChildCount());
        // The flipper runs only because Feed.show dispatches window visibility VISIBLE; without
        // that the flipper would stay still and this would fail.
        assertTrue(flipper.isFlipping());
        assertNotNull(findText(flipper, "Zhang"));

        // The test expects exactly one flip in five seconds of looper time. With two children a
        // second flip would bring index 0 back, so the flip interval must be over 2.5 seconds and
        // at most 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, flipper.getDisplayedChild());
        assertNotNull(findText(flipper, "Yichang"));
    }
}
