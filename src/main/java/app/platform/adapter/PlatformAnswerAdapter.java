/*
 * Shows questions put to a public account as ListView rows: getExView reuses or inflates one row
 * layout and keeps an AnswerHolder on the row under the layout id as tag key. The holder copies
 * the entity's avatar, nickname, question text and creation date into the row. A picture hint
 * appears only when the question has thumbnails.
 */
package app.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

public class PlatformAnswerAdapter extends BaseListAdapter<PlatformQAEntity> {

    public PlatformAnswerAdapter(Context context, List<PlatformQAEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        AnswerHolder holder;
        // A recycled row without this tag was not inflated here, so it is replaced rather than
        // cast, which avoids binding to views that lack these ids.
        if (convertView == null || convertView.getTag(R.layout.platform_no_answer_item) == null) {
            convertView = View.inflate(mContext, R.layout.platform_no_answer_item, null);
            holder = new AnswerHolder(convertView);
            convertView.setTag(R.layout.platform_no_answer_item, holder);
        } else {
            holder = (AnswerHolder) convertView.getTag(R.layout.platform_no_answer_item);
        }
        // The position indexes straight into mList, so it must be within the list's bounds.
        holder.bind(mList.get(position));
        return convertView;
    }

    class AnswerHolder {

        ImageView avatarView;
        TextView nicknameView;
        TextView questionView;
        TextView dateView;
        TextView hintView;

        public AnswerHolder(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.platform_ask_img);
            nicknameView = (TextView) itemView.findViewById(R.id.platform_ask_name);
            questionView = (TextView) itemView.findViewById(R.id.platform_question);
            dateView = (TextView) itemView.findViewById(R.id.platform_ask_date);
            hintView = (TextView) itemView.findViewById(R.id.paltform_question_img_hint);
        }

        public void bind(PlatformQAEntity entity) {
            ImageLoaderUtils.displayImage(entity.getMemberAvatar(), avatarView,
                    ImageOptionsUtils.getListOptions(16));
            nicknameView.setText(entity.getNickname());
            questionView.setText(entity.getQuestion());
            dateView.setText(entity.getCreatedStr());
            // Only a hint is shown; the thumbnails themselves are not loaded in this row.
            if (entity.isHasQuestionThumbs()) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
