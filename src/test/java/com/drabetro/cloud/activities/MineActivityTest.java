/*
 * Tests the Mine page for a guest and for a logged-in member, against a seed with one member m1.
 * The first test logs in through the login screen that the header starts. It then reads which
 * screen each entry's tap starts, logs out, and posts an event that makes the page finish. The
 * second test starts as an unknown member, so logout fails. Other test classes reuse openMine and
 * tapAndGetStarted.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static com.drabetro.cloud.activities.EHuiBanTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.activityapply.ActivityApplyActivity;
import com.drabetro.cloud.cjy.task.activity.MyGradeActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.listener.LoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',phone:'13900000001',password:'pw',nickname:'Li Lei'}]}");

    /** Opens the Mine page as MineActivity.start does. */
    static Activity openMine() {
        return Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    /**
     * Returns the class name of the activity the click started; it throws if the click started
     * none, because getNextStartedActivity then returns null.
     */
    static String tapAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsInSeesTheMemberOpensHisListsAndLogsOut() {
        Activity mine = openMine();
        View page = mine.findViewById(R.id.container);
        // A guest sees the log-in/register label in the header.
        assertNotNull(findText(page, "登录/注册"));
        mine.findViewById(R.id.mine_header).performClick();
        Intent loginIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginType.LOGIN, loginIntent.getIntExtra("loginType", -1));
        // The login screen is built from the intent the header started, and the seeded member's
        // phone and password are typed into it.
        Activity login = Robolectric.buildActivity(LoginCloudActivity.class, loginIntent).setup().get();
        type(login, R.id.login_phone, "13900000001");
        type(login, R.id.login_password, "pw");
        login.findViewById(R.id.login_button).performClick();
        // The page already open picks up the login and shows the member's nickname without being
        // rebuilt.
        CmsRule.await(() -> findText(page, "Li Lei") != null);

        // Once logged in, each entry starts its own screen.
        assertEquals(SysMsgActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_message));
        assertEquals(ViewHistoryActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_history));
        assertEquals(MultiCollectActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_collect));
        assertEquals(MyGradeActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_grade));
        assertEquals(ActivityApplyActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_apply));

        mine.findViewById(R.id.mine_logout).performClick();
        CmsRule.await(() -> findText(page, "登录/注册") != null);
        // Logout sends the member id and hides the logout entry, and a member-only entry then
        // leads back to login.
        assertEquals("m1", cms.lastParam("member/logout", "memberid"));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_logout).getVisibility());
        assertEquals(LoginCloudActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_collect));

        // Posting a TaskEntity on the default EventBus makes the page finish.
        EventBus.getDefault().post(new TaskEntity());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aFailedLogoutKeepsTheMember() {
        // This member id is not in the seed, so the server refuses the logout with its error text
        // and the stored member id stays.
        CmsRule.login("gone");
        Activity mine = openMine();
        mine.findViewById(R.id.mine_logout).performClick();
        CmsRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("no such memberid: gone", ShadowToast.getTextOfLatestToast());
        assertEquals("gone", AccountUtils.getMemberId(mine));
    }
}
