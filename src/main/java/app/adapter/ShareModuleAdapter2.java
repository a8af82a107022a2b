/*
 * Builds and shows a grid of share targets as ShareModuleEntity items. loadModules decides which
 * entries exist based on the share config names, shareMode and the collect flag. getExView binds
 * each entry into a cell a quarter of the screen wide. The type 7 entry is special: setCollected
 * flips its isCollected flag, and the holder then draws a collected or uncollected icon in either
 * the theme color or color_333333. Only the three-argument constructor sets shareMode and can add
 * type 7.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.utils.FeatureUtils;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareModuleAdapter2 extends BaseListAdapter<ShareModuleEntity> {

    /**
     * Stays 0 under the one-argument constructor. loadModules reads it, so it must be assigned
     * before that call, as the three-argument constructor does.
     */
    private int shareMode;

    public ShareModuleAdapter2(Context context) {
        mContext = context;
        loadModules(context, false);
    }

    protected void loadModules(Context context, boolean isCollect) {
        // The order of the checks below is the order of the grid. For example, a config holding
        // only QQ, with shareMode not -15, isCollect false and no extra item, gives types 4, 5 and
        // 6.
        List<ShareModuleEntity> shareModuleEntityList = new ArrayList<>();

        HashSet<String> shareConfigName = TemplateManager.getShareConfigName(context);
        if (shareConfigName.contains("WeixiSession"))
            shareModuleEntityList.add(new ShareModuleEntity(1));
        if (shareConfigName.contains("WeixiTimeline"))
            shareModuleEntityList.add(new ShareModuleEntity(2));
        if (shareConfigName.contains("SinaWeibo"))
            shareModuleEntityList.add(new ShareModuleEntity(3));
        if (shareConfigName.contains("QQ"))
            shareModuleEntityList.add(new ShareModuleEntity(4));
        // Type 5 needs the same config name as type 4 and is left out when shareMode is -15.
        if (shareConfigName.contains("QQ")
                && shareMode != -15) {
            shareModuleEntityList.add(new ShareModuleEntity(5));
        }
        // Type 6 is added whatever the config holds.
        shareModuleEntityList.add(new ShareModuleEntity(6));

        if (isCollect) {
            shareModuleEntityList.add(new ShareModuleEntity(7));
        }
        if (FeatureUtils.hasExtraShareItem(shareMode)) {
            shareModuleEntityList.add(new ShareModuleEntity(8));
        }
        // The three-argument constructor assigns no context before calling this method, so
        // mContext is set here; getExView and the holder both use it.
        mContext = context;
        // Replaces the list in one step without notifying observers; both constructors call this
        // before returning.
        this.mList = shareModuleEntityList;
    }

    public void setCollected(boolean collected) {
        // Stops at the first type 7 entry. If there is none, only the refresh happens.
        for (ShareModuleEntity shareModuleEntity : mList) {
            if (shareModuleEntity.type == 7) {
                shareModuleEntity.isCollected = collected;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        ShareViewHolder holder;
        // A view without a tag is inflated fresh, so every reused view is sure to hold a
        // ShareViewHolder.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.five_share_gridview_item, parent, false);
            // Each cell is a quarter of the screen width; on a 1080 px screen that is 270 px.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ScreenUtils.getScreenWidth(mContext) / 4,
                    AbsListView.LayoutParams.WRAP_CONTENT
            );
            view.setLayoutParams(lp);
            holder = new ShareViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }
        holder.bind(mList.get(position));
        return view;
    }

    public ShareModuleAdapter2(Context context, boolean isCollect, int shareMode) {
        this.shareMode = shareMode;
        loadModules(context, isCollect);
    }

    private class ShareViewHolder {
        TextView iconView;
        TextView textView;

        ShareViewHolder(View view) {
            iconView = (TextView) view.findViewById(R.id.share_image);
            textView = (TextView) view.findViewById(R.id.share_text);
        }

        void bind(ShareModuleEntity module) {
            iconView.setBackgroundResource(module.drawableId);
            textView.setText(module.textId);
            // Only the type 7 entry gets its icon from the collected state. It uses the theme
            // color when collected and color_333333 otherwise.
            if (module.type == 7) {
                int icon = module.isCollected ?
                        R.string.text_icon_five_collected : R.string.text_icon_five_uncollected;
                int color = module.isCollected ?
                        ActivityUtils.getThemeColor(mContext) : mContext.getResources().getColor(R.color.color_333333);
                BgTool.setTextColorAndIcon(mContext, iconView, icon);
                iconView.setTextColor(color);
            }
        }
    }
}
