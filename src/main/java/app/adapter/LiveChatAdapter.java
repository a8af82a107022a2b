/*
 * Shows live chat messages as rows with an avatar, a colored bubble and an optional level badge.
 * Each bind checks whether a message is the signed-in user's own by comparing its user id with
 * AccountUtils.getMemberId. That result sets the bubble color, the triangle image and whether
 * tapping the row opens a reply screen. The bubble text is the sender name, an optional reply
 * target, a colon, an optional pinned icon, and then the message. The context must be a
 * DetailLiveActivity, because the click handler casts it to read the comment draft and to start
 * the reply screen for a result.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.span.DrawableSpanAlignBottom;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.cjy.live.LiveReplyCommentActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveChatAdapter extends BaseListAdapter<LiveMetaDataEntity> {
    private int liveId;

    public LiveChatAdapter(Context mContext, int liveId) {
        this.mContext = mContext;
        this.liveId = liveId;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        LiveChatHolder holder;
        // A recycled view with no holder tag is treated as absent and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_chat_item_layout, parent, false);
            holder = new LiveChatHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LiveChatHolder) convertView.getTag();
        }

        // The first row gets 15dp of top padding and later rows get 10dp. This is set on every
        // bind because recycled views can move between positions.
        if (position == 0){
            convertView.setPadding(0, convertView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP),0,0);
        }else {
            convertView.setPadding(0, convertView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP),0,0);
        }
        holder.bind(mList.get(position));

        return convertView;
    }

    class LiveChatHolder {
        private View itemView;
        ImageView avatarView;
        TextView contentView;
        TextView gradeView;
        ImageView triangleView;

        public LiveChatHolder(View itemView) {
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.user_image);
            contentView = itemView.findViewById(R.id.chat_content);
            gradeView = itemView.findViewById(R.id.gradeNameTV);
            triangleView = itemView.findViewById(R.id.chat_triangle);
        }

        public void bind(LiveMetaDataEntity entity) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getHeadOptions());

            // An empty or missing user id always counts as another user's message.
            boolean isOther = true;
            // 自己发的消息不是他人消息
            if (!TextUtils.isEmpty(entity.getUser_id()) && entity.getUser_id().equals(AccountUtils.getMemberId(mContext))) {
                isOther = false;
            }
            int triangleResource = isOther ? R.drawable.live_chat_bubble_triangle : R.drawable.live_chat_bubble_triangle_me;
            int radius = mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);

            int bgColor = isOther ? Color.WHITE : mContext.getResources().getColor(R.color.color_3d96ff);
            triangleView.setImageResource(triangleResource);
            contentView.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, bgColor));

            // The flag is copied into a final local so the click listener below can read it.
            final boolean fIsOther = isOther;

            // A new listener is set on every bind, so a recycled row never keeps the previous
            // message's target; taps on the user's own messages are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fIsOther) return;
                    Intent intent = new Intent(mContext, LiveReplyCommentActivity.class);
                    intent.putExtra("liveid", String.valueOf(liveId));
                    intent.putExtra("rtype", "comment");
                    intent.putExtra("rid", entity.getId(false));
                    intent.putExtra("reply_nick", entity.getName());
                    // The current comment draft is passed to the reply screen, which reports back
                    // to the activity under request code 500.
                    intent.putExtra("draft", ((DetailLiveActivity)mContext).getCommentDraft());
                    ((Activity)mContext).startActivityForResult(intent, 500);
                }
            });

            // The name color starts as the color resource's int written in decimal. It is replaced
            // by the level's name_color when the level has a name and that color is set.
            String color =  "" + mContext.getResources().getColor(com.zt.player.R.color.color_999999);
            //设置等级名称
            if (entity.getLevel() == null || TextUtils.isEmpty(entity.getLevel().getName())) {
                gradeView.setVisibility(View.GONE);
            } else {
                String name =  entity.getLevel().getName();
                gradeView.setText(name);

                gradeView.setBackground(ShapeUtils.createRectangleGradientDrawable(mContext.getResources().getDimension(com.zt.player.R.dimen.DIMEN_100DP),mContext.getResources().getColor(R.color.color_7f000000)));
                gradeView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(entity.getLevel().getName_color())) {
                    color = entity.getLevel().getName_color();
                }
            }

            // For sender X replying to Y, the prefix is X, the live_reply string, Y, then ": ".
            // Both the prefix and the color are HTML-escaped, so markup inside a name shows as
            // plain text.
            StringBuilder sb = new StringBuilder(!TextUtils.isEmpty(entity.getName()) ? entity.getName() : "");
            if (entity.getReplied() != null && !TextUtils.isEmpty(entity.getReplied().getName())) {
                sb.append(" " + mContext.getResources().getString(R.string.live_reply) + " " + entity.getReplied().getName());
            }
            sb.append(": ");
            contentView.setText(Html.fromHtml("<font color='" + TextUtils.htmlEncode(color) + "'>" + TextUtils.htmlEncode(sb.toString()) + "</font>"));

            // Other users' text is wrapped in a fixed dark font color. The user's own text is
            // appended unstyled and skipped when null. Both branches place the pinned icon between
            // spaces before the text.
            if (isOther) {
                if (entity.isIs_top()) {
                    contentView.append(" ");
                    appendTopIcon(mContext, contentView);
                    contentView.append("  ");
                }
                contentView.append(Html.fromHtml("<font color='#151515'>" + TextUtils.htmlEncode(String.valueOf(entity.getText())) + "</font>"));
            } else {
                if (entity.isIs_top()) {
                    contentView.append(" ");
                    appendTopIcon(mContext, contentView);
                    contentView.append("  ");
                }
                if (entity.getText() != null) {
                    contentView.append(entity.getText());
                }
            }
        }
    }


    /**
     * Appends three spaces whose whole range is covered by a DrawableSpanAlignBottom holding the
     * pinned image. The drawable is given explicit 31dp by 14dp bounds because a drawable loaded
     * from resources starts with empty bounds.
     */
    private void appendTopIcon(Context context, TextView textView) {
        SpannableString spannableString = new SpannableString("   ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.live_chat_top_pic);
        int width = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_31DP);
        int height = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_14DP);

        drawable.setBounds(0, 0, width, height);
        DrawableSpanAlignBottom imageSpan = new DrawableSpanAlignBottom(drawable);
        spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(spannableString);
    }
}
