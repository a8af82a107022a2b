/*
 * Binds NewItem entries to one of two RecyclerView layouts, chosen once by layoutType: 0 gives a
 * large-picture card, and any other value gives a small cover-and-title tile. Holders are created
 * with the click listener stored by the overridden setOnItemClickListener. onBindViewHolder
 * dispatches on the holder class and passes a null RecyclerViewWithHeaderFooter to bindData. The
 * context used for inflation and image loading comes from setData in the base class.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideLoader;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class TopicNewsAdapter extends BaseListAdapter2<NewItem> {

    private final int layoutType;
    /**
     * Holders copy this when they are created, so holders built before setOnItemClickListener keep
     * the earlier value.
     */
    protected BaseListAdapter2.OnItemClickListener clickListener;

    public TopicNewsAdapter(int layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void setOnItemClickListener(BaseListAdapter2.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseListAdapter2.BaseViewHolder2 holder, int position) {
        // Both holder types come from onCreateViewHolder, so one of the two branches matches.
        if (holder instanceof BigPicViewHolder) {
            ((BigPicViewHolder) holder).bindData(null, items.get(position));
        } else if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder) holder).bindData(null, items.get(position));
        }
    }

    @NonNull
    @Override
    public BaseListAdapter2.BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // layoutType is fixed for the adapter, so all holders share one layout and the default
        // single view type is enough.
        if (layoutType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_one_photo_big_pic, parent, false);
            return new BigPicViewHolder(view,clickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_slide_topic_item, parent, false);
            return new TopicViewHolder(view,clickListener);
        }
    }

    private class TopicViewHolder extends BaseListAdapter2.BaseViewHolder2 {
        final private ImageView coverView;
        final private TextView titleView;

        public TopicViewHolder(View itemView, BaseListAdapter2.OnItemClickListener listener) {
            super(itemView, listener);
            titleView = itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.iv_cover);
        }

        public void bindData(RecyclerViewWithHeaderFooter rv, NewItem item) {
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            int lPadding=context.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
            int screenWidth=DeviceUtils.getScreenWidth(context);
            // Width is a third of the screen after four 15dp insets. On a 1080px screen where 15dp
            // is 45px, (1080 - 90 - 90) / 3 = 300px wide and 300 * 9 / 16 = 168px high, a 16:9
            // cover.
            int galleryWidth = (screenWidth - lPadding * 2-lPadding*2) / 3;
            params.width=galleryWidth;
            params.height=galleryWidth*9/16;
            GlideLoader.with(context).display(item.getThumb(), coverView, ImageOptionsUtils.getGlideOptions(15));
            titleView.setText(item.getTitle());
        }
    }

    private class BigPicViewHolder extends BaseListAdapter2.BaseViewHolder2 {
        private final NewsItemReadedMarkView readMarkView;
        private TextView titleView;
        private FiveNewsItemCenterView bigPicView;
        private TextView timeView;
        protected LinearLayout accountLayout;
        private ImageView avatarView;
        private TextView accountNameView;
        public BigPicViewHolder(View itemView, BaseListAdapter2.OnItemClickListener listener) {
            super(itemView, listener);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.bigPicView = itemView.findViewById(R.id.news_item_big_pic);
            this.accountLayout = itemView.findViewById(R.id.ll_account);
            this.readMarkView = itemView.findViewById(R.id.news_item_mark);
            this.timeView = itemView.findViewById(R.id.tv_timeline);
            accountNameView = itemView.findViewById(R.id.tv_account);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        public void bindData(RecyclerViewWithHeaderFooter rv, NewItem item) {
            // Every branch below sets margins, padding and visibility, so a recycled holder keeps
            // nothing from its previous item.
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Slider type 1 gets 15dp side margins, plus a 10dp bottom margin when the item asks
            // for bottom padding. Other types get no margins.
            if (item.getSlidertype() == 1) {
                int paddingHorizontal = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                int left;
                left = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
                if (item.isPaddingBottom()) {
                    layoutParams.setMargins(left, 0, left, paddingHorizontal);
                } else {
                    layoutParams.setMargins(left, 0, left, 0);
                }
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            if (item.isIs24Hour()) {//24小时新闻
                // 24-hour items show the publish time, use a fixed 10dp top padding and hide the
                // account row entirely.
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(item.getPublishedNew());
                int dp10 = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
                itemView.setPadding(0, dp10, 0, 0);
                accountLayout.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.GONE);
                int dp15 = itemView.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
                itemView.setPadding(0, item.isPaddingTop ? dp15 : 0, 0, 0);
                String account_id = item.getAccount_id();
                // An id of "0" counts as no account, like null or empty.
                if (account_id != null && !TextUtils.isEmpty(account_id) && !account_id.equals("0")) {
                    accountLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getAccount_avatar())) {
                        GlideLoader.with(context).display(item.getAccount_avatar(), avatarView, ImageOptionsUtils.getGlideOptions(16));
                    } else {
                        // Clearing the Glide request and the drawable stops a recycled avatar from
                        // showing for an account that has none.
                        Glide.with(context).clear(avatarView);
                        avatarView.setImageDrawable(null);
                    }
                    accountNameView.setText(item.getAccount_name());
                } else {
                    // INVISIBLE keeps the row's space, unlike the GONE used for 24-hour items, so
                    // cards without an account keep the same height.
                    accountLayout.setVisibility(View.INVISIBLE);
                }
            }
            titleView.setText(item.getTitle());
            // The holder itself is passed to the big-picture view together with the null list
            // reference.
            bigPicView.bindData(rv, item, this);
            readMarkView.bindData(item);
        }
    }
}
