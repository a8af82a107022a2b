/*
 * Walks the ask flow in Robolectric. AskStatementFragment loads a notice from the consult settings
 * and then enables its next step. AskQuestionActivity pages through department choice, the
 * question form and a page showing the question with a submit button, then submits to
 * consult/submit and opens ASkCompleteActivity. Fragments are hosted in bare FragmentActivity
 * instances by onPage, and fill and submit drive the pager as a user would. Other tests cover
 * follow-ups that skip department choice, ContainerFragment renewing its form after the complete
 * page, and a notice that arrives after its page was left.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.consult.fragment.AskQuestionFragment;
import app.consult.fragment.AskStatementFragment;
import cmsserver.CmsRule;
import cmsserver.Screens;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.cjy.fragment.ContainerFragment;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {

    /**
     * Both departments share pid a1, and their ids 7 and 8 are what submit sends as groupid.
     */
    @Rule
    public CmsRule cms = new CmsRule("{consult_setting:{notice:'<p>问政须知</p>'},"
            + "consult_departments:[{id:7,pid:'a1',name:'交通局'},{id:8,pid:'a1',name:'教育局'}]}");

    /** A special's "politics" tag page, as SpecialTagPagerAdapter makes it (no arguments). */
    private static <T extends Fragment> T onPage(FragmentActivity host, T page) {
        // commitNow attaches the page synchronously, so its views can be looked up right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();
    }

    private static int page(Activity ask) {
        return ((ViewPager) ask.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** Writes the question and taps "next" on the fill page. */
    private static void fill(Activity ask, String title, String content) {
        ((EditText) ask.findViewById(R.id.question_title)).setText(title);
        ((EditText) ask.findViewById(R.id.question_content)).setText(content);
        ask.findViewById(R.id.question_next).performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps submit; answers the screen the ask screen opened. */
    private static Intent submit(Activity ask) {
        ask.findViewById(R.id.submit_button).performClick();
        // peek leaves the intent in place while the wait checks for it; get then pops it.
        CmsRule.await(() -> shadowOf(ask).peekNextStartedActivity() != null);
        return shadowOf(ask).getNextStartedActivity();
    }

    @Test
    public void readTheNoticePickADepartmentFillAndSubmit() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        onPage(host, new AskStatementFragment());
        View next = host.findViewById(R.id.nextstep);
        // next stays disabled until the notice has loaded.
        CmsRule.await(next::isEnabled);
        // The notice's WebView is the statement container's first child, and the notice arrives
        // through loadDataWithBaseURL.
        WebView notice = (WebView) ((RelativeLayout) host.findViewById(R.id.statementView)).getChildAt(0);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("问政须知"));
        next.performClick();
        // With nobody logged in, next opens the login screen instead.
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        CmsRule.login("m1");
        next.performClick();
        Activity ask = open(shadowOf(host).getNextStartedActivity());

        RecyclerView departments = ask.findViewById(R.id.recycler_view);
        // Counts laid-out children: both departments must be on screen before one is tapped.
        CmsRule.await(() -> departments.getChildCount() == 2);
        Screens.tapRow(departments, "教育局");
        // Picking a department moves the pager to page 1, the form.
        assertEquals(1, page(ask));
        fill(ask, "", "红绿灯坏了");
        // An empty title keeps the pager on the form and shows a toast.
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page(ask));
        fill(ask, "路口红绿灯", "红绿灯坏了");
        assertEquals(2, page(ask));
        assertTrue(findText(ask.findViewById(R.id.viewPager), "路口红绿灯") != null);

        Intent complete = submit(ask);
        assertEquals(ASkCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertTrue(ask.isFinishing());
        // groupid is the picked department's id, 8 for the second seeded department.
        assertEquals("8", cms.lastParam("consult/submit", "groupid"));
        assertEquals("m1", cms.lastParam("consult/submit", "memberid"));
        assertEquals("红绿灯坏了", cms.lastParam("consult/submit", "content"));
    }

    @Test
    public void aFollowUpAsksTheSameDepartmentAndLeavesLaterAsksWhole() {
        CmsRule.login("m1");
        ConsultDepartmentEntity department = new ConsultDepartmentEntity();
        department.setId(7);
        department.setPid("a1");
        // A follow-up intent carries the department to reuse in entity, together with the zhuiwen
        // extra.
        Activity followUp = open(new Intent().putExtra("entity", department).putExtra("zhuiwen", "zhuiwen"));
        shadowOf(Looper.getMainLooper()).idle();
        // The department list is hidden, so fill works on the form directly.
        assertEquals(View.GONE, followUp.findViewById(R.id.select_department).getVisibility());
        fill(followUp, "追问", "还没修好");
        submit(followUp);
        assertEquals("7", cms.lastParam("consult/submit", "groupid"));
        // The follow-up's department id and pid reach the server unchanged.
        assertEquals("a1", cms.lastParam("consult/submit", "pid"));

        // A plain intent afterwards still starts at department choice.
        Activity ask = open(new Intent());
        RecyclerView departments = ask.findViewById(R.id.recycler_view);
        CmsRule.await(() -> departments.getChildCount() == 2);
        Screens.tapRow(departments, "交通局");
        fill(ask, "公交", "加开夜班车");
        assertEquals(2, page(ask));
        // The title bar's left button on page 2 steps back to page 1 instead of closing the
        // screen.
        ask.findViewById(R.id.title_left).performClick();
        assertEquals(1, page(ask));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void leavingTheCompletePageRenewsTheSpecialsAskForm() {
        // The controller is kept so the special's host can be paused, stopped and resumed around
        // the complete page.
        ActivityController<FragmentActivity> special = Robolectric.buildActivity(FragmentActivity.class).setup();
        ContainerFragment container = onPage(special.get(), new ContainerFragment());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = container.getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(form instanceof AskQuestionFragment);

        Activity complete = Robolectric.buildActivity(ASkCompleteActivity.class).setup().get();
        // The special is stopped, as it would be while the complete screen is on top.
        special.pause().stop();
        complete.findViewById(R.id.back_to_consult).performClick();
        assertTrue(complete.isFinishing());
        // After the tap, XmlUtils holds askstatement under the askstatement key.
        assertEquals("askstatement", XmlUtils.getInstance(complete).getKeyStringValue("askstatement", ""));
        special.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment renewed = container.getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(renewed instanceof AskQuestionFragment);
        // After resuming, the container holds a new AskQuestionFragment, not the first one.
        assertNotSame(form, renewed);
    }

    @Test
    public void aNoticeArrivingAfterThePageIsLeftIsDroppedAndLoadsOnReturn() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager pages = host.getSupportFragmentManager();
        // The server holds the notice back while another page replaces this one.
        synchronized (cms.server.data()) {
            // The statement page starts its request and is replaced, with a back-stack entry,
            // before the block ends.
            onPage(host, new AskStatementFragment());
            pages.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for the notice's answer to reach the main thread, then runs it.
        ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(10_000);
        shadowOf(Looper.getMainLooper()).idle();

        // Popping the back stack re-creates the statement page's views, which load the notice
        // again.
        pages.popBackStackImmediate();
        View next = host.findViewById(R.id.nextstep);
        CmsRule.await(next::isEnabled);
        // One child: the late answer for the left page added no second view.
        assertEquals(1, ((RelativeLayout) host.findViewById(R.id.statementView)).getChildCount());
    }

    @Test
    public void withoutTheNoticeTheNextStepStaysOff() {
        // Under down/ the notice request fails.
        System.setProperty("cms.base.url", System.getProperty("cms.base.url") + "down/");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        onPage(host, new AskStatementFragment());
        // Exactly one request, the failed notice, is awaited before the button is checked.
        CmsRule.await(() -> cms.server.received().size() == 1);
        assertFalse(host.findViewById(R.id.nextstep).isEnabled());
    }
}
