/*
 * Lists recommended platform accounts as cells with an avatar loaded through Glide and the account
 * name. The click listener is stored here by overriding setOnItemClickListener and handed to each
 * holder when it is created. It must therefore be set before the list creates its cells.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.glide.GlideLoader;

public class PlatformAdapter extends BaseListAdapter2<PlatformDetailEntity> {
    private OnItemClickListener clickListener;

    /**
     * Overrides the base method so the listener lands in this class's field, which
     * onCreateViewHolder reads.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 baseViewHolder, int position) {
        PlatformViewHolder holder = (PlatformViewHolder) baseViewHolder;
        PlatformDetailEntity header = items.get(position);
        holder.bind(header);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_platform_recommend_item, parent, false);
        return new PlatformViewHolder(root, clickListener);
    }

    private class PlatformViewHolder extends BaseViewHolder2 {

        private ImageView avatarView;
        private TextView nameView;
        private TextView focusView;
        private PlatformDetailEntity platform;

        public PlatformViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.focusView = itemView.findViewById(R.id.tv_focus);
        }

        /**
         * Stores the entity on the holder, then requests the avatar through GlideLoader and sets
         * the account name.
         */
        public void bind(PlatformDetailEntity entity) {
            this.platform = entity;
            GlideLoader.getInstance(context).loadImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getGlideOptions(16));
            this.nameView.setText(entity.getAccountName());
        }
    }
}
