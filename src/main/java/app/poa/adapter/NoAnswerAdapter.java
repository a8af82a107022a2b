/*
 * Fills list rows for questions that have no answer yet, showing the asker's avatar, nickname, the
 * question text, its creation date and a hint when the question carries images. getExView inflates
 * a row or reuses one, finding its holder under a tag keyed by the row layout id. bind then copies
 * the entity's fields into the views the holder cached.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

public class NoAnswerAdapter extends BaseListAdapter<POAItemEntity> {

    public NoAnswerAdapter(Context context, List<POAItemEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        NoAnswerHolder viewHolder;
        // The tag is keyed by the layout id, so a reused view that has no holder under that key is
        // inflated again instead of failing the cast below.
        if (view == null || view.getTag(R.layout.poa_no_answer_item) == null) {
            view = View.inflate(mContext, R.layout.poa_no_answer_item, null);
            viewHolder = new NoAnswerHolder(view);
            view.setTag(R.layout.poa_no_answer_item, viewHolder);
        } else {
            viewHolder = (NoAnswerHolder) view.getTag(R.layout.poa_no_answer_item);
        }

        viewHolder.bind(mList.get(position));
        return view;
    }

    class NoAnswerHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView questionView;
        TextView dateView;
        TextView hintView;

        public NoAnswerHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.platform_ask_img);
            nicknameView = (TextView) view.findViewById(R.id.platform_ask_name);
            questionView = (TextView) view.findViewById(R.id.platform_question);
            dateView = (TextView) view.findViewById(R.id.platform_ask_date);
            hintView = (TextView) view.findViewById(R.id.paltform_question_img_hint);
        }

        public void bind(POAItemEntity entity) {
            // The avatar goes through the shared image loader with the list image options, so it
            // may appear after bind returns.
            ImageLoaderUtils.displayImage(entity.getMemberAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
            nicknameView.setText(entity.getNickname());
            questionView.setText(entity.getQuestion());
            dateView.setText(entity.getCreatedStr());
            // Visibility is set in both branches, so a reused row never keeps a hint that belonged
            // to an earlier question.
            if (entity.isHasQuestionThumbs()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
