/*
 * Renders each account row of a list with a title, an avatar, a subscribe or booked label, and a
 * message line that shows either the description or a subscriber count. getExView reuses a row
 * view through a holder stored under the layout id as tag key, then restyles the label through
 * styleLabel on every bind. Taps on the label are passed, with the row position and entity, to the
 * listener set by setSubscribeListener. setShowDescription switches what the message line shows
 * and takes effect on the next bind.
 */
package app.platform.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.base.ShapeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.List;

import app.adapter.BaseListAdapter;

public class PlatformDetailAdapter extends BaseListAdapter<PlatformDetailEntity> {

    /**
     * Null until setSubscribeListener is called; until then, taps on the label do nothing.
     */
    private OnSubscribeListener subscribeListener;
    /**
     * When true, the message line shows getDesc; when false, it shows the formatted subscriber
     * count or stays empty.
     */
    private boolean showDescription;
    private LayoutInflater inflater;

    public PlatformDetailAdapter(Context context, List<PlatformDetailEntity> list) {
        setList(context, list);
    }

    public void setShowDescription(boolean b) {
        showDescription = b;
    }

    public void setSubscribeListener(OnSubscribeListener listener) {
        this.subscribeListener = listener;
    }

    @Override
    protected View getExView(final int position, View convert_view, ViewGroup parent) {
        PlatformDetailHolder holder;
        // Created once from mContext, which setList supplies, and kept for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        // A recycled view is reused only if it carries a holder under this layout-id key;
        // otherwise a fresh row is inflated.
        if (convert_view == null || convert_view.getTag(com.cj.yun.sheke.R.layout.platform_more_item) == null) {
            convert_view = inflater.inflate(com.cj.yun.sheke.R.layout.platform_more_item, null);
            holder = new PlatformDetailHolder();
            holder.titleView = (TextView) convert_view.findViewById(com.cj.yun.sheke.R.id.platform_title);
            holder.iconView = (ImageView) convert_view.findViewById(com.cj.yun.sheke.R.id.platform_icon);
            holder.messageView = (TextView) convert_view.findViewById(com.cj.yun.sheke.R.id.platform_msg);
            holder.indicatorView = (TextView) convert_view.findViewById(com.cj.yun.sheke.R.id.platform_indicator_state);
            convert_view.setTag(com.cj.yun.sheke.R.layout.platform_more_item, holder);
        } else {
            holder = (PlatformDetailHolder) convert_view.getTag(com.cj.yun.sheke.R.layout.platform_more_item);
        }
        // A getIssubscribed of 0 shows the subscribe text in the theme color value (the second
        // gradient entry) with flag false; any other value shows the booked text with a color
        // resource id and flag true, matching what styleLabel expects.
        if (mList.get(position).getIssubscribed() == 0) {
            styleLabel(holder.indicatorView, mContext.getString(com.cj.yun.sheke.R.string.subscribe), false, TemplateManager.getGradientThemeColor(mContext)[1]);
        } else {
            styleLabel(holder.indicatorView, mContext.getString(com.cj.yun.sheke.R.string.booked), true, com.cj.yun.sheke.R.color.color_cccccc);
        }
        holder.titleView.setText(mList.get(position).getAccountName());
        if (showDescription) {
            holder.messageView.setText(mList.get(position).getDesc());
        } else if (mList.get(position).getIssubscribeNum() == 1) {
            String subscribeStr = mContext.getString(com.cj.yun.sheke.R.string.platform_subcription_sum);
            int subscribeNum = mList.get(position).getSubscribeNum();
            if (subscribeNum == 0) {
                holder.messageView.setText("");
            } else {
                // The resource string is a format whose placeholder takes the count; for example,
                // a count of 25 is substituted into it.
                String num = String.format(subscribeStr, subscribeNum);
                holder.messageView.setText(num);
            }
        } else {
            holder.messageView.setText("");
        }
        // A new listener is set on each bind so the captured position refers to this row, not to
        // the row the recycled view showed before.
        holder.indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(position, mList.get(position));
                }
            }
        });
        // With no avatar, any pending load on the view is cancelled and the image cleared, so a
        // recycled row neither shows nor later receives the previous entry's picture.
        if (mList.get(position).getAvatar() != null) {
            ImageLoader.getInstance().displayImage(mList.get(position).getAvatar(), holder.iconView, ImageOptionsUtils.getListOptions(16));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.iconView);
            holder.iconView.setImageDrawable(null);
        }

        return convert_view;
    }

    // bool: color is a color resource id rather than a color value
    private void styleLabel(TextView tv, String text, boolean bool, int color) {
        // The background must be a GradientDrawable for the casts below; the stroke width is the
        // 1dp dimension truncated to int, and the text and stroke always get the same color.
        tv.setText(text);
        if (bool) {
            ShapeUtils.setStroke((GradientDrawable) tv.getBackground(), (int) mContext.getResources().getDimension(R.dimen.DIMEN_1DP), mContext.getResources().getColor(color));
            tv.setTextColor(mContext.getResources().getColor(color));
        } else {
            tv.setTextColor(color);
            ShapeUtils.setStroke((GradientDrawable) tv.getBackground(), (int) mContext.getResources().getDimension(R.dimen.DIMEN_1DP), color);
        }
    }

    /**
     * Caches the four child views so findViewById runs only when a row is first inflated.
     */
    private class PlatformDetailHolder {
        private TextView titleView;
        private ImageView iconView;
        private TextView messageView;
        private TextView indicatorView;
    }

    /**
     * Receives the position and entity of the row whose label was tapped.
     */
    public interface OnSubscribeListener {
        void onSubscribeClick(int pos, PlatformDetailEntity entity);
    }
}
