/*
 * Drives RongJunCodeActivity against a CmsRule fake server seeded with two members, one in state 1
 * and one in state 0. Each test logs in through CmsRule.login before building the activity,
 * because the member request is sent during setup. The test then polls with CmsRule.await until
 * the answer reaches the views.
 */
package com.drabetro.cloud.rongjun.code;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.cj.yun.sheke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class RongJunCodeActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{rongjun_members:{m1:{state:1,name:'张三',number:'RJ001',url:'qr.png'},"
            + "m2:{state:0}}}");

    @Test
    public void aCertifiedMemberSeesNameAndNumber() {
        CmsRule.login("m1");
        Activity activity = Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The name line is awaited rather than asserted at once, since the member request answers
        // after setup returns.
        CmsRule.await(() -> findText(root, "姓名：  张三") != null);
        assertNotNull(findText(root, "编号：  RJ001"));
        assertNotNull(findText(root, "荣军码"));
        // The request must carry the logged-in id m1 as its memberid parameter.
        assertEquals("m1", cms.lastParam("rongjun/qrcode", "memberid"));
    }

    @Test
    public void aMemberNotYetCertifiedGetsTheFailedStateAndATapAsksAgain() {
        CmsRule.login("m2");
        Activity activity = Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loadingView);
        CmsRule.await(() -> findText(loading, activity.getString(R.string.loading_view_failed)) != null);
        loading.performClick();
        // A second received request shows that clicking the failed loading view sent the member
        // request again.
        CmsRule.await(() -> cms.server.received().size() == 2);
    }
}
