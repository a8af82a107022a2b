/*
 * Shows PlatformDetailEntity search results as fixed-width cells, each with an avatar and an
 * account name. onCreateViewHolder inflates item_search_header and hands the click listener stored
 * at that moment to each new holder. For that reason, setOnItemClickListener must be called before
 * holders are created if it is to reach them; this class does not pass a later listener to holders
 * that already exist.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.utils.ScreenUtils;

public class PlatformSearchAdapter extends BaseListAdapter2<PlatformDetailEntity> {

    private OnItemClickListener clickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes PlatformSearchViewHolder.
        PlatformSearchViewHolder viewHolder = (PlatformSearchViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_header, parent, false);
        return new PlatformSearchViewHolder(view, clickListener);
    }

    /**
     * 搜索头部
     */
    private class PlatformSearchViewHolder extends BaseViewHolder2 {
        private final ImageView avatarView;
        private final TextView nameView;

        public PlatformSearchViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The cell width is the screen width minus DIMEN_22DP, divided by 5, so five cells fit
            // across. For example, a 1080 px screen with a 22dp value of 66 px gives (1080 - 66) /
            // 5 = 202 px per cell, with integer division dropping the remainder.
            lp.width = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_22DP)) / 5;
            itemView.setLayoutParams(lp);
        }

        /**
         * Sets both name and avatar on every call, so a recycled cell always shows the new entity.
         */
        public void bind(PlatformDetailEntity entity) {
            nameView.setText(entity.getAccountName());
            ImageLoaderUtils.displayImage(
                    entity.getAvatar(),
                    avatarView,
                    ImageOptionsUtils.getListOptions(16)
            );
        }
    }
}
