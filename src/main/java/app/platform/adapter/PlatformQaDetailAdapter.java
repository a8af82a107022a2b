/*
 * Renders the question-and-answer detail list of public accounts. getExView reuses a row's
 * DetailHolder, and bind fills one entity: asker and account avatars, names and dates, a
 * verification badge styled by account type, the answer block only when an answer exists, and rows
 * of square thumbnails for question and answer pictures. A tapped thumbnail opens the picture
 * preview at its index. The comment label opens the comment floor for the entity's faq id, and the
 * question area opens the account's Q&A home. gridWidth, given at construction, sizes every
 * thumbnail.
 */
package app.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatformQaDetailAdapter extends BaseListAdapter<PlatformQAEntity> {

    /**
     * Pixel width available for a row of thumbnails; bind divides it into three per-image widths.
     */
    private int gridWidth;

    public PlatformQaDetailAdapter(Context context, List<PlatformQAEntity> list, int gridWidth) {
        setList(context, list);
        this.gridWidth = gridWidth;
    }

    /**
     * Passes the whole list and the tapped index, so the preview can page through every picture of
     * that question or answer.
     */
    private void previewImages(ArrayList<String> imgUrls, int pos) {
        Intent intent = new Intent(mContext, PicPreviewActivity.class);
        intent.putStringArrayListExtra("photoList", imgUrls);
        intent.putExtra("index", pos);
        intent.putExtra("appid", 308);
        mContext.startActivity(intent);
        AnimationUtil.setActivityAnimation(mContext, 0);
    }

    /**
     * mContext is cast to Activity here, so this adapter must be built with an Activity context;
     * the result comes back to that activity under request code 501.
     */
    private void openComments(String topicid) {
        Intent intent = ActivityUtils.getCommentFloorIntent(mContext);
        intent.putExtra("app_id", 309);
        intent.putExtra("topicSourceId", topicid);
        ((Activity) mContext).startActivityForResult(intent, 501);
        AnimationUtil.setActivityAnimation(mContext, 0);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        DetailHolder holder;
        // Rows missing this tag key are re-inflated instead of reused, so a holder is only read
        // from views this adapter built.
        if (convertView == null || convertView.getTag(R.layout.platform_qa_detail_item) == null) {
            convertView = View.inflate(mContext, R.layout.platform_qa_detail_item, null);
            holder = new DetailHolder(convertView);
            convertView.setTag(R.layout.platform_qa_detail_item, holder);
        } else {
            holder = (DetailHolder) convertView.getTag(R.layout.platform_qa_detail_item);
        }
        // The position is passed so the holder can tell whether this is the last row.
        holder.bind(mList.get(position), position);
        return convertView;
    }

    /**
     * Caches the row's views once per inflated row so bind avoids repeated lookups.
     */
    class DetailHolder {

        ImageView avatarView;
        ImageView authenticateIcon;
        ImageView platformIcon;
        TextView askNameView;
        TextView platformNameView;
        TextView questionView;
        TextView answerView;
        TextView askDateView;
        TextView answerTimeView;
        View divider;
        LinearLayout qaLayout;
        LinearLayout answerImagesLayout;
        LinearLayout questionImagesLayout;
        LinearLayout answerLayout;
        RelativeLayout commentLayout;
        TextView commentView;

        public DetailHolder(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.platform_ask_img);
            authenticateIcon = (ImageView) itemView.findViewById(R.id.authenticate_img);
            platformIcon = (ImageView) itemView.findViewById(R.id.platform_img);
            askNameView = (TextView) itemView.findViewById(R.id.platform_ask_name);
            platformNameView = (TextView) itemView.findViewById(R.id.platform_name);
            questionView = (TextView) itemView.findViewById(R.id.platform_question);
            answerView = (TextView) itemView.findViewById(R.id.ploatform_answer);
            askDateView = (TextView) itemView.findViewById(R.id.platform_ask_date);
            answerTimeView = (TextView) itemView.findViewById(R.id.paltform_answer_time);
            divider = itemView.findViewById(R.id.platform_qa_detail_line);
            qaLayout = (LinearLayout) itemView.findViewById(R.id.platform_qa_ll);
            answerImagesLayout = (LinearLayout) itemView.findViewById(R.id.platform_answer_img_ll);
            questionImagesLayout = (LinearLayout) itemView.findViewById(R.id.platform_question_img_ll);
            answerLayout = (LinearLayout) itemView.findViewById(R.id.platform_qa_answer_ll);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.comment_rl);
            commentView = (TextView) itemView.findViewById(R.id.comment_tv);
        }

        public void bind(final PlatformQAEntity entity, int position) {
            // The last row hides its separator line and every other row shows it; this must be
            // reset on each bind because rows are recycled.
            if (position == mList.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // Negative counts are clamped, so a count of -1 is shown as 0.
            int comment = entity.getSyscomments();
            if (comment < 0) {
                comment = 0;
            }
            // The comment area is shown only when FAQ comments are switched on for this context;
            // the count and click handler are still set either way.
            if (ActivityUtils.isOpenFaqComment(mContext)) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            // The label is the localized comment string followed by the clamped count in
            // parentheses.
            commentView.setText(mContext.getString(R.string.comment) + "(" + comment + ")");
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openComments(entity.getFaqid());
                }
            });
            // Type "0" gets one name color and the personal badge; any other type, including null,
            // gets the other color and the organization badge. In both cases the badge shows only
            // when is_verify is exactly "1".
            if ("0".equals(entity.getType())) {
                platformNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffbb37));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateIcon.setImageResource(R.drawable.personal_authenticate);
                    authenticateIcon.setVisibility(View.VISIBLE);
                } else {
                    authenticateIcon.setVisibility(View.GONE);
                }
            } else {
                platformNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_3577c7));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateIcon.setImageResource(R.drawable.organization_authenticate);
                    authenticateIcon.setVisibility(View.VISIBLE);
                } else {
                    authenticateIcon.setVisibility(View.GONE);
                }
            }
            ImageLoaderUtils.displayImage(entity.getMemberAvatar(), avatarView,
                    ImageOptionsUtils.getListOptions(16));
            ImageLoaderUtils.displayImage(entity.getAvatar(), platformIcon,
                    ImageOptionsUtils.getListOptions(16));
            askNameView.setText(entity.getNickname());
            platformNameView.setText(entity.getAccount_name());
            questionView.setText(entity.getQuestion());
            answerView.setText(entity.getAnswer());
            askDateView.setText(entity.getCreatedStr());
            answerTimeView.setText(entity.getAnswertimeStr());
            // A null or empty answer hides the whole answer block, even though its text was
            // already set above.
            if (entity.getAnswer() == null || "".equals(entity.getAnswer())) {
                answerLayout.setVisibility(View.GONE);
            } else {
                answerLayout.setVisibility(View.VISIBLE);
            }
            // Tapping the question area opens the Q&A home of the entity's account.
            qaLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid", entity.getAccountId());
                    mContext.startActivity(intent);
                    AnimationUtil.setActivityAnimation(mContext, 0);
                }
            });

            // An empty but non-null list still shows its layout, just with no children.
            final ArrayList<String> question_thumbs = entity.getQuestion_thumbs();
            final ArrayList<String> answer_thumbs = entity.getAnswer_thumbs();
            // Worked example: with gridWidth 1080px and 10dp at 30px, itemWidth is (1080 - 120) /
            // 3 = 320px. Each thumbnail also gets 5dp (15px) on both sides, so three of them take
            // 3 x 350 = 1050px, which fits inside the 1080px width.
            int Dimen10DP = mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
            int itemWidth = (gridWidth - 4 * Dimen10DP) / 3;
            // Views from the previous binding are removed first; otherwise a recycled row would
            // keep stacking thumbnails.
            if (question_thumbs != null) {
                questionImagesLayout.removeAllViews();
                questionImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < question_thumbs.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    // FIT_XY stretches each picture to fill the square itemWidth box without
                    // keeping its aspect ratio.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    ll.setMargins(mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0,
                            mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
                    imageView.setLayoutParams(ll);
                    // Failed loads show the loadfail default background.
                    AppImageUtils.setNewsItemImage(mContext, question_thumbs.get(i), imageView,
                            ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_default_bg);
                    // The index is copied into a final local so that each click listener previews
                    // its own picture.
                    final int pos = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previewImages(question_thumbs, pos);
                        }
                    });
                    questionImagesLayout.addView(imageView);
                }

            } else {
                questionImagesLayout.setVisibility(View.GONE);
            }
            // Answer thumbnails follow the same sizing, recycling and preview rules as question
            // thumbnails, but use their own list.
            if (answer_thumbs != null) {
                answerImagesLayout.removeAllViews();
                answerImagesLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < answer_thumbs.size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    ll.setMargins(mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0,
                            mContext.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
                    imageView.setLayoutParams(ll);
                    AppImageUtils.setNewsItemImage(mContext, answer_thumbs.get(i), imageView,
                            ImageOptionsUtils.getListOptions(1), R.drawable.loadfail_default_bg);
                    final int pos = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            previewImages(answer_thumbs, pos);
                        }
                    });
                    answerImagesLayout.addView(imageView);
                }
            } else {
                answerImagesLayout.setVisibility(View.GONE);
            }
        }
    }
}
