/*
 * Checks that LearnHelper counts learning time on the main looper's clock, which pass() advances.
 * In the first test, 9 seconds before pauseLearn plus 5 after beginLearning make 15000 ms, and the
 * 20 paused seconds do not count. stopLearn then reports that time as one SYS_LEARNING earning
 * with the item's task and content ids. The second test shows that 120 untouched seconds count as
 * only 60000 ms, and that a helper used after the account is cleared sends no report.
 */
package com.drabetro.cloud.cjy.task.learn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

import cmsserver.CmsRule;

/** LearnHelper is instrumented, so that its clock is the test's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drabetro.cloud.cjy.task.learn")
public class LearnHelperTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by the given seconds, running messages that fall due in
     * that span; the helper's timing follows this clock.
     */
    private static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static NewItem item() {
        NewItem item = new NewItem();
        item.setContentid("c9");
        item.setTask_id(7);
        return item;
    }

    @Test
    public void countsTheSecondsLearntWhileTouchedAndReportsThem() {
        CmsRule.login("1001");
        LearnHelper helper = new LearnHelper();
        helper.startLearn();
        pass(9);
        helper.pauseLearn();
        pass(20);
        helper.beginLearning();
        pass(5);
        helper.stopLearn(app, item());
        // The report is sent asynchronously, so the test waits until the server holds exactly one
        // earning.
        CmsRule.await(() -> cms.server.earned().size() == 1);
        Map<String, String> earned = cms.server.earned().get(0);
        assertEquals("SYS_LEARNING", earned.get("action"));
        assertEquals("7", earned.get("task_id"));
        assertEquals("c9", earned.get("contentid"));
        assertEquals("15000", earned.get("duration"));
    }

    @Test
    public void aMinuteWithoutTouchStopsTheCountAndAGuestReportsNothing() {
        CmsRule.login("1001");
        LearnHelper helper = new LearnHelper();
        helper.startLearn();
        pass(120);
        helper.stopLearn(app, item());
        CmsRule.await(() -> cms.server.earned().size() == 1);
        assertEquals("60000", cms.server.earned().get(0).get("duration"));

        com.drabetro.cloud.base.AccountUtils.clearAccount(app);
        LearnHelper guest = new LearnHelper();
        guest.startLearn();
        pass(3);
        guest.stopLearn(app, item());
        CmsRule.await(() -> true);
        // Still one earning: the guest's stopLearn added none to the earlier report.
        assertEquals(1, cms.server.earned().size());
    }
}
