/*
 * Tests the department module with Robolectric. A CmsRule serves a home feed of three department
 * items. feed() fetches that feed through the content-list request and waits for the answer.
 * show() binds one item into a DepartmentModuleView and makes it the activity's content. The first
 * test switches tabs and taps a department, then checks the started detail intent. The second test
 * covers a single department type, a cell with no fields, and an item with no types.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DepartmentDetailActivity;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmsserver.CmsRule;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class DepartmentModuleViewTest {

    /**
     * The served feed holds three items in this order: two department types with bottomVisible
     * set; one type whose second department is an empty object; and no types at all. The tests
     * reach them by index 0, 1 and 2.
     */
    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:["
            + "{appstyle:'department',bottomVisible:true,departmentTypes:["
            + "{name:'市直部门',departments:[{name:'市发展和改革委员会',iconcolor:'#FF0000'},{name:'市教育局'}]},"
            + "{name:'区县',departments:[{name:'江岸区',desc:'江岸区人民政府',contentlists:[{contentlistid:'c7',name:'动态'}]}]}]},"
            + "{appstyle:'department',departmentTypes:[{name:'市直部门',departments:[{name:'市公安局'},{}]}]},"
            + "{appstyle:'department'}]}}");

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tabsSwitchTheGridAndADepartmentOpensItsDetail() {
        DepartmentModuleView view = show(feed().get(0));
        assertNotNull(findText(view, "市直部门"));
        // The served name has no line break, yet the text on screen has one after its seventh
        // character, so the view wraps long names itself. findText matches the text as shown.
        assertNotNull(findText(view, "市发展和改革委\n员会"));
        findText(view, "区县").performClick();
        // Switching tabs refills the grid later, not at once. The test polls for the second type's
        // department before checking that the first type's cells are gone.
        CmsRule.await(() -> findText(view, "江岸区") != null);
        assertNull(findText(view, "市教育局"));
        // bottomVisible:true in the first item makes the bottom line visible. The second item
        // lacks it and expects GONE.
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottomLine).getVisibility());

        Screens.tapRow(view.findViewById(R.id.module_recycler_view), "江岸区");
        // The tap starts the detail screen from the test activity, so the shadow records the
        // intent and launches nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartmentDetailActivity.class.getName(), started.getComponent().getClassName());
        // The whole DepartmentItem travels as a serializable extra, content lists included, which
        // is how the "c7" id reaches the detail screen.
        DepartmentItem department = (DepartmentItem) started.getSerializableExtra("departmentItem");
        assertEquals("c7", department.getContentlists().get(0).getContentlistid());
    }

    @Test
    public void oneTypeHidesTheTabsANamelessCellKeepsItsPlaceAndNoTypesHideTheModule() {
        List<NewItem> feed = feed();
        DepartmentModuleView single = show(feed.get(1));
        // With one department type there is nothing to switch between, so both the indicator and
        // the bottom line are GONE.
        assertEquals(View.GONE, single.findViewById(R.id.departmentIndicatorView).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.bottomLine).getVisibility());
        assertNotNull(findText(single, "市公安局"));
        RecyclerView grid = single.findViewById(R.id.module_recycler_view);
        // Child 1 is the empty department object. Its name view is INVISIBLE rather than GONE, so
        // the cell still keeps its place in the grid.
        TextView nameless = ((ViewGroup) grid.getChildAt(1)).findViewById(R.id.name);
        assertEquals(View.INVISIBLE, nameless.getVisibility());

        // The third item has no departmentTypes, so the whole module view is hidden.
        assertEquals(View.GONE, show(feed.get(2)).getVisibility());
    }

    /** The home feed's items, as the server answers them. */
    private List<NewItem> feed() {
        // A one-element array lets the anonymous subscriber hand its result out, since inner
        // classes can only capture effectively final locals.
        NewsItemEntity[] page = new NewsItemEntity[1];
        CTMediaCloudRequest.getInstance().requestContentListData("home", "", 1, 20, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(activity) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        page[0] = entity;
                    }

                    // A failure leaves page[0] null, so the wait below keeps polling.
                    @Override
                    public void onFailure(String message) {
                    }
                });
        // The request answers asynchronously; reading the page before it is set would dereference
        // null.
        CmsRule.await(() -> page[0] != null);
        return page[0].getLists();
    }

    /** Builds and binds the module as FiveNewsItemUtils' DepartmentHolder does, on screen. */
    private DepartmentModuleView show(NewItem item) {
        DepartmentModuleView view = new DepartmentModuleView(activity);
        // RecyclerView layout params match how the module sits as a row of the feed list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setItem(item);
        activity.setContentView(view);
        CmsRule.await(() -> true);
        return view;
    }
}
