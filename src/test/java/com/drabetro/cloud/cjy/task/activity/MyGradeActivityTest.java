/*
 * Opens MyGradeActivity as a logged-in member against stubbed grades, growth, seen levels and
 * tasks. open() logs in and waits until myGradeView is on screen. Member 1001 sits between levels,
 * has one task done and last saw a lower level. So the test expects the progress text, both tasks,
 * one upgrade dialog, the jump to the task center, and finishing when a TaskEntity is posted.
 * Member 1002 is at the top level with every task done and gets no dialog.
 */
package com.drabetro.cloud.cjy.task.activity;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MyGradeActivityTest {

    /**
     * The growth thresholds are 0, 100 and 300. Member 1001 has 130, which is at least 100 and
     * under 300, so Lv2, with 300 - 130 = 170 left to Lv3. Member 1002 has 300, which reaches Lv3,
     * the top. Only 1001 has a seen level (Lv1), so only 1001 has gone up since its last visit.
     */
    @Rule
    public CmsRule cms = new CmsRule("{grades:[{name:'Lv1',growth:0},{name:'Lv2',growth:100},{name:'Lv3',growth:300}],"
            + "growth:{'1001':130,'1002':300},seen_levels:{'1001':'Lv1'},level_setting:[{value:''}],"
            + "tasks:[{id:1,type:1,name:'完善资料',growth:20},{id:2,type:2,name:'阅读文章',growth:5}],"
            + "tasks_done:{'1001':[1],'1002':[1,2]}}");

    private Activity open(String memberId) {
        CmsRule.login(memberId);
        Activity activity = Robolectric.buildActivity(MyGradeActivity.class).setup().get();
        // isShown needs the view and every ancestor to be visible, so this waits until the grade
        // data has loaded.
        CmsRule.await(() -> activity.findViewById(R.id.myGradeView).isShown());
        return activity;
    }

    @Test
    public void showsMyLevelTheWayUpAndMyTasks() {
        Activity activity = open("1001");
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "阅读文章") != null);
        assertNotNull(findText(screen, "Lv2"));
        assertNotNull(findText(screen, "还差170成长值升级（共需300），下一等级：Lv3"));
        assertNotNull(findText(screen, "300成长值"));
        assertNotNull(findText(screen, "完善资料"));
        assertNotNull(findText(screen, "+20  成长值"));
        // The level worked out from growth is also written into the stored account.
        assertEquals("Lv2", AccountUtils.getAccountEntity(activity).getLevel().getName());

        // gone up since the last visit: the upgrade dialog, once
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(findText(upgrade.getWindow().getDecorView(), "恭喜您，升级为Lv2"));
        ((View) upgrade.findViewById(R.id.gradeNameTV).getParent()).performClick();
        assertTrue(!upgrade.isShowing());

        findText(screen, "去任务中心").performClick();
        assertEquals(TaskCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A posted TaskEntity makes this activity finish.
        EventBus.getDefault().post(new TaskEntity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTopLevelWithEveryTaskDoneShowsBothFinished() {
        Activity activity = open("1002");
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "任务已全部完成") != null);
        assertNotNull(findText(screen, "已达到最高等级"));
        // With every task done the novice task section is gone, and no upgrade dialog appears.
        assertEquals(View.GONE, activity.findViewById(R.id.noviceTaskView).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
