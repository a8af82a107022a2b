package app.pelvelia;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.GoodDetailActivity;
import com.drabetro.cloud.activities.IntegralMallActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.feedback.FeedBackHomeActivity;

/**
 * Opens the member's points-mall, feedback and profile pages for web pages. The mall, a goods
 * detail and the feedback are screens of the points and account parts; the profile is a web page at
 * the address the server gives for it.
 */
public class JifenHelper {

    public static void openJifenHome(Activity activity) {
        activity.startActivity(new Intent(activity, IntegralMallActivity.class));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openJifenDetails(Activity activity, String goodsId) {
        activity.startActivity(new Intent(activity, GoodDetailActivity.class)
                .putExtra("goods_id", goodsId));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackHomeActivity.class));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openEditUserProfile(Activity activity) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("module", "profile"));
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
