/*
 * Lists official accounts, each with an avatar, a name, a subscribe button and a message line that
 * shows either the account description or a subscriber count. getExView reuses rows through a tag
 * keyed by the layout id and styles the button from the entity's subscription flag via applyStyle.
 * It also wires the button's click to the listener given to setSubscribeListener. setShowDesc
 * switches the message line for every row, and the change shows when rows are next bound.
 */
package app.poa.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.List;

public class PlatformMoreAdapter extends BaseListAdapter<POADetailEntity> {

    /**
     * When true, rows show the account description; when false, they show the optional subscriber
     * count.
     */
    private boolean showDesc;

    public PlatformMoreAdapter(Context context, List<POADetailEntity> list) {
        setList(context, list);
    }

    private LayoutInflater inflater;

    /**
     * May be null, in which case clicks on the subscribe button do nothing.
     */
    private SubscribeClickListener listener;

    public interface SubscribeClickListener {
        void onSubscribeClick(int position, POADetailEntity entity);
    }

    /**
     * Sets the button text and gives the text and the 1dp background stroke the same color. When
     * isSubscribed is true, color is read as a color resource id and resolved; otherwise it is
     * used as a color value directly. getExView passes a resource id for the booked state and an
     * already resolved theme color for the subscribe state. The button background has to be a
     * GradientDrawable, or the cast throws.
     */
    private void applyStyle(TextView textView, String text, boolean isSubscribed, int color) {
        textView.setText(text);
        if (isSubscribed) {
            ShapeUtils.setStroke((GradientDrawable) textView.getBackground(),
                    (int) mContext.getResources().getDimension(R.dimen.DIMEN_1DP), mContext.getResources().getColor(color));
            textView.setTextColor(mContext.getResources().getColor(color));
        } else {
            textView.setTextColor(color);
            ShapeUtils.setStroke((GradientDrawable) textView.getBackground(),
                    (int) mContext.getResources().getDimension(R.dimen.DIMEN_1DP), color);
        }
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    public void setSubscribeListener(SubscribeClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View getExView(final int position, View view, ViewGroup parent) {
        // Created on the first bind and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        PlatformMoreHolder mHolder;
        if (view == null || view.getTag(com.cj.yun.sheke.R.layout.platform_more_item) == null) {
            view = inflater.inflate(com.cj.yun.sheke.R.layout.platform_more_item, null);
            mHolder = new PlatformMoreHolder();
            mHolder.titleView = (TextView) view
                    .findViewById(com.cj.yun.sheke.R.id.platform_title);
            mHolder.iconView = (ImageView) view
                    .findViewById(com.cj.yun.sheke.R.id.platform_icon);
            mHolder.msgView = (TextView) view
                    .findViewById(com.cj.yun.sheke.R.id.platform_msg);
            mHolder.indicatorView = (TextView) view
                    .findViewById(com.cj.yun.sheke.R.id.platform_indicator_state);
            view.setTag(com.cj.yun.sheke.R.layout.platform_more_item, mHolder);
        } else {
            mHolder = (PlatformMoreHolder) view.getTag(com.cj.yun.sheke.R.layout.platform_more_item);
        }
        // A value of 0 means not subscribed, and the button reads as subscribe in the second color
        // of the theme gradient; any other value shows booked in gray.
        if (mList.get(position).getIssubscribed() == 0) {
            applyStyle(mHolder.indicatorView, mContext.getString(com.cj.yun.sheke.R.string.subscribe), false, TemplateManager.getGradientThemeColor(mContext)[1]);
        } else {
            applyStyle(mHolder.indicatorView, mContext.getString(com.cj.yun.sheke.R.string.booked), true, com.cj.yun.sheke.R.color.color_cccccc);
        }
        mHolder.titleView.setText(mList.get(position).getAccountName());
        // Every branch writes msgView, so a reused row can't keep the previous account's text.
        if (showDesc) {
            mHolder.msgView.setText(mList.get(position).getDesc());
        } else {
            // The count shows only when the entity's issubscribeNum flag is 1 and the count isn't
            // zero. For example, a count of 12 is formatted into the platform_subcription_sum
            // template, while a count of 0 leaves the line blank.
            if (mList.get(position).getIssubscribeNum() == 1) {
                String template = mContext.getString(com.cj.yun.sheke.R.string.platform_subcription_sum);
                int count = mList.get(position).getSubscribeNum();
                if (count == 0) {
                    mHolder.msgView.setText("");
                } else {
                    String line = String.format(template, count);
                    mHolder.msgView.setText(line);
                }
            } else {
                mHolder.msgView.setText("");
            }
        }
        // A new listener is set on each bind so that the captured final position matches this
        // row's current item; the entity is read from mList when the click happens.
        mHolder.indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubscribeClick(position, mList.get(position));
                }
            }
        });

        // With no avatar, the pending load on the reused view is cancelled and the image cleared,
        // so an earlier row's picture can't show here or arrive late.
        if (mList.get(position).getAvatar() != null) {
            ImageLoaderUtils.displayImage(mList.get(position).getAvatar(), mHolder.iconView,
                    ImageOptionsUtils.getListOptions(16));
        } else {
            ImageLoader.getInstance().cancelDisplayTask(mHolder.iconView);
            mHolder.iconView.setImageDrawable(null);
        }
        return view;
    }

    private class PlatformMoreHolder {
        private TextView titleView;
        private TextView msgView;
        private TextView indicatorView;
        private ImageView iconView;
    }
}
