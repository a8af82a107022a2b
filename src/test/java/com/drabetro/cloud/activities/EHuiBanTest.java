/*
 * Walks the e-Huiban registration and login screens reached from the app's login screen, against a
 * server seeded with member m1. Registration goes from name and ID card to a second screen for
 * phone, sent code and password. Completing it finishes the whole chain back to login, and the new
 * account then logs in with phone and password. The second test checks that local checks answer
 * mistakes with toasts and that the flow stays. The third checks that a login tab switches the
 * credential hint and that the button colour follows the filled fields. tapAndOpen, type and color
 * are shared helpers; type is also used by CjySettingActivityTest.
 */
package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class EHuiBanTest {

    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',phone:'13900000001',password:'pw'}]}");

    /** Taps the view, lets the main thread run for ms, and opens the screen that was started. */
    static <T extends Activity> T tapAndOpen(Activity from, int viewId, long ms, Class<T> cls) {
        from.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the default colour of the view's background as a GradientDrawable; any other
     * background type throws ClassCastException.
     */
    static int color(Activity activity, int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void registersWithTheSentCodeThenLogsIn() {
        Activity login = Robolectric.buildActivity(LoginCloudActivity.class).setup().get();
        Activity entry = tapAndOpen(login, R.id.login_ehuiban, 0, EHuiBanActivityLoginAndRegister.class);
        EHuiBanActivityRegister register = tapAndOpen(entry, R.id.txtRegister, 1000, EHuiBanActivityRegister.class);
        type(register, R.id.etName, "张三");
        type(register, R.id.etIDCard, "110105199003071239");
        register.findViewById(R.id.txtNext).performClick();
        // The next step starts only after the main looper has run. peek leaves the intent in place
        // for getNextStartedActivity below.
        CmsRule.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent step2 = shadowOf(register).getNextStartedActivity();
        Activity complete = Robolectric.buildActivity(EHuiBanActivityRegisterComplete.class, step2).setup().get();

        type(complete, R.id.etPhoneNum, "13800000002");
        complete.findViewById(R.id.txt_phone_code).performClick();
        // The server records the code per phone; sentCode stays null until the request arrives.
        CmsRule.await(() -> cms.server.sentCode("13800000002") != null);
        assertFalse(complete.findViewById(R.id.txt_phone_code).isEnabled());
        type(complete, R.id.etCode, cms.server.sentCode("13800000002"));
        type(complete, R.id.etPsw, "secret");
        // Once phone, code and password are all filled, the complete button turns blue.
        assertEquals(0xff3D75C5, color(complete, R.id.txtComplete));
        complete.findViewById(R.id.txtComplete).performClick();
        CmsRule.await(complete::isFinishing);
        // The register request carries the name and ID card typed on the first screen, so they
        // travel to the second screen inside its intent.
        assertEquals("张三", cms.lastParam("ehb/register", "realname"));
        assertEquals("110105199003071239", cms.lastParam("ehb/register", "idcard"));
        // Finishing registration also closes the first step, the entry screen and the login
        // screen.
        assertTrue(register.isFinishing() && entry.isFinishing() && login.isFinishing());

        Activity again = Robolectric.buildActivity(LoginCloudActivity.class).setup().get();
        type(again, R.id.login_phone, "13800000002");
        type(again, R.id.login_password, "secret");
        again.findViewById(R.id.login_button).performClick();
        CmsRule.await(again::isFinishing);
        // After logging in, the stored member id is the one the server gave the new account.
        assertEquals("ehb2", AccountUtils.getMemberId(again));
    }

    @Test
    public void mistakesAreAnsweredAndTheFlowStays() {
        EHuiBanActivityRegister register = Robolectric.buildActivity(EHuiBanActivityRegister.class).setup().get();
        type(register, R.id.etIDCard, "110105199003071239");
        register.findViewById(R.id.txtNext).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Without a name, only the toast appears and no next screen is started.
        assertNull(shadowOf(register).getNextStartedActivity());

        Activity complete = Robolectric.buildActivity(EHuiBanActivityRegisterComplete.class).setup().get();
        type(complete, R.id.etPhoneNum, "1380000");
        complete.findViewById(R.id.txt_phone_code).performClick();
        // A 7-digit number fails the local phone check; no code is sent and the button stays
        // enabled.
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        assertTrue(complete.findViewById(R.id.txt_phone_code).isEnabled());

        type(complete, R.id.etPhoneNum, "13800000003");
        type(complete, R.id.etCode, "000000");
        complete.findViewById(R.id.txtComplete).performClick();
        // With phone and code but no password, the local check stops before any request.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(complete, R.id.etPsw, "secret");
        complete.findViewById(R.id.txtComplete).performClick();
        // "000000" was never sent, so the server rejects it, and the screen stays open.
        CmsRule.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(complete.isFinishing());
        // No code was ever requested during this test, so the rejection came without a sendcode
        // call.
        assertTrue(cms.server.received().stream().noneMatch(r -> r.endpoint.equals("ehb/sendcode")));
    }

    @Test
    public void loginTabsSwitchTheCredentialAndNextClosesTheFlow() {
        Activity login = Robolectric.buildActivity(LoginCloudActivity.class).setup().get();
        Activity entry = tapAndOpen(login, R.id.login_ehuiban, 0, EHuiBanActivityLoginAndRegister.class);
        Activity ehbLogin = tapAndOpen(entry, R.id.txtLogin, 700, EHuiBanActivityLogin.class);
        TextInputLayout credential = ehbLogin.findViewById(R.id.etCreditCodeLayout);
        assertEquals("手机号/身份证号", credential.getHint().toString());
        // Picking the legal-person tab changes the credential hint from phone/ID number to the
        // unified social credit code.
        cmsserver.Screens.findText(ehbLogin.findViewById(R.id.tablayout), "法人登录").performClick();
        assertEquals("统一社会信用代码", credential.getHint().toString());

        type(ehbLogin, R.id.etCreditCode, "91420100MA4KX");
        // The next button stays grey while the password is empty and turns blue once both fields
        // are filled.
        assertEquals(0xffC5C4C4, color(ehbLogin, R.id.txtNext));
        type(ehbLogin, R.id.etPsw, "pw");
        assertEquals(0xff3D75C5, color(ehbLogin, R.id.txtNext));
        ehbLogin.findViewById(R.id.txtNext).performClick();
        assertTrue(ehbLogin.isFinishing() && entry.isFinishing() && login.isFinishing());
    }
}
