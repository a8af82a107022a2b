/*
 * Binds a list of feed items to full-size video rows and handles taps on each row.
 * onCreateViewHolder inflates one row layout and wraps it in VideoViewHolder. onBindViewHolder
 * hands that holder the item at its position. The holder then shows the thumbnail, the title with
 * a trailing icon, the summary, the like count and the collect and account state, and reacts to
 * taps for likes, subscriptions, the detail panel and the account page. The holder shares the
 * adapter's items list and context, and it finds its current item through getAdapterPosition at
 * click time. Likes are kept in AppData so later binds can recover them.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.home.DrawableTintUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewItemLikeEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.widget.PaddedImageSpan;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Items and context live in the base adapter. The constructor must set context before any row is
 * created, because inflation and every bind read it.
 */
public class TiktokVideoAdapter extends BaseListAdapter2<NewItem> {

    /**
     * Passed into every holder so that taps the holder does not handle itself can still reach the
     * caller.
     */
    private OnItemClickListener listener;

    public TiktokVideoAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 baseViewHolder2, int i) {
        // This cast holds only because onCreateViewHolder builds nothing but VideoViewHolder.
        VideoViewHolder holder = (VideoViewHolder) baseViewHolder2;
        NewItem newItem = items.get(i);
        holder.bindData(newItem);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so the list attaches the row itself when it is laid out.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_tiktok_video, viewGroup, false);
        return new VideoViewHolder(itemView, listener);
    }

    public class VideoViewHolder extends BaseViewHolder2 {
        public FrameLayout videoContainer;
        public ImageView newsPic, titleIcon, likeIcon, collectIcon, closeDetailIcon;
        private RelativeLayout detailLayout, avatarLayout;
        private LinearLayout likeLayout, commentLayout, shareLayout, collectLayout, fullScreenLayout;
        private TextView contentText, detailText, likeNumText;
        public ImageView avatarImage, statusIcon;

        /**
         * Whether the bound item counts as liked. bindData sets it from AppData and likeItem sets
         * it to true; it stops a second tap from counting again.
         */
        private boolean liked;

        public VideoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            videoContainer = itemView.findViewById(R.id.video_container);
            newsPic = itemView.findViewById(R.id.news_item_pic);
            titleIcon = itemView.findViewById(R.id.title_left);
            contentText = itemView.findViewById(R.id.tv_content);
            likeIcon = itemView.findViewById(R.id.like);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            likeNumText = itemView.findViewById(R.id.tv_like_num);
            detailLayout = itemView.findViewById(R.id.rela_detail);
            detailText = itemView.findViewById(R.id.tv_detali);
            closeDetailIcon = itemView.findViewById(R.id.iv_close_detail);
            likeLayout = itemView.findViewById(R.id.ll_like);
            commentLayout = itemView.findViewById(R.id.ll_comment);
            shareLayout = itemView.findViewById(R.id.ll_share);
            fullScreenLayout = itemView.findViewById(R.id.ll_full_screen);
            collectLayout = itemView.findViewById(R.id.ll_collect);

            avatarLayout = itemView.findViewById(R.id.rela_avatar);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            statusIcon = itemView.findViewById(R.id.iv_status);

            avatarLayout.setOnClickListener(this);
            statusIcon.setOnClickListener(this);

            // Lets a summary longer than the view scroll inside detailText instead of being cut
            // off.
            detailText.setMovementMethod(ScrollingMovementMethod.getInstance());

            likeLayout.setOnClickListener(this);
            contentText.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            collectLayout.setOnClickListener(this);
            fullScreenLayout.setOnClickListener(this);
            titleIcon.setOnClickListener(this);
            closeDetailIcon.setOnClickListener(this);
            detailLayout.setOnClickListener(this);
            detailText.setOnClickListener(this);

            // Setting both sizes to -1 (MATCH_PARENT) makes the video container fill its parent,
            // whatever size the layout file gives it.
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = -1;
            params.width = -1;

            videoContainer.setLayoutParams(params);
        }

        private void bindData(NewItem item) {
            // With a null item the row keeps whatever a previous bind left in its views.
            if (item == null) return;

            // The full-screen button appears only for landscape items. For example, width 1920 and
            // height 1080 shows it, while a square or portrait item hides it.
            fullScreenLayout.setVisibility(item.getHeight() < item.getWidth() ? View.VISIBLE : View.GONE);

            // Uses the first entry of the thumbs list when it has any, and falls back to the
            // single thumb otherwise.
            ImageLoader.getInstance().displayImage(item.getThumbs() != null && item.getThumbs().size() > 0 ? item.getThumbs().get(0) : item.getThumb(), newsPic);

            // The trailing space is a placeholder character for the icon span. For the title "Hi"
            // the text is "Hi " (length 3), so the span covers index 2 to 3.
            String textString = item.getTitle() + " ";
            SpannableString stringSpan = new SpannableString(textString);
            Drawable drawable = context.getResources().getDrawable(R.drawable.expend_content);
            int iconSize = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_14DP);
            // An image span draws with the drawable's bounds, so the icon is fixed to a 14dp
            // square here.
            drawable.setBounds(0, 0, iconSize, iconSize);

            PaddedImageSpan imgSpan = new PaddedImageSpan(drawable, context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
            stringSpan.setSpan(imgSpan, stringSpan.length() - 1, stringSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentText.setText(stringSpan);
            detailText.setText(item.getSummary());

            // Looks up the stored like record by content id and by app id turned into a string.
            liked = AppData.getInstance().isNewItemLike(context, item.getContentid(), item.getAppid() + "");
            int likeNum = 0;
            if (liked){
                int num = AppData.getInstance().getItemLikeNum(context, item.getContentid(), item.getAppid() + "");
                // Shows the larger of the server count and the stored count, so a local like is
                // still counted when the server count lags. For example, digg 4 and stored 5 shows
                // 5.
                likeNum = Math.max(item.getDigg(),num);
                DrawableTintUtils.Companion.tintWithColor(likeIcon.getDrawable(),context.getResources().getColor(R.color.color_ff7e7e));
            } else {
                // As a color int, -1 is 0xFFFFFFFF, which is opaque white and marks the item as
                // not liked.
                DrawableTintUtils.Companion.tintWithColor(likeIcon.getDrawable(),-1);
                likeNum = item.getDigg();
            }
            // A count of zero shows a text label instead of the number.
            likeNumText.setText(likeNum == 0 ? "点赞" : likeNum+"");

            if (item.isIs_collect()){
                DrawableTintUtils.Companion.tintWithColor(collectIcon.getDrawable(),context.getResources().getColor(R.color.color_ff7e7e));
            } else {
                DrawableTintUtils.Companion.tintWithColor(collectIcon.getDrawable(),-1);
            }
            
            String accountid = item.getAccount_id();
            // No account id, an empty one or "0" means there is no account to show, so the avatar
            // block is hidden.
            if (accountid == null || TextUtils.isEmpty(accountid) || accountid.equals("0")) {
                avatarLayout.setVisibility(View.GONE);
            } else {
                avatarLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getAccount_avatar())) {
                    ImageLoaderUtils.displayImage(item.getAccount_avatar(), avatarImage, ImageOptionsUtils.getListOptions(16));
                } else {
                    // Cancels any avatar load still pending for this reused view, so an older
                    // image cannot arrive after the view is cleared.
                    ImageLoader.getInstance().cancelDisplayTask(avatarImage);
                    avatarImage.setImageDrawable(null);
                }
                // The selected state follows the subscription, and the follow icon is hidden once
                // the account is subscribed.
                statusIcon.setSelected(item.isIssubscribed());
                statusIcon.setVisibility(item.isIssubscribed() ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Requires a login and opens the login screen instead when there is none. The item is read
         * at the tapped position and captured by the callbacks, which change it and the icon only
         * when the response data equals 1. A failure leaves both unchanged.
         */
        private void toggleSubscribe() {
            if (!ActivityUtils.isLogin(context)) {
                ActivityUtils.startLoginActivity(context, LoginType.DEFAULT_TYPE);
                return;
            }
            NewItem item = items.get(getAdapterPosition());
            if (item.isIssubscribed()) {
                // 取消订阅
                CTMediaCloudRequest.getInstance().unsubscribeOA(AccountUtils.getMemberId(context), item.getAccount_id(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(context) {
                    @Override
                    public void onSuccess(PlatformCommon object) {
                        if (object == null || object.getData() != 1) return;
                        item.setIssubscribed(false);
                        statusIcon.setSelected(false);
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });

            } else {
                // 订阅
                CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(context), item.getAccount_id(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(context) {
                    @Override
                    public void onSuccess(PlatformCommon object) {
                        if (object != null && object.getData() == 1) {
                            item.setIssubscribed(true);
                            statusIcon.setSelected(true);
                            // The selected icon stays visible briefly before it is hidden.
                            hideStatusDelayed();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        
                    }
                });
            }
        }

        private void hideStatusDelayed() {
            // Runs 500 ms later through the icon's own message queue.
            statusIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statusIcon.setVisibility(View.GONE);
                }
            }, 500);
        }

        /**
         * Likes work one way only: once liked is true, further taps do nothing until the next bind
         * reads the stored state again.
         */
        private void likeItem(){
            if (!liked){

                NewItem newItem = items.get(getAdapterPosition());
                NewItemLikeEntity entity = new NewItemLikeEntity();
                entity.setAppid(newItem.getAppid());
                entity.setContentid(newItem.getContentid());
                entity.setSiteid(newItem.getSiteid());
                // The entity gets the count plus one before the item itself is incremented, so
                // both end up equal. For example, digg 4 gives an entity with 5, an item with 5
                // and the text "5".
                entity.setDigg(newItem.getDigg()+1);
                liked = true;
                likeIcon.getDrawable().setTint(context.getResources().getColor(R.color.color_ff7e7e));
                newItem.setDigg(newItem.getDigg()+1);
                likeNumText.setText(newItem.getDigg()+"");
                // Reports the like using the first entry of AppConfig.TJs.
                CTMediaCloudRequest.getInstance().requestTjWithSid(newItem.getContentid(),
                        newItem.getAppid(), newItem.getSiteid(), AppConfig.TJs[0]);

                // Stores the like so that bindData later reads this item as liked, with this
                // count.
                AppData.getInstance().addNewItemLikeData(context, entity);

                ActivityUtils.getIntegarl(context, "SYS_LIKE");
            }
        }

        @Override
        public void onClick(View v) {
            // Handles the avatar, follow, title-text, like and detail-panel taps here. Comment,
            // share, collect, full-screen and title-icon taps go to the base holder.
            switch (v.getId()) {
                case R.id.rela_avatar:
                    Intent intent = new Intent(context, PublicPlatformDetailActivity.class);
                    // The account page receives the account id of the item at this row's current
                    // position.
                    intent.putExtra("accountid", items.get(getAdapterPosition()).getAccount_id());
                    context.startActivity(intent);
                    break;
                case R.id.iv_status:
                    // Taps on an already selected follow icon are ignored, so this path only
                    // starts subscribing.
                    if (!statusIcon.isSelected()) toggleSubscribe();
                    break;
                case R.id.tv_content:
                    // Tapping the title opens the summary panel.
                    detailLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_like:
                    likeItem();
                    break;
                case R.id.tv_detali:
                case R.id.rela_detail:
                case R.id.iv_close_detail:
                    // Tapping the summary text, the panel background or the close icon all hide
                    // the panel.
                    detailLayout.setVisibility(View.GONE);
                    break;
                default:
                    super.onClick(v);
                    break;

            }
        }
    }
}
