/*
 * Shows the user's subscribed accounts, each with an avatar, a name, the time and title of the
 * latest content and an unread badge. getExView inflates a row or reuses one, finding its holder
 * under a tag keyed by the layout id. It then writes each field from the entity at that position.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

public class PlatformSubscribeAdapter extends BaseListAdapter<POADetailEntity> {

    public PlatformSubscribeAdapter(Context context, List<POADetailEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        PlatformSubscribeHolder viewHolder;
        if (view == null || view.getTag(R.layout.platform_subscribe_item) == null) {
            view = View.inflate(mContext, R.layout.platform_subscribe_item, null);
            viewHolder = new PlatformSubscribeHolder(view);
            view.setTag(R.layout.platform_subscribe_item, viewHolder);
        } else {
            viewHolder = (PlatformSubscribeHolder) view.getTag(R.layout.platform_subscribe_item);
        }
        // The placeholder is set first so a reused row doesn't show the previous account's image
        // while the new one loads.
        viewHolder.iconView.setImageResource(R.drawable.loading_default_bg);
        if (mList.get(position).getIsblack() == 1) {// 账号被拉黑，显示拉黑图片
            viewHolder.iconView.setImageResource(R.drawable.black_platform);
        } else {
            ImageLoaderUtils.displayImage(mList.get(position).getAvatar(),
                    viewHolder.iconView, ImageOptionsUtils.getListOptions(16));
        }
        viewHolder.titleView.setText(mList.get(position).getAccountName());
        viewHolder.timeView.setText(mList.get(position).getContentTime());
        viewHolder.abstractView.setText(mList.get(position).getContentTitle());
        // dotnum drives the badge: 0 hides it, 1 to 99 show the number, and anything above 99
        // shows an ellipsis. For example, 5 shows "5" and 150 shows "···". Visibility and text are
        // both set on every bind because rows are reused.
        if (mList.get(position).getDotnum() == 0) {
            viewHolder.newsCountView.setVisibility(View.GONE);
        } else {
            viewHolder.newsCountView.setVisibility(View.VISIBLE);
        }
        if (mList.get(position).getDotnum() > 99) {
            viewHolder.newsCountView.setText("···");
        } else {
            viewHolder.newsCountView.setText(mList.get(position).getDotnum() + "");
        }

        return view;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    class PlatformSubscribeHolder {
        ImageView iconView;
        TextView titleView;
        TextView timeView;
        TextView abstractView;
        TextView newsCountView;

        public PlatformSubscribeHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.platform_img);
            titleView = (TextView) view.findViewById(R.id.platform_news_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            abstractView = (TextView) view.findViewById(R.id.tv_abstract);
            newsCountView = (TextView) view.findViewById(R.id.tv_news_sum);
        }
    }
}
