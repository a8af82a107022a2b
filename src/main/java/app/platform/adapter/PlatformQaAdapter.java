/*
 * Binds question-and-answer entries to list rows: the asker and account avatars and names, the
 * question, the answer, both dates, image hints and a verification badge. getExView reuses rows
 * through a PlatformQaHolder tagged under the layout id. The holder's bind sets every visibility
 * and listener again, so recycled rows carry nothing over. Taps on the answer, the detail link or
 * the continue-ask text open the detail screen with the entry's faqid, while a tap on the top area
 * opens the account's home screen with its accountid. Each launch applies a transition animation
 * on mContext cast to Activity.
 */
package app.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.adapter.BaseListAdapter;

public class PlatformQaAdapter extends BaseListAdapter<PlatformQAEntity> {

    public PlatformQaAdapter(Context context, List<PlatformQAEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View convert_view, ViewGroup parent) {
        PlatformQaHolder platformQaHolder;
        // Views lacking the holder tag under this key are not reused; a fresh row is inflated
        // instead.
        if (convert_view == null || convert_view.getTag(R.layout.platform_qa_item) == null) {
            convert_view = View.inflate(mContext, R.layout.platform_qa_item, null);
            platformQaHolder = new PlatformQaHolder(convert_view);
            convert_view.setTag(R.layout.platform_qa_item, platformQaHolder);
        } else {
            platformQaHolder = (PlatformQaHolder) convert_view.getTag(R.layout.platform_qa_item);
        }
        platformQaHolder.bind(mList.get(position));
        return convert_view;
    }

    /**
     * Non-static so its listeners can reach the adapter's mContext; child views are looked up once
     * in the constructor, and bind only sets content.
     */
    class PlatformQaHolder {
        ImageView askImage;
        ImageView platformImage;
        ImageView authenticateImage;
        TextView askNameText;
        TextView platformNameText;
        TextView questionText;
        TextView answerText;
        TextView askDateText;
        TextView answerTimeText;
        TextView answerImageHintText;
        TextView questionImageHintText;
        TextView answerDetailText;
        TextView continueAskText;
        LinearLayout topLayout;
        LinearLayout answerLayout;

        public PlatformQaHolder(View view) {
            askImage = (ImageView) view.findViewById(R.id.platform_ask_img);
            platformImage = (ImageView) view.findViewById(R.id.platform_img);
            authenticateImage = (ImageView) view.findViewById(R.id.authenticate_img);
            askNameText = (TextView) view.findViewById(R.id.platform_ask_name);
            platformNameText = (TextView) view.findViewById(R.id.platform_name);
            questionText = (TextView) view.findViewById(R.id.platform_question);
            answerText = (TextView) view.findViewById(R.id.ploatform_answer);
            askDateText = (TextView) view.findViewById(R.id.platform_ask_date);
            answerTimeText = (TextView) view.findViewById(R.id.paltform_answer_time);
            answerImageHintText = (TextView) view.findViewById(R.id.paltform_answer_img_hint);
            questionImageHintText = (TextView) view.findViewById(R.id.paltform_question_img_hint);
            answerDetailText = (TextView) view.findViewById(R.id.paltform_answer_detail);
            continueAskText = (TextView) view.findViewById(R.id.platform_continue_ask);
            topLayout = (LinearLayout) view.findViewById(R.id.platform_item_top);
            answerLayout = (LinearLayout) view.findViewById(R.id.platform_qa_item_answer_ll);
        }

        public void bind(final PlatformQAEntity entity) {
            // Both avatars are requested on every bind with the same list options, replacing
            // whatever a recycled row was showing.
            ImageLoader.getInstance().displayImage(entity.getMemberAvatar(), askImage, ImageOptionsUtils.getListOptions(16));
            ImageLoader.getInstance().displayImage(entity.getAvatar(), platformImage, ImageOptionsUtils.getListOptions(16));
            askNameText.setText(entity.getNickname());
            platformNameText.setText(entity.getAccount_name());
            questionText.setText(entity.getQuestion());
            answerText.setText(entity.getAnswer());
            askDateText.setText(entity.getCreatedStr());
            answerTimeText.setText(entity.getAnswertimeStr());

            // Listeners are replaced on each bind so they capture the current entity; the answer
            // text, this link and the continue-ask text all launch the same detail screen with the
            // same faqid.
            answerDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    mContext.startActivity(intent);
                    // The cast requires mContext to be an Activity; the same holds for the other
                    // three listeners.
                    AnimationUtil.setActivityAnimation((Activity) mContext, 0);
                }
            });

            // The answer block shows only for a non-null, non-empty answer.
            if (entity.getAnswer() != null && entity.getAnswer().length() > 0) {
                answerLayout.setVisibility(View.VISIBLE);
            } else {
                answerLayout.setVisibility(View.GONE);
            }

            // A type of "0" gives the account name one color and uses the personal badge; any
            // other value, null included, gives the other color and the organization badge. Either
            // way, the badge is visible only when getIs_verify is "1".
            if ("0".equals(entity.getType())) {
                platformNameText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_ffbb37));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.personal_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            } else {
                platformNameText.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_3577c7));
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.organization_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            }

            // Each hint is shown or hidden explicitly so no visibility leaks from a recycled row.
            if (entity.isHasAnswernThumbs()) {
                answerImageHintText.setVisibility(View.VISIBLE);
            } else {
                answerImageHintText.setVisibility(View.GONE);
            }
            if (entity.isHasQuestionThumbs()) {
                questionImageHintText.setVisibility(View.VISIBLE);
            } else {
                questionImageHintText.setVisibility(View.GONE);
            }

            // Shown only when isHasAnswer is set; PlatformMyAnswerFragment clears that flag for
            // questions by other members before the rows reach this adapter.
            if (entity.isHasAnswer()) {
                continueAskText.setVisibility(View.VISIBLE);
            } else {
                continueAskText.setVisibility(View.GONE);
            }

            continueAskText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    mContext.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) mContext, 0);
                }
            });

            // The top area leads to the account's home screen instead of the question detail.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid", entity.getAccountId());
                    mContext.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) mContext, 0);
                }
            });

            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    mContext.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) mContext, 0);
                }
            });
        }
    }
}
