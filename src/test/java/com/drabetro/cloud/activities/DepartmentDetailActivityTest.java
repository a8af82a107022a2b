/*
 * Opens the department detail screen through its start helper, with a department parsed from JSON.
 * It checks the header, the icon tint and one ViewPager tab per content list. Each tab loads its
 * list from a server seeded with lists c7 and c8. A department without lists or icon color shows
 * only its header.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.DepartmentItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class DepartmentDetailActivityTest {

    /**
     * The keys c7 and c8 match the contentlistid values the first test gives its tabs, so each
     * tab's request finds one item.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{c7:[{contentid:'1',appid:1,title:'防汛会议召开'}],"
            + "c8:[{contentid:'2',appid:1,title:'新规解读'}]}}");

    /**
     * Calls start on a bare caller, then builds the screen from the intent the helper recorded.
     */
    private Activity open(String department) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DepartmentDetailActivity.start(caller, JSON.parseObject(department, DepartmentItem.class));
        return Robolectric.buildActivity(DepartmentDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheDepartmentAndATabForEachContentList() {
        Activity activity = open("{name:'市水务局',desc:'水务管理',icon:'',iconcolor:'#FF0000',"
                + "contentlists:[{contentlistid:'c7',name:'动态'},{contentlistid:'c8',name:'政策'}]}");
        View screen = activity.getWindow().getDecorView();
        assertNotNull(findText(screen, "市水务局"));
        assertNotNull(findText(screen, "水务管理"));
        // iconcolor '#FF0000' tints the icon through a color filter; with no iconcolor, the second
        // test expects no filter.
        assertNotNull(((ImageView) activity.findViewById(R.id.department_icon)).getColorFilter());
        CmsRule.await(() -> findText(screen, "防汛会议召开") != null);

        // Tapping the tab title "政策" moves the pager to index 1, whose list shows "新规解读".
        findText(screen, "政策").performClick();
        CmsRule.await(() -> findText(screen, "新规解读") != null);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // both pages load at once, so their requests may arrive in either order
        assertTrue(cms.server.received().stream().anyMatch(r -> "c8".equals(r.params.get("contentid"))));
    }

    @Test
    public void aDepartmentWithoutContentListsShowsOnlyItsHeader() {
        Activity activity = open("{name:'市档案馆'}");
        assertNotNull(findText(activity.getWindow().getDecorView(), "市档案馆"));
        // With no contentlists field, the pager adapter has zero pages.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertNull(((ImageView) activity.findViewById(R.id.department_icon)).getColorFilter());
    }
}
