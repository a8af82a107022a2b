/*
 * Tests SelectUnitActivity with three seeded units, where member 1001 is already in u2. openUnits
 * builds the screen from a given intent and waits until all three rows are bound. search types
 * into the search field and sends the IME search action. The tests reach the screen from the task
 * centre's unit line and join a unit found by search. They also keep a choice made during a search
 * after it is cancelled, refuse a blank search, restore the full list on cancel, and stay open
 * with no unit saved when a guest confirms.
 */
package com.drabetro.cloud.cjy.task.learn;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.task.activity.TaskCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class SelectUnitActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{units:[{id:'u1',name:'宣传部'},{id:'u2',name:'组织部'},{id:'u3',name:'宣传二部'}],"
            + "member_units:{'1001':'u2'}}");

    private Activity units;
    private RecyclerView list;

    private void openUnits(Intent intent) {
        units = Robolectric.buildActivity(SelectUnitActivity.class, intent).setup().get();
        list = units.findViewById(R.id.recyclerView);
        // findText looks through laid-out views, so the item count alone would not show that rows
        // are on screen to tap.
        CmsRule.await(() -> list.getAdapter().getItemCount() == 3 && findText(list, "宣传部") != null);
    }

    private void search(String text) {
        EditText field = units.findViewById(R.id.searchETView);
        field.setText(text);
        // The filter is driven through the editor action, the same way a keyboard's search key
        // sends it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theTaskCentreOpensTheUnitsWhereOneIsFoundChosenAndJoined() {
        CmsRule.login("1001");
        Activity centre = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        CmsRule.await(() -> findText(centre.findViewById(R.id.unitTV), "我的单位：组织部") != null);
        centre.findViewById(R.id.unitTV).performClick();
        openUnits(shadowOf(centre).getNextStartedActivity());

        search("宣传");
        // '宣传' is in 宣传部 and 宣传二部 but not in 组织部, which leaves 2 of the 3 rows.
        assertEquals(2, list.getAdapter().getItemCount());
        CmsRule.await(() -> findText(list, "宣传二部") != null);
        Screens.tapRow(list, "宣传二部");
        units.findViewById(R.id.confirmBtn).performClick();
        // The join request is asynchronous, and the screen finishes only once it succeeds (the
        // last test shows a failed join stays). Finishing is therefore the point where the request
        // and the saved unit can be checked.
        CmsRule.await(units::isFinishing);
        assertEquals("u3", cms.lastParam("member/unit_join", "unitid"));
        assertEquals("宣传二部", AccountUtils.getAccountUnit(units));
        // The task centre's unit line shows the new unit without being reopened.
        assertNotNull(findText(centre.findViewById(R.id.unitTV), "我的单位：宣传二部"));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择成功"));
    }

    @Test
    public void aUnitTappedInASearchIsJoinedAfterTheSearchIsCancelled() {
        CmsRule.login("1001");
        openUnits(new Intent());
        search("宣传");
        CmsRule.await(() -> findText(list, "宣传部") != null);
        Screens.tapRow(list, "宣传部");
        // Cancel restores the full list, but the row chosen while filtered stays chosen, so
        // confirm still joins u1.
        units.findViewById(R.id.cancelView).performClick();
        units.findViewById(R.id.confirmBtn).performClick();
        CmsRule.await(units::isFinishing);
        assertEquals("u1", cms.lastParam("member/unit_join", "unitid"));
    }

    @Test
    public void anEmptySearchIsRefusedCancelRestoresTheListAndAFailedJoinStays() {
        openUnits(new Intent());
        // No unit is chosen yet, so confirm starts disabled.
        assertFalse(units.findViewById(R.id.confirmBtn).isEnabled());
        // A text of only spaces counts as empty and just brings the toast.
        search("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search("组织");
        assertEquals(1, list.getAdapter().getItemCount());
        units.findViewById(R.id.cancelView).performClick();
        assertEquals(3, list.getAdapter().getItemCount());

        CmsRule.await(() -> findText(list, "组织部") != null);
        Screens.tapRow(list, "组织部");
        units.findViewById(R.id.confirmBtn).performClick();
        // There is no login here, so the join is refused with the log-in toast, the screen stays
        // open and no unit is stored.
        CmsRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(units.isFinishing());
        assertNull(AccountUtils.getAccountUnit(units));
    }
}
