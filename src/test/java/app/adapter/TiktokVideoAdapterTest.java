/*
 * Opens HorizontalTikTokVideoActivity with an intent carrying a one-video strip, waits for its
 * pager to show a page, and checks that page's like and follow controls. The CmsRule fixture seeds
 * account a1 and a like rule, and it offers login. It also records the requests the app sends,
 * which the assertions read back through lastParam and the server's received list. Liking must
 * raise the count once, report to two endpoints and survive a rebuilt screen. Following must go
 * through login first.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cmsserver.CmsRule;

/** The pages of the swipe feed: likes and the follow of a video's account. */
@RunWith(RobolectricTestRunner.class)
public class TiktokVideoAdapterTest {

    /**
     * Seeds one account whose content id matches the video's account id, plus an integral rule for
     * SYS_LIKE that the like is expected to trigger.
     */
    @Rule
    public CmsRule cms = new CmsRule("{accounts:[{contentid:'a1',title:'City'}],integral_rules:{SYS_LIKE:2}}");

    /** The swipe screen as a video strip opens it, on a video of account a1 liked 7 times. */
    private static View firstPage() {
        NewItem video = new NewItem();
        video.setContentid("v1");
        video.setAppid(4);
        video.setSiteid("10350");
        video.setTitle("Video 1");
        video.setVideo("https://media.example/v1.mp4");
        video.setDigg(7);
        video.setAccount_id("a1");
        ArrayList<NewItem> strip = new ArrayList<>();
        strip.add(video);
        // The extras "list", "contentId" and "siteid" are the ones this screen is opened with. The
        // site id 10350 is later expected back in the public/tj report.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalTikTokVideoActivity.class)
                .putExtra("list", strip).putExtra("contentId", "c1").putExtra("siteid", "10350");
        RecyclerView pager = Robolectric.buildActivity(HorizontalTikTokVideoActivity.class, intent).setup().get().findViewById(R.id.recyclerView);
        // The pager fills its pages asynchronously, so the helper waits for a first child rather
        // than reading it straight after setup.
        CmsRule.await(() -> pager.getChildCount() > 0);
        return pager.getChildAt(0);
    }

    @Test
    public void aLikeCountsOnceAndIsRemembered() {
        CmsRule.login("m1");
        View page = firstPage();
        TextView likes = page.findViewById(R.id.tv_like_num);
        assertEquals("7", likes.getText().toString());
        page.findViewById(R.id.ll_like).performClick();
        // The second click is expected to be ignored: the count goes from 7 to 8, not 9.
        page.findViewById(R.id.ll_like).performClick();
        assertEquals("8", likes.getText().toString());
        CmsRule.await(() -> cms.lastParam("member/integral_action", "action") != null);
        assertEquals("SYS_LIKE", cms.lastParam("member/integral_action", "action"));
        assertEquals("like", cms.lastParam("public/tj", "type"));
        assertEquals("10350", cms.lastParam("public/tj", "siteid"));
        // Counting every recorded public/tj request shows the like was reported exactly once
        // despite the two clicks.
        long tj = cms.server.received().stream().filter(r -> r.endpoint.equals("public/tj")).count();
        assertEquals(1, tj);

        // shown again later: liked, with the count kept
        assertEquals("8", ((TextView) firstPage().findViewById(R.id.tv_like_num)).getText().toString());
    }

    @Test
    public void followingTheAccountNeedsALogin() {
        View page = firstPage();
        // No member is logged in yet, so the follow tap starts LoginCloudActivity instead of
        // sending a subscribe request.
        page.findViewById(R.id.iv_status).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), login.getComponent().getClassName());

        CmsRule.login("m1");
        page.findViewById(R.id.iv_status).performClick();
        // After login the same button becomes selected once the subscribe call completes, and the
        // account id a1 is expected as its accountid parameter.
        CmsRule.await(() -> page.findViewById(R.id.iv_status).isSelected());
        assertEquals("a1", cms.lastParam("oa/subscribe", "accountid"));
        // The follow button is expected to hide after the subscription, so both its GONE
        // visibility and isShown are checked.
        CmsRule.await(() -> page.findViewById(R.id.iv_status).getVisibility() == View.GONE);
        assertTrue(!page.findViewById(R.id.iv_status).isShown());
    }
}
