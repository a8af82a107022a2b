/*
 * Routes a share either straight to a share SDK platform or through a bottom dialog grid. Channel
 * numbers index PLATFORMS directly, while the panel's item types are first translated through
 * MODULE_CHANNELS, so both routes meet in shareTo. shareTo builds the share parameters from the
 * entity and reports the outcome with a toast.
 */
package app.pelvelia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.activities.PosterActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;

import java.util.HashMap;

import app.adapter.ShareModuleAdapter2;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Sharing an entity through the share SDK: straight to one channel (1 Weibo, 2 QQ, 3 WeChat,
 * 4 QQ zone, 5 WeChat moments), or through the share panel, whose grid (ShareModuleAdapter2 in the
 * entity's appId mode) also copies the link and, for an article, opens its poster.
 */
public class ShareUtils {

    /**
     * Indexed by channel number, so slot 0 is unused and a channel must be 1 to 5 to name a
     * platform.
     */
    private static final String[] PLATFORMS = {null, "SinaWeibo", "QQ", "Wechat", "QZone", "WechatMoments"};
    /** The channel of the panel's share targets 1 to 5. */
    private static final int[] MODULE_CHANNELS = {0, 3, 5, 1, 2, 4};

    /** A null channel opens the share panel. */
    public static void share(Activity activity, NewsDetailEntity entity, Integer channel) {
        if (channel == null) {
            showPanel(activity, entity);
        } else {
            shareTo(activity, entity, channel);
        }
    }

    /** Opens the share panel for the entity's title, share_url and appId. */
    public static void shareNews(Context context, NewsDetailEntity entity) {
        showPanel(context, entity);
    }

    private static void showPanel(Context context, NewsDetailEntity entity) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_share_panel);
        ShareModuleAdapter2 adapter = new ShareModuleAdapter2(context, false, entity.appId);
        GridView grid = dialog.findViewById(R.id.share_panel_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed first, whatever the tap picks; a type of 7, or above 8, only closes the
            // panel.
            dialog.dismiss();
            int type = adapter.getItem(position).type;
            // Panel types 1 to 5 are mapped through MODULE_CHANNELS, e.g. type 1 becomes channel 3
            // (Wechat), type 2 channel 5 (WechatMoments) and type 3 channel 1 (SinaWeibo).
            if (type <= 5) {
                shareTo(context, entity, MODULE_CHANNELS[type]);
            } else if (type == 6) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is labelled with the entity's title and carries its share link as the
                // text.
                clipboard.setPrimaryClip(ClipData.newPlainText(entity.getTitle(), entity.getShare_url()));
                ToastUtils.show(context, R.string.share_link_copied);
            } else if (type == 8) {
                context.startActivity(new Intent(context, PosterActivity.class).putExtra("entity", entity));
            }
        });
        dialog.findViewById(R.id.share_panel_cancel).setOnClickListener(v -> dialog.dismiss());
        // Anchored to the bottom and stretched to full width with wrap-content height, so the
        // panel sits along the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void shareTo(Context context, NewsDetailEntity entity, int channel) {
        Platform platform = ShareSDK.getPlatform(PLATFORMS[channel]);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(entity.getTitle());
        params.setUrl(entity.getShare_url());
        params.setImageUrl(entity.getShare_image());
        // Only the image share type passes through; every other value of the entity's share type
        // is sent as a web page share.
        params.setShareType(entity.getShareType() == Platform.SHARE_IMAGE ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE);
        // Set before share() is called so that this share's outcome reaches it; each outcome
        // (complete, error or cancel) shows one toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                ToastUtils.show(context, R.string.share_success);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                ToastUtils.show(context, R.string.share_failed);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.show(context, R.string.share_cancel);
            }
        });
        platform.share(params);
    }
}
