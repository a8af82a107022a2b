/*
 * Robolectric tests open ScanToLoginActivity the way the scanner does, then fill in account and
 * password against a CmsRule fake server. Logging in with the right credentials finishes the form,
 * shows "登录成功" and sends the scanned code to member/scanlogin. A wrong password leaves the form
 * open with the server's error, and a code the server does not hold gets the expired-code message.
 * The form's icon tint and the enabling of the login button are checked along the way.
 */
package app.viewmodel;

import static com.drabetro.cloud.activities.EHuiBanTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FiveScannerActivity;
import com.drabetro.cloud.activities.ScanToLoginActivity;
import com.drabetro.cloud.base.ActivityUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ScanToLoginViewModelTest {

    /**
     * One member, and one scan code pc1 in state 0; any other code, such as pc9 below, is unknown
     * to the server.
     */
    @Rule
    public CmsRule cms = new CmsRule("{members:[{memberid:'m1',phone:'13900000001',password:'pw'}],"
            + "scanlogins:{pc1:{state:0}}}");

    /** The form for a scanned login code, as the scanner opens it. */
    static Activity scan(String code) {
        // A scanner activity handles "scanlogin:" plus the code, and the intent it starts is used
        // to build the login form, so the form receives the code exactly as the scanner passed it
        // on.
        FiveScannerActivity scanner = Robolectric.buildActivity(FiveScannerActivity.class).setup().get();
        scanner.onScanned("scanlogin:" + code);
        return Robolectric.buildActivity(ScanToLoginActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logsTheScannedCodeInWithAccountAndPassword() {
        Activity form = scan("pc1");
        int theme = ActivityUtils.getThemeColor(form);
        // Focusing the account field tints its icon in the theme colour with SRC_IN.
        form.findViewById(R.id.scan_account).requestFocus();
        assertEquals(new PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_IN),
                ((ImageView) form.findViewById(R.id.scan_account_icon)).getColorFilter());
        type(form, R.id.scan_account, "13900000001");
        // The login button stays disabled until both the account and the password are filled.
        assertFalse(form.findViewById(R.id.scan_login).isEnabled());
        type(form, R.id.scan_password, "pw");
        assertTrue(form.findViewById(R.id.scan_login).isEnabled());
        form.findViewById(R.id.scan_login).performClick();
        // The form finishes only after the server accepts the login.
        CmsRule.await(form::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The server's last member/scanlogin request carried the scanned code.
        assertEquals("pc1", cms.lastParam("member/scanlogin", "code"));
    }

    @Test
    public void aWrongPasswordOrAnUsedCodeIsTold() {
        Activity form = scan("pc1");
        type(form, R.id.scan_account, "13900000001");
        type(form, R.id.scan_password, "nope");
        form.findViewById(R.id.scan_login).performClick();
        // The server's error text is shown as a toast, and the form stays open for another try.
        CmsRule.await(() -> "wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // pc9 has no entry under scanlogins, so the server rejects it as an expired code.
        Activity unknown = scan("pc9");
        type(unknown, R.id.scan_account, "13900000001");
        type(unknown, R.id.scan_password, "pw");
        unknown.findViewById(R.id.scan_login).performClick();
        CmsRule.await(() -> "the login code has expired".equals(ShadowToast.getTextOfLatestToast()));
    }
}
