/*
 * Draws one card of a horizontal content row: a thumbnail, a title, an optional account line, a
 * play badge and a live-state badge. The viewType passed to the first constructor picks the sizing
 * in initView. Type 1 gives a large picture nearly as wide as the screen; other values give a
 * half-width tile, where 2 hides the bottom area and 3 uses a wider side allowance. bindData fills
 * in the text and images and sets the badges from the item's appid: 4 for video and 11 for live.
 * The attribute constructors leave viewType at 0, which takes the small-tile path with the bottom
 * area shown.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideLoader;
import com.zt.player.R;

public class HorizontalSpecialItemView extends RelativeLayout {
    private ImageView thumbView,liveIcon,avatarView;
    private TextView titleView,playButton,playTimeView,accountView;
    private LinearLayout accountLayout;
    private RelativeLayout bottomLayout;
    /**
     * Layout variant fixed at construction. Only initView and adjustSmallLayout read it, so
     * changing it afterwards has no effect.
     */
    private int viewType;

    public HorizontalSpecialItemView(Context context, int viewType) {
        super(context, null, 0);
        this.viewType = viewType;
        initView(context);
    }

    private void initView(Context context) {
        View itemView = LayoutInflater.from(context).inflate(com.cj.yun.sheke.R.layout.cjy_horizontal_big_pic_view, this);
        thumbView = itemView.findViewById(com.cj.yun.sheke.R.id.thumbView);
        titleView = itemView.findViewById(com.cj.yun.sheke.R.id.titleView);
        bottomLayout = itemView.findViewById(com.cj.yun.sheke.R.id.bottom_layout);
        accountLayout = itemView.findViewById(com.cj.yun.sheke.R.id.ll_account);
        playTimeView = itemView.findViewById(com.cj.yun.sheke.R.id.playTimeView);
        liveIcon = itemView.findViewById(com.cj.yun.sheke.R.id.iv_live);
        avatarView = itemView.findViewById(com.cj.yun.sheke.R.id.iv_avatar);
        accountView = itemView.findViewById(com.cj.yun.sheke.R.id.tv_account);
        // The duration label gets a rectangle background built in code, with corner radius
        // DIMEN_5DP and color color_0F0F0F.
        playTimeView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimension(R.dimen.DIMEN_5DP), ContextCompat.getColor(context, com.cj.yun.sheke.R.color.color_0F0F0F)));
        playButton = findViewById(com.cj.yun.sheke.R.id.playBtn);
        // Both adjust methods write getLayoutParams().height, so params must be set here first. A
        // view created in code and not yet added to a parent has none.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        if (viewType == 1) {
            adjustBigPicLayout();
        } else {
            adjustSmallLayout();
        }
    }

    /**
     * Sizes the thumbnail to the screen width minus DIMEN_100DP, at 16:9 using integer math. On a
     * 1080 px screen with DIMEN_100DP at 300 px, the width is 780 and the height is 780*9/16 =
     * 438. The card's own height then wraps its content and its background is removed.
     */
    private void adjustBigPicLayout() {
        ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_100DP);
        int width = com.drabetro.ctmediacloud.util.DeviceUtils.getScreenWidth(getContext()) - dimensionPixelSize;
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        thumbView.setLayoutParams(layoutParams);
        if (thumbView instanceof RoundImageView) {
            ((RoundImageView) thumbView).setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP));
        }
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        setBackground(null);
    }

    /**
     * Turns the card into a compact tile: no play button or duration, a two-line title, and a 16:9
     * thumbnail about half the screen wide. Type 3 subtracts DIMEN_120DP before halving; other
     * types subtract DIMEN_60DP. On a 1080 px screen with those at 360 and 180 px, that gives
     * 360x202 and 450x253. A RoundImageView here gets separate left and right radii, while the big
     * layout sets a single radius.
     */
    private void adjustSmallLayout() {
        playButton.setVisibility(GONE);
        playTimeView.setVisibility(GONE);
        titleView.setMaxLines(2);

        ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_120DP);
        int width;
        if (viewType == 3) {
            width = (com.drabetro.ctmediacloud.util.DeviceUtils.getScreenWidth(getContext()) - dimensionPixelSize) / 2;
        } else {
            int defaultPadding = getContext().getResources().getDimensionPixelSize(R.dimen.DIMEN_60DP);
            width = (com.drabetro.ctmediacloud.util.DeviceUtils.getScreenWidth(getContext()) - defaultPadding) / 2;
            // Type 2 hides the bottom area and any other non-3 type shows it; type 3 leaves it as
            // inflated.
            if (viewType == 2) {
                bottomLayout.setVisibility(GONE);
            } else {
                bottomLayout.setVisibility(VISIBLE);
            }
        }
        int height = width * 9 / 16;
        layoutParams.width = width;
        layoutParams.height = height;
        thumbView.setLayoutParams(layoutParams);
        if (thumbView instanceof RoundImageView) {
            float radius = getContext().getResources().getDimension(R.dimen.DIMEN_5DP);
            ((RoundImageView) thumbView).setLeftRadius(radius);
            ((RoundImageView) thumbView).setRightRadius(radius);
        }
        // Small tiles fill their parent's height, unlike the big layout, which wraps its content.
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The account row, play button, duration and live icon get their visibility set on every call,
     * so a view bound again does not keep the previous item's state.
     */
    public void bindData(NewItem item) {
        String title = item.getTitle();
        titleView.setText(title);
        GlideLoader.getInstance(getContext()).loadImage(item.getThumb(), thumbView, ImageOptionsUtils.getGlideOptions(14));
        String accountId = item.getAccount_id();
        // An account id that is null, empty or "0" hides the whole account row; otherwise the
        // avatar and name are filled in.
        if (accountId == null || TextUtils.isEmpty(accountId) || accountId.equals("0")) {
            accountLayout.setVisibility(GONE);
        } else {
            accountLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(item.getAccount_avatar()))
                GlideLoader.getInstance(getContext()).loadImage(item.getAccount_avatar(), avatarView, ImageOptionsUtils.getGlideOptions(16));
            else {
                // With no avatar URL, the Glide request for this ImageView is cleared and its
                // drawable removed, so an avatar loaded earlier is not left showing.
                Glide.with(getContext()).clear(avatarView);
                avatarView.setImageDrawable(null);
            }
            accountView.setText(item.getAccount_name());
        }

        // Appid 4 shows the play button, and also the duration label when a play time is present.
        // Every other appid hides both here, including 11. For 11 the play button is shown again
        // below, but the duration stays hidden.
        if (item.getAppid() == 4) {
            String palytime = item.getPalytime();
            playTimeView.setVisibility(TextUtils.isEmpty(palytime) ? GONE : VISIBLE);
            playTimeView.setText(palytime);
            playButton.setVisibility(VISIBLE);
        } else {
            playButton.setVisibility(GONE);
            playTimeView.setVisibility(GONE);
        }

        if (item.getAppid() == 11){
            playButton.setVisibility(VISIBLE);
            liveIcon.setVisibility(VISIBLE);
            // The badge drawable follows live_is_start, and value 2 splits on whether a video
            // address is present. Any value other than 0, 1 or 2 leaves the badge's previous
            // background in place.
            int live_is_start = item.getLive_is_start();
            if (live_is_start == 0){ //直播预告
                liveIcon.setBackgroundResource(com.cj.yun.sheke.R.drawable.live_pre);
            }else if (live_is_start == 1){ //直播中
                liveIcon.setBackgroundResource(com.cj.yun.sheke.R.drawable.live_ing);
            }else if (live_is_start == 2){  // 直播结束
                if (item.getVideo()==null || TextUtils.isEmpty(item.getVideo())){ //视频地址为空，直播结束
                    liveIcon.setBackgroundResource(com.cj.yun.sheke.R.drawable.live_end);
                }else {   //回看
                    liveIcon.setBackgroundResource(com.cj.yun.sheke.R.drawable.live_review);
                }
            }
        }else {
            liveIcon.setVisibility(GONE);
        }
    }
}
