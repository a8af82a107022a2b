package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.GdyLiveLinkActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.cjy.live.LiveShoppingActivity;
import com.drabetro.cloud.cjy.live.LiveShoppingVerticalActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;

import java.util.List;

/**
 * Opening the app's screens, and the server's feature switches.
 */
public class ActivityUtils {

    /** Opens the detail screen of a feed item: its page, with its title. */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        if (item == null) {
            return;
        }
        // a live hosted on the GDY platform (a live item, appid 11, of direct style "gdy") opens its page with the member's token
        if (item.getAppid() == 11 && "gdy".equals(item.getDirect_style())) {
            Intent gdy = new Intent(context, GdyLiveLinkActivity.class).putExtra("newItem", item);
            context.startActivity(context instanceof android.app.Activity ? gdy : gdy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // any other live item opens its live room: full screen for a portrait stream
        if (item.getAppid() == 11) {
            Intent live = new Intent(context, item.getHeight() > item.getWidth() ? LiveShoppingVerticalActivity.class : LiveShoppingActivity.class);
            context.startActivity(context instanceof android.app.Activity ? live.putExtra("newItem", item) : live.putExtra("newItem", item).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("newItem", item);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /** Opens the detail screen of the item at this position of a list. */
    public static void startNewsDetailActivity(Context context, int position, java.util.List<NewItem> items) {
        if (items != null && position >= 0 && position < items.size()) {
            startNewsDetailActivity(context, items.get(position));
        }
    }

    /**
     * Offers the newer version of the app that the start-up configuration names (version, with
     * its download page update_url), when it is not the installed one.
     */
    public static void createUpdateDialog(final android.app.Activity activity) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(activity);
        final SplashStartEntity.Config config = start == null ? null : start.getConfig();
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            installed = null;
        }
        if (config == null || android.text.TextUtils.isEmpty(config.getVersion()) || config.getVersion().equals(installed)) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.update_found, config.getVersion()))
                .setPositiveButton(R.string.update_now, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(config.getUpdate_url()))))
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    /** Whether the server's feature switch with this id is on in the last start-up configuration. */
    public static boolean addBackgroundSwitch(Context context, int switchId) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        return start != null && start.getConfig() != null && start.getConfig().getBackground_switch() != null
                && start.getConfig().getBackground_switch().contains(switchId);
    }

    /** The site's theme colour. */
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, R.color.color_DF1819);
    }

    /** Whether the site enables comments and sharing, as the start-up configuration says. */
    public static boolean isCanComment(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        return start != null && start.getConfig() != null && start.getConfig().isCan_comment();
    }

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    /**
     * Opens the login screen; it posts a LoginAccountEntity with this LoginType when the member
     * has logged in.
     */
    public static void startLoginActivity(Context context, int loginType) {
        Intent intent = new Intent(context, LoginCloudActivity.class);
        intent.putExtra("loginType", loginType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the detail screen of a feed item in the caller's intent, with the bundle's extras;
     * fromTransfer: the caller handed the list and position through TransferHelper.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean fromTransfer) {
        if (item == null) {
            return;
        }
        intent.setClass(context, LinkActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("fromTransfer", fromTransfer);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /** Reports a poster (an ad) to the server: shown, or else tapped. */
    public static void getPoster(Context context, int posterId, boolean isShow) {
        CTMediaCloudRequest.getInstance().requestPosterCount(posterId, isShow ? "show" : "click", ResultEntity.class,
                new CmsBackgroundSubscriber<ResultEntity>(context) {
                    @Override
                    public void onSuccess(ResultEntity result) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /** Reports a points action of the member (SYS_READ, SYS_LIKE, SYS_COMMENT) and shows the points won. */
    public static void getIntegarl(Context context, String action) {
        if (!AccountUtils.isLogin(context)) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestIntegralAction(AccountUtils.getMemberId(context), action, com.alibaba.fastjson.JSONObject.class,
                new CmsBackgroundSubscriber<com.alibaba.fastjson.JSONObject>(context) {
                    @Override
                    public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                        int points = result == null ? 0 : result.getIntValue("points");
                        if (points > 0) {
                            com.cmstopcloud.librarys.utils.ToastUtils.show(context, context.getString(R.string.integral_won, points));
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    /** Sets this screen's brightness, 0 (darkest) to 1 (brightest). */
    public static void changeAppBrightness(android.app.Activity activity, float brightness) {
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /** The stamp of a consult question's status: -1 audit, 0 passed on, 1 accepted, 2 returned, 3 replied, 4 withdrawn; 0 for any other. */
    public static int getConsultTwoTagIcon(String status) {
        switch (status) {
            case "-1":
                return R.drawable.consult_tag_audit;
            case "0":
                return R.drawable.consult_tag_passed;
            case "1":
                return R.drawable.consult_tag_accepted;
            case "2":
                return R.drawable.consult_tag_returned;
            case "3":
                return R.drawable.consult_tag_replied;
            case "4":
                return R.drawable.consult_tag_withdrawn;
            default:
                return 0;
        }
    }

    /** Shows the menu's icon (its picture at the menu's icon address) in iconView. */
    public static void setMenuIcon(android.widget.ImageView iconView, com.drabetro.cloud.entities.MenuEntity menu) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(menu.getIcon(), iconView,
                ImageOptionsUtils.getListOptions(7));
    }

    /** A rounded background in the menu's colour ("#rrggbb"), or none when the menu has no colour. */
    public static android.graphics.drawable.Drawable getMenuColorBg(Context context, String iconColor) {
        if (iconColor == null || iconColor.isEmpty()) {
            return null;
        }
        return ShapeUtils.createRectangleGradientDrawable(
                context.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP), android.graphics.Color.parseColor(iconColor));
    }

    /** The background of a grid cell being dragged: white, edged in the theme colour. */
    public static android.graphics.drawable.Drawable createDragShape2(Context context) {
        return ShapeUtils.createRectangleGradientDrawableWithBorder(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_3DP),
                getThemeColor(context), android.graphics.Color.WHITE, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP));
    }
}
