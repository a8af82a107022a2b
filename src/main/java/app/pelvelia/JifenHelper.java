package app.pelvelia;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LinkActivity;

/**
 * Opens the member's points-mall, feedback and profile pages for web pages. The mall, a goods
 * detail and the feedback are screens of the points and account parts; the profile is a web page at
 * the address the server gives for it.
 */
public class JifenHelper {

    public static void openJifenHome(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.drabetro.cloud.activities.IntegralMallActivity"));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openJifenDetails(Activity activity, String goodsId) {
        activity.startActivity(new Intent().setClassName(activity, "com.drabetro.cloud.activities.GoodDetailActivity")
                .putExtra("goods_id", goodsId));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, "com.drabetro.cloud.feedback.FeedBackHomeActivity"));
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void openEditUserProfile(Activity activity) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("module", "profile"));
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
