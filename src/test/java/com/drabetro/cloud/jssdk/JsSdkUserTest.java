/*
 * Tests the bridge's member calls against a CmsRule seeded with one member, m1. userLogin opens
 * LoginCloudActivity when no one is logged in, and the login result is answered to the waiting
 * page; when someone is, it answers at once. Other tests check that a login screen closed without
 * logging in answers loginBack, and that logout ends both the app session and the ShareSDK
 * authorization. The last test checks that a like stored by one call is reported by another.
 */
package com.drabetro.cloud.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cmsserver.CmsRule;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class JsSdkUserTest {

    /**
     * The tests type this phone and password on the login screen. encodeInfo's sign is expected as
     * the signature, and memberid is expected as userid and as id.
     */
    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',phone:'13800000001',password:'pw',nickname:'Li',"
            + "mobile:'13800000001',encodeInfo:{timestamp:'1700000000',nonce:'n1',sign:'s1'}}]}");

    @Test
    public void pageLogsTheMemberInAndReadsTheirInfoAndSignature() {
        WebPage page = WebPage.open();
        // While logged out, the client still takes userGetInfo and answers state false.
        assertTrue(page.call("cloudjs://userGetInfo"));
        assertFalse(((JSONObject) page.answer("userGetInfo")).getBooleanValue("state"));

        // Logged out, userLogin only starts the login screen; page.answer waits until the login
        // button's success is answered back.
        page.call("cloudjs://userLogin");
        Intent login = shadowOf(page.activity).getNextStartedActivity();
        ActivityController<LoginCloudActivity> screen = Robolectric.buildActivity(LoginCloudActivity.class, login).setup();
        ((EditText) screen.get().findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) screen.get().findViewById(R.id.login_password)).setText("pw");
        screen.get().findViewById(R.id.login_button).performClick();
        JSONObject account = (JSONObject) page.answer("userLogin");
        assertEquals("Li", account.getJSONObject("data").getString("nickname"));
        assertEquals("13800000001", account.getJSONObject("data").getString("phone"));
        // The screen is destroyed after a successful login; the later userLogin must start no new
        // screen.
        screen.destroy();

        page.call("cloudjs://userGetEncryptInfo");
        JSONObject signed = ((JSONObject) page.answer("userGetEncryptInfo")).getJSONObject("data");
        assertEquals("m1", signed.getString("userid"));
        assertEquals("s1", signed.getString("signature"));

        // logged in already: answered at once
        page.call("cloudjs://userLogin");
        assertEquals("m1", ((JSONObject) page.answer("userLogin")).getJSONObject("data").getString("id"));
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    /**
     * The login button with empty fields only shows a toast. Finishing and destroying the screen
     * then must answer loginBack with null data.
     */
    @Test
    public void loginClosedWithoutLoggingInAnswersLoginBack() {
        WebPage page = WebPage.open();
        page.call("cloudjs://userLogin");
        Intent login = shadowOf(page.activity).getNextStartedActivity();
        ActivityController<LoginCloudActivity> screen = Robolectric.buildActivity(LoginCloudActivity.class, login).setup();
        screen.get().findViewById(R.id.login_button).performClick(); // no phone: refused with a toast
        screen.get().finish();
        screen.destroy();
        assertNull(page.answer("loginBack"));
    }

    @Test
    public void logoutEndsTheSessionAndTheSharingAccounts() {
        // m1 is logged in before the page opens. A type 2 share authorizes WechatMoments, and the
        // test waits for that so logout has an authorization to end.
        CmsRule.login("m1");
        WebPage page = WebPage.open();
        page.call("cloudjs://sharePanel=" + "{\"type\":2,\"title\":\"T\",\"url\":\"http://page.test\"}");
        CmsRule.await(() -> ShareSDK.getPlatform("WechatMoments").isAuthValid());

        // logout must answer state true, post member/logout with the member's id, and clear both
        // the app login and the ShareSDK authorization.
        page.call("cloudjs://logout");
        assertTrue(((JSONObject) page.answer("logout")).getBooleanValue("state"));
        assertEquals("m1", cms.lastParam("member/logout", "memberid"));
        assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
        assertFalse(ShareSDK.getPlatform("WechatMoments").isAuthValid());
    }

    @Test
    public void likesPostedByAPageAreMarkedWhenAPageAsks() {
        WebPage page = WebPage.open();
        // Only content 7 is liked. getLikeInfo answers in request order, so isdigg is 1 at index 0
        // and 0 for content 8, which was never posted.
        page.call("cloudjs://postLikeInfo?params={\"appid\":4,\"contentid\":\"7\",\"siteid\":\"1\"}");
        page.call("cloudjs://getLikeInfo?params={\"diggList\":[{\"appid\":4,\"contentid\":\"7\",\"siteid\":\"1\"},"
                + "{\"appid\":4,\"contentid\":\"8\",\"siteid\":\"1\"}]}");
        JSONArray likes = ((JSONObject) page.answer("getLikeInfo")).getJSONArray("data");
        assertEquals(1, likes.getJSONObject(0).getIntValue("isdigg"));
        assertEquals(0, likes.getJSONObject(1).getIntValue("isdigg"));
    }
}
