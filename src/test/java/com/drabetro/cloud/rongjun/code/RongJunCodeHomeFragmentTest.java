/*
 * Exercises RongJunCodeHomeFragment inside a bare AppCompatActivity, against a seed holding a
 * setting (one type, one district, one business content) and members in states 1, 0 and 2. open()
 * mounts the fragment and waits until the grid holds its three entries, and tap clicks an entry by
 * position. Started screens are read from the host's Robolectric shadow queue. lastStarted empties
 * that queue, so each check sees only the newest screen. dialogWith closes stale dialogs so that
 * polling ends on the one expected.
 */
package com.drabetro.cloud.rongjun.code;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RongJunCodeHomeFragmentTest {

    @Rule
    public CmsRule cms = new CmsRule("{rongjun_setting:{types:[{title:'退役士兵',value:'1',needTime:1}],"
            + "districts:[{name:'江岸区'}],content:{contentid:'9',appid:1,title:'优待办理',url:'http://localhost/biz'}},"
            + "rongjun_members:{m1:{state:1,name:'张三',number:'RJ001'},m2:{state:0},"
            + "m3:{state:2,reason:'证件照片不清晰'}}}");

    /**
     * Kept so that a test can pause and resume the host between logins.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    private GridView grid;

    /** The page in its host, as the home's pager adds it for appid 1510. */
    private void open() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RongJunCodeHomeFragment()).commitNow();
        grid = host.findViewById(R.id.gridView);
        // A count of three means the setting request has answered and the code, scan and business
        // entries are in the adapter.
        CmsRule.await(() -> grid.getCount() == 3);
    }

    private void tap(int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Taps the code entry until it answers: taps wait for the status to arrive. */
    private void tapCode(java.util.function.BooleanSupplier answered) {
        // Each poll taps first and checks afterwards, so an early tap is simply repeated on the
        // next poll. With started(), polling ends as soon as any screen is queued.
        CmsRule.await(() -> {
            tap(0);
            return answered.getAsBoolean();
        });
    }

    private boolean started() {
        // peek leaves the intent in the queue, so lastStarted can still read it afterwards.
        return shadowOf(host).peekNextStartedActivity() != null;
    }

    /** Whether the latest dialog shows this text; another one (an answer to an older status) is closed. */
    private static boolean dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        if (findText(dialog.getWindow().getDecorView(), text) != null) {
            return true;
        }
        // Dismissing a dialog that has the wrong text lets the dialog from the next tap become the
        // latest one. For example, after switching from m2 to m3, a leftover pending notice does
        // not end the polling.
        dialog.dismiss();
        return false;
    }

    /** The last screen started, the older ones dropped. */
    private Intent lastStarted() {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue. It
        // yields null when nothing was started.
        for (Intent next; (next = shadowOf(host).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void aCertifiedMemberSeesTheCodeAndTheOtherEntriesOpen() {
        CmsRule.login("m1");
        open();
        assertNotNull(findText(grid, "查看荣军码"));
        assertNotNull(findText(grid, "扫一扫"));
        assertNotNull(findText(grid, "业务办理"));

        // Repeated taps may have queued several screens, so only the newest one is checked.
        tapCode(this::started);
        assertEquals(RongJunCodeActivity.class.getName(), lastStarted().getComponent().getClassName());
        tap(1);
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(FiveScannerActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner must be started with is_enable_scan_from_pic set to true.
        assertEquals(true, scan.getBooleanExtra("is_enable_scan_from_pic", false));
        tap(2);
        Intent business = shadowOf(host).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), business.getComponent().getClassName());
        // The business entry opens the seed's content url in LinkActivity.
        assertEquals("http://localhost/biz", business.getStringExtra("url"));
    }

    @Test
    public void eachCertificationStateAnswersTheCodeEntry() {
        // logged out: the login screen first, then the status is asked after login
        open();
        tap(0);
        assertEquals(LoginCloudActivity.class.getName(), lastStarted().getComponent().getClassName());
        // While logged out, the tap sends no memberid to the server.
        assertNull(cms.lastParam("rongjun/common", "memberid"));
        CmsRule.login("m4");
        // The EventBus login event is how the fragment learns of the new login. m4 is absent from
        // the seed's members, and the next tap opens the certification form.
        EventBus.getDefault().post(new LoginAccountEntity(LoginType.LOGIN, true));
        // never applied: the form, with the setting
        tapCode(this::started);
        Intent form = lastStarted();
        assertEquals(RongJunCertificationActivity.class.getName(), form.getComponent().getClassName());
        // The form receives the loaded setting as a Serializable extra named setting, here holding
        // the seed's single type.
        RongJunSettingEntity setting = (RongJunSettingEntity) form.getSerializableExtra("setting");
        assertEquals("退役士兵", setting.getTypes().get(0).getTitle());

        // pending (asked again on resume): a notice with one button that closes it
        CmsRule.login("m2");
        // Pausing and resuming makes the fragment ask for the status again, now as m2.
        controller.pause().resume();
        tapCode(() -> dialogWith("您的认证申请正在审核中，请耐心等待"));
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了").performClick();
        // The notice's single button dismisses it.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

        // refused: the reason, and reapplying opens the form
        CmsRule.login("m3");
        controller.pause().resume();
        tapCode(() -> dialogWith("证件照片不清晰"));
        // Drains the screens queued by the polling taps, so the check below sees only what the
        // reapply button starts.
        lastStarted();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新申请").performClick();
        assertEquals(RongJunCertificationActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedSettingShowsFailedAndATapRetries() {
        String reachable = System.getProperty("cms.base.url");
        // Appending down/ to the base URL makes the setting request fail. The property is restored
        // before the click, so the retry reaches the seeded server.
        System.setProperty("cms.base.url", reachable + "down/");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RongJunCodeHomeFragment()).commitNow();
        View loading = host.findViewById(R.id.loadingView);
        CmsRule.await(() -> findText(loading, host.getString(R.string.loading_view_failed)) != null);
        System.setProperty("cms.base.url", reachable);
        loading.performClick();
        grid = host.findViewById(R.id.gridView);
        CmsRule.await(() -> grid.getCount() == 3);
        // Once the retry fills the grid, the loading view is GONE.
        assertEquals(View.GONE, loading.getVisibility());
    }
}
