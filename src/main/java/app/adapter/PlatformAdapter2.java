/*
 * Fills list rows for PlatformDetailEntity items with an avatar, account name, content time,
 * content title and a count badge. getExView reuses a row only if it carries a holder stored under
 * the layout's resource id as its tag key; otherwise it inflates a new row and stores a holder
 * there. Avatars load through ImageLoader, except when the entity's isblack flag is 1, which shows
 * a fixed drawable instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlatformAdapter2 extends BaseListAdapter<PlatformDetailEntity> {
    public PlatformAdapter2(Context context, List<PlatformDetailEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder holder;
        // The tag is keyed by the layout id. A recycled view without that keyed tag is inflated
        // fresh rather than having a missing holder read from it.
        Object tag = null;
        if (convertView != null) {
            tag = convertView.getTag(R.layout.platform_subscribe_item);
        }
        if (convertView == null || tag == null) {
            convertView = View.inflate(mContext, R.layout.platform_subscribe_item, null);
            holder = new PlatformViewHolder(convertView);
            convertView.setTag(R.layout.platform_subscribe_item, holder);
        } else {
            holder = (PlatformViewHolder) convertView.getTag(R.layout.platform_subscribe_item);
        }
        // Reset to the placeholder first, so a recycled row does not keep the previous entity's
        // avatar until the new one is set or loaded.
        holder.avatarView.setImageResource(R.drawable.loading_default_bg);
        if (mList.get(position).getIsblack() == 1) {
            holder.avatarView.setImageResource(R.drawable.black_platform);
        } else {
            ImageLoader.getInstance().displayImage(mList.get(position).getAvatar(), holder.avatarView, ImageOptionsUtils.getListOptions(16));
        }

        holder.titleView.setText(mList.get(position).getAccountName());
        holder.timeView.setText(mList.get(position).getContentTime());
        holder.contentView.setText(mList.get(position).getContentTitle());
        // The badge is hidden only when dotnum is exactly 0; any other value, negatives included,
        // shows it.
        if (mList.get(position).getDotnum() == 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
        }
        // Counts above 99 show an ellipsis: 100 shows it, while 99 shows "99".
        if (mList.get(position).getDotnum() > 99) {
            holder.countView.setText("···");
        } else {
            // Concatenating with "" passes a String. Passing the int alone would call the setText
            // overload that takes a string resource id.
            holder.countView.setText("" + mList.get(position).getDotnum());
        }
        return convertView;
    }

    class PlatformViewHolder {
        ImageView avatarView;

        TextView titleView;

        TextView timeView;

        TextView contentView;

        TextView countView;

        public PlatformViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.platform_img);
            titleView = (TextView) view.findViewById(R.id.platform_news_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            contentView = (TextView) view.findViewById(R.id.tv_abstract);
            countView = (TextView) view.findViewById(R.id.tv_news_sum);
        }
    }
}
