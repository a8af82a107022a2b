package app.pelvelia;

import android.app.Activity;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LinkActivity;

/**
 * Opens the member's points-mall and profile pages for web pages. The mall and the profile are web
 * pages at the addresses the server gives for those modules; a goods detail and the feedback are
 * native screens of the points and account parts.
 */
public class JifenHelper {

    public static void openJifenHome(Activity activity) {
        openModule(activity, "jifen");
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
        openModule(activity, "profile");
    }

    private static void openModule(Activity activity, String module) {
        activity.startActivity(new Intent(activity, LinkActivity.class).putExtra("module", module));
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
