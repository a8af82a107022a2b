/*
 * Starts the app through HomeTest.start with the is_callera flag saved, so the public-welfare home
 * opens instead of the classic one. It then walks the tabs, the Mine page, and the fold, search
 * and classic-entrance buttons. The seed gives the gy menu two tabs, 21 and 22, each with one news
 * item, and each tab's fragment is expected under its menuid as tag.
 */
package com.drabetro.cloud.callera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.cjy.home.CjyHomeActivity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.cjy.home.HomeTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callera.ui.CalleraHomeFragment;
import cmsserver.CmsRule;

/** The public-welfare home, as the start opens it when the app was left in that mode. */
@RunWith(RobolectricTestRunner.class)
public class CjyCalleRaHomeActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{gystart:{start:{config:{publicConfig:{members:3,lists:[],signup_content_list:[]}}}},menus:{gy:[{menuid:21,name:'公益',type:'news'},{menuid:22,name:'活动',type:'news'}]},"
            + "menunews:{21:[{contentid:'1',title:'Kind deed',thumb_ratio:1}],22:[{contentid:'2',title:'Event one',thumb_ratio:1}]}}");

    /** The home's heights and mode are the app's for the rest of the run: not for other tests. */
    @After
    public void leaveTheMode() {
        // These are static fields that outlive the test object, so they are set back by hand to 0
        // and false.
        ScreenUtils.topBarHeight = 0;
        ScreenUtils.bottomBarHeight = 0;
        CmsCloudApplication.ISGONGYI = false;
    }

    @Test
    public void itsTabsShowTheirPagesAndTheClassicEntranceLeavesIt() {
        // Saved before start, so the start routine finds the mode already chosen.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("is_callera", true);
        Activity home = HomeTest.start();
        assertEquals(CjyCalleRaHomeActivity.class, home.getClass());
        HomeTest.shown(home, "Kind deed");
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("21") instanceof CalleraHomeFragment);
        ((View) HomeTest.shown(home, "活动").getParent()).performClick();
        HomeTest.shown(home, "Event one");
        ((View) HomeTest.shown(home, "我的").getParent()).performClick();
        ((View) HomeTest.shown(home, "登录/注册").getParent()).performClick(); // the Mine page
        assertEquals(LoginCloudActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // without the meal card the fold button scans at once; the search button searches two tabs
        home.findViewById(R.id.iv_gy_home_fold).performClick();
        assertEquals(FiveScannerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.iv_gy_home_search).performClick();
        // A tabCount of 2 matches the two gy menus in the seed.
        assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("tabCount", 0));

        home.findViewById(R.id.iv_entrance_classical).performClick();
        assertEquals(CjyHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Leaving for the classic home finishes this activity and stores is_callera as false.
        // Because the read passes true as its default, only a stored false makes the check pass.
        assertTrue(home.isFinishing());
        assertFalse(XmlUtils.getInstance(home).getKeyBooleanValue("is_callera", true));
    }
}
