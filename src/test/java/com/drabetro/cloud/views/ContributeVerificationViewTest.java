/*
 * Tests ContributeVerificationView, a form that loads contribution categories, checks the phone
 * number, and asks a sum in a dialog before requesting an SMS code, then counts down on its send
 * button. form() builds the view in code and shows it. answer() reads the sum from the latest
 * dialog and types the right result or one more. The fake server records the code sent to each
 * number, so the test can type it back.
 */
package com.drabetro.cloud.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.sheke.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ContributeVerificationViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contribute_categories:[{category_id:'7',siteid:'10350',name:'Traffic'}]}");

    /** The form as a layout inflates it, on screen. */
    static ContributeVerificationView form() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContributeVerificationView view = new ContributeVerificationView(activity, null);
        // A view built in code is not inflated, so onFinishInflate is called by hand to run its
        // setup.
        view.onFinishInflate();
        activity.setContentView(view);
        return view;
    }

    /** Answers the human check (rightly or not) and confirms. */
    static void answer(boolean right) {
        Dialog check = ShadowDialog.getLatestDialog();
        // The question is split on spaces and tokens 0 and 2 are added. For example, "3 + 4" gives
        // 7, or 8 for a wrong answer.
        String[] sum = ((TextView) check.findViewById(R.id.verification_question)).getText().toString().split(" ");
        int result = Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]) + (right ? 0 : 1);
        ((EditText) check.findViewById(R.id.verification_answer)).setText(String.valueOf(result));
        check.findViewById(R.id.verification_confirm).performClick();
    }

    @Test
    public void loadsCategoriesAndSendsACodeAfterTheCheck() {
        ContributeVerificationView form = form();
        CmsRule.await(() -> findText(form, "Traffic") != null);
        // The id of the single seeded category.
        assertEquals("7", form.getCategoryId());
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("13800000001");
        Button send = form.findViewById(R.id.btn_send);
        send.performClick();
        answer(true);
        CmsRule.await(() -> cms.server.sentCode("13800000001") != null);
        // After a code is sent, the button shows a 60-second countdown and stays disabled.
        CmsRule.await(() -> "60秒后重新获取".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        ((EditText) form.findViewById(R.id.et_verification_code)).setText(cms.server.sentCode("13800000001"));
        assertEquals("13800000001", form.getMobileNo());
        assertEquals(cms.server.sentCode("13800000001"), form.getCode());
    }

    @Test
    public void mistakesSendNoCodeAndAFailedLoadRetries() {
        String reachable = System.getProperty("cms.base.url");
        // Appending down/ to the base URL makes the category load fail until the property is
        // restored.
        System.setProperty("cms.base.url", reachable + "down/");
        ContributeVerificationView form = form();
        CmsRule.await(() -> findText(form, form.getContext().getString(R.string.loading_view_failed)) != null);
        // With no categories loaded, getCategoryId gives "1".
        assertEquals("1", form.getCategoryId());
        System.setProperty("cms.base.url", reachable);
        form.findViewById(R.id.loading_view).performClick();
        CmsRule.await(() -> findText(form, "Traffic") != null);

        Button send = form.findViewById(R.id.btn_send);
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("1380000");
        send.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_mobile_no)).setText("13800000001");
        send.performClick();
        answer(false);
        // A wrong sum leaves the button enabled and sends no verification code request.
        assertTrue(send.isEnabled());
        assertTrue(cms.server.received().stream().noneMatch(r -> r.endpoint.equals("consult/verificationcode")));
    }
}
