/*
 * Binds seeded publicbloods modules into a BloodNoticeView laid out as a list row, and checks
 * which tab's rows it shows. The first module has three tabs with four, two and zero rows. The
 * second has only two tabs and no contents.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class BloodNoticeViewTest {

    private static String row(String title, String value) {
        // Each row's handdata carries the type as title and its stock as valuename, plus the
        // update and source texts the test finds on the notice.
        return "{handdata:{title:'" + title + "',valuename:'" + value + "',update:'2024-05-01',source:'City blood centre'}}";
    }

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{appstyle:'publicbloods',items:["
            + "{title:'Red cells',contents:[" + row("A", "low") + "," + row("B", "normal") + "," + row("O", "short") + "," + row("AB", "full") + "]},"
            + "{title:'Platelets',contents:[" + row("A+", "normal") + "," + row("B+", "low") + "]},"
            + "{title:'RH negative',contents:[]}]},"
            + "{appstyle:'publicbloods',items:[{title:'One'},{title:'Two'}]}]}}");

    static BloodNoticeView show(NewItem module) {
        return Feed.show(context -> {
            BloodNoticeView view = new BloodNoticeView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view gets RecyclerView.LayoutParams with 7 and 2 pixel margins before it is
            // bound, as a feed row would.
            params.setMargins(7, 2, 7, 2);
            view.setLayoutParams(params);
            return view;
        }, (view, list) -> view.setData(module));
    }

    @Test
    public void eachTabShowsItsStockAndOnlyItsRows() {
        BloodNoticeView view = show(Feed.load("home").get(0));
        assertNotNull(findText(view, "更新时间：2024-05-01"));
        assertNotNull(findText(view, "City blood centre"));
        assertNotNull(findText(view, "RH negative"));
        assertNotNull(findText(view, "AB"));
        assertNotNull(findText(view, "short"));

        // Switching to Platelets replaces the rows: its two rows show, and AB from Red cells is
        // gone. With only two rows, the third status line is hidden.
        findText(view, "Platelets").performClick();
        assertNotNull(findText(view, "B+"));
        assertNotNull(findText(view, "low"));
        assertNull(findText(view, "AB"));
        assertEquals(View.GONE, view.findViewById(R.id.ll_status_three).getVisibility());

        // RH negative has no rows, so even the first status line hides. Going back to Red cells
        // with its four rows brings the fourth line back.
        findText(view, "RH negative").performClick();
        assertEquals(View.GONE, view.findViewById(R.id.ll_status_one).getVisibility());
        findText(view, "Red cells").performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_status_four).getVisibility());
    }

    @Test
    public void fewerThanThreeTabsLeaveTheNoticeEmpty() {
        BloodNoticeView view = show(Feed.load("home").get(1));
        // With fewer than three tabs, no tab text is shown, the update time stays empty, and
        // tapping the RH tab leaves the status lines hidden.
        assertNull(findText(view, "One"));
        assertEquals("", ((TextView) view.findViewById(R.id.tv_update_time)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.ll_status_one).getVisibility());
        view.findViewById(R.id.tv_RH).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.ll_status_three).getVisibility());
    }
}
