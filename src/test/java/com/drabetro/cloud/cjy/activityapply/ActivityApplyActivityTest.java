/*
 * Tests ActivityApplyActivity, the list of sign-ups for the logged-in member, against a CmsRule
 * server holding four applies for member 1001. open logs in, builds the activity, taps one tab of
 * indicatorView and waits for that tab's first row. Tabs 0, 1 and 2 lead with Run, Hike and Swim,
 * and the Swim tab is checked to request isaudit -1. The tests cover the detail link, recreation,
 * the QR preview, verification with empty, wrong and right passwords, and an expired code refused
 * with no request. A last test covers a failed load and its retry into an empty state, both shown
 * through loadingView.
 */
package com.drabetro.cloud.cjy.activityapply;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.interact.DetailPicPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ActivityApplyActivityTest {

    /**
     * Run has a detail url. Hike has code C123 and password 8888, Ride has an expired code, and
     * Swim has a refusal reason.
     */
    @Rule
    public CmsRule cms = new CmsRule("{applies:{'1001':["
            + "{id:'1',title:'Run',forms_id:'F1',isaudit:0,url:'http://localhost/run'},"
            + "{id:'2',title:'Hike',forms_id:'F2',isaudit:1,isexchange:1,exchange_info:{exchange_code:'C123'},password:'8888'},"
            + "{id:'3',title:'Ride',forms_id:'F3',isaudit:1,isexchange:1,is_code_expire:true,exchange_info:{exchange_code:'C9'}},"
            + "{id:'4',title:'Swim',forms_id:'F4',isaudit:-1,reason:'名额已满'}]}}");

    /**
     * The controller is kept so a test can pause and resume or recreate the same activity.
     * activity is then reassigned to the new instance.
     */
    private ActivityController<ActivityApplyActivity> controller;
    private Activity activity;

    /**
     * The tab index picks which first row to await: 2 gives Swim, 1 gives Hike, and any other
     * index gives Run.
     */
    private View open(int tab) {
        CmsRule.login("1001");
        controller = Robolectric.buildActivity(ActivityApplyActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.indicatorView)).getChildAt(tab).performClick();
        View screen = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "活动名称 : " + (tab == 2 ? "Swim" : tab == 1 ? "Hike" : "Run")) != null);
        return screen;
    }

    /**
     * A row is the parent of its title text, which holds the row's other fields and buttons.
     */
    private static View row(View screen, String title) {
        return (View) findText(screen, "活动名称 : " + title).getParent();
    }

    @Test
    public void listsTheSignUpsOfEachStateAndOpensTheirDetail() {
        View screen = open(0);
        assertNotNull(findText(row(screen, "Run"), "报名编号 : F1"));
        findText(row(screen, "Run"), "查看详情").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://localhost/run", detail.getStringExtra("url"));
        // The detail intent carries appId 12 along with the item's url.
        assertEquals(12, detail.getIntExtra("appId", 0));

        // the refused tab, after the screen is made anew (once the pages have their answers): a
        // tap on the row shows why
        CmsRule.await(() -> findText(screen, "活动名称 : Hike") != null);
        // recreate returns a new activity instance, so views must be looked up on it, not on the
        // old screen.
        activity = controller.recreate().get();
        ((ViewGroup) activity.findViewById(R.id.indicatorView)).getChildAt(2).performClick();
        View again = activity.getWindow().getDecorView();
        CmsRule.await(() -> findText(again, "活动名称 : Swim") != null);
        // The refused tab's request carried isaudit -1.
        assertEquals("-1", cms.lastParam("activity/apply", "isaudit"));
        // Tapping a refused row opens a dialog showing the server's reason text.
        row(again, "Swim").performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "名额已满"));
    }

    @Test
    public void showsTheCodeAsQrAndVerifiesItWithThePassword() {
        View screen = open(1);
        View row = row(screen, "Hike");
        assertNotNull(findText(row, "核销码 : C123"));
        assertNotNull(findText(row, "核销状态 : 未核销"));
        ImageView qr = row.findViewById(R.id.iv_QRCode);
        // The QR image is drawn after binding, so await polls until the ImageView has a drawable.
        CmsRule.await(() -> qr.getDrawable() != null);

        qr.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview intent is used to start DetailPicPreviewActivity, whose first page must get
        // its image.
        ViewGroup pager = Robolectric.buildActivity(DetailPicPreviewActivity.class, preview).setup().get().findViewById(R.id.preview_pager);
        CmsRule.await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        // Pausing and resuming the list screen leads to an activity/status request carrying an id.
        controller.pause().resume();
        CmsRule.await(() -> cms.lastParam("activity/status", "id") != null);

        // an empty password is refused before any request, a wrong one by the server
        CmsRule.await(() -> findText(row(screen, "Hike"), "立即使用") != null);
        findText(row(screen, "Hike"), "立即使用").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.dialog_edit);
        // Confirming with the field still empty gives the prompt toast.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals("请输入核销密码", ShadowToast.getTextOfLatestToast());
        password.setText("1234");
        // A wrong password reaches the server, and its error comes back as a toast.
        dialog.findViewById(R.id.dialog_positive).performClick();
        CmsRule.await(() -> "核销密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("8888");
        dialog.findViewById(R.id.dialog_positive).performClick();
        CmsRule.await(() -> findText(row(screen, "Hike"), "核销状态 : 已核销") != null);
        // The verify request carries the row's own exchange code.
        assertEquals("C123", cms.lastParam("activity/verify", "exchange_code"));
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // Success marks the row as verified, shows a toast and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anExpiredCodeIsRefusedOnTheSpot() {
        View screen = open(1);
        ((RecyclerView) row(screen, "Hike").getParent()).scrollToPosition(1);
        CmsRule.await(() -> findText(screen, "活动名称 : Ride") != null);
        assertNotNull(findText(row(screen, "Ride"), "核销状态 : 已过期"));
        // Comparing the request count before and after the tap shows the expiry is refused without
        // any request.
        int asked = cms.server.received().size();
        findText(row(screen, "Ride"), "已过期").performClick();
        assertEquals("核销码已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, cms.server.received().size());
    }

    @Test
    public void anEmptyStateAndAFailedLoadShowTheirViews() {
        CmsRule.login("1002");
        // The base URL property gets an extra path so the first load fails, as the await on the
        // failure text requires. It is restored before the retry tap. Member 1002 has no applies,
        // so the retry shows the empty-state text.
        String reachable = System.getProperty("cms.base.url");
        System.setProperty("cms.base.url", reachable + "down/");
        activity = Robolectric.buildActivity(ActivityApplyActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loadingView);
        CmsRule.await(() -> findText(loading, "加载失败，点击重试") != null);
        System.setProperty("cms.base.url", reachable);
        loading.performClick();
        CmsRule.await(() -> findText(loading, "暂无数据") != null);
    }
}
