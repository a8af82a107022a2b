/*
 * Binds platform items into cards sized to fit two across the screen, each with an optional
 * account line (name and avatar), a title, and an optional cover whose height follows the item's
 * thumbnail ratio. onCreateViewHolder inflates a card and gives it the listener saved by
 * setOnItemClickListener. onBindViewHolder lets the holder fill itself from items. appendItems
 * adds to the end and notifies only the new range.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.utils.glide.GlideLoader;

import java.util.List;

public class WaterfallAdapter extends BaseListAdapter2<PlatformItem> {

    /**
     * Handed to each holder when it is created, so holders made before setOnItemClickListener keep
     * the listener they were given.
     */
    private BaseListAdapter2.OnItemClickListener itemClickListener2;

    @Override
    public void appendItems(List<PlatformItem> images) {
        // Null input is ignored. For example, with 10 existing items and 4 new ones, insertion is
        // reported starting at position 10 for 4 items.
        if (images == null) {
            return;
        }
        items.addAll(images);
        notifyItemRangeInserted(items.size() - images.size(), images.size());
    }

    @Override
    public void setOnItemClickListener(BaseListAdapter2.OnItemClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseListAdapter2.BaseViewHolder2 holder, int position) {
        // The cast holds because onCreateViewHolder here creates only WaterfallViewHolder.
        WaterfallViewHolder myViewHolder = (WaterfallViewHolder) holder;
        myViewHolder.bindItem(position);
    }

    @Override
    public BaseListAdapter2.BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_waterfall_item, parent, false);
        return new WaterfallViewHolder(view, itemClickListener2);
    }

    private class WaterfallViewHolder extends BaseViewHolder2 {
        private LinearLayout accountLayout;
        private LinearLayout frameLayout;
        private ImageView coverImage;
        private ImageView accountAvatar;
        private ImageView playIcon;
        private TextView titleText;
        private TextView accountNameText;

        public WaterfallViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            this.accountLayout = (LinearLayout) itemView.findViewById(R.id.ll_account);
            this.frameLayout = (LinearLayout) itemView.findViewById(R.id.ll_frame);
            this.coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            this.accountAvatar = (ImageView) itemView.findViewById(R.id.iv_account);
            this.playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_title);
            this.accountNameText = (TextView) itemView.findViewById(R.id.tv_account);
        }

        public void bindItem(final int position) {
            final PlatformItem data = items.get(position);
            String accountName = data.getAccount_name();
            // A null or empty account name hides the whole account line, avatar included.
            if (accountName == null || TextUtils.isEmpty(accountName)) {
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                accountNameText.setText(accountName);
                GlideLoader.getInstance(context).loadImage(data.getAvatar(), accountAvatar, ImageOptionsUtils.getGlideOptions(16));
            }
            titleText.setText(data.getTitle());

            int dimen45 = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_45DP);
            // Card width is half of the screen width minus 45dp. For example, a 1080px screen with
            // 45dp at 135px gives (1080 - 135) / 2 = 472px.
            int width = (ScreenUtils.getScreenWidth(context) - dimen45) / 2;
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = width;
            String thumb = data.getThumb();
            if (thumb == null || TextUtils.isEmpty(thumb)) {
                coverImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            } else {
                // The play icon shows only when there is a cover and appid is 4.
                playIcon.setVisibility(data.getAppid() == 4 ? View.VISIBLE : View.GONE);
                coverImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
                // Cover height is the card width times the ratio, and 0.56 is used when the item's
                // ratio is 0. For example, 472px at 0.56 gives 264px.
                double imageRatio = 0.56;
                if (data.getReal_thumb_ratio() != 0) {
                    imageRatio = data.getReal_thumb_ratio();
                }
                coverParams.height = (int) (width * imageRatio);
                GlideLoader.getInstance(context).loadImage(data.getThumb(), coverImage, ImageOptionsUtils.getGlideOptions(7));
            }
        }
    }
}
