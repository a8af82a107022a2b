/*
 * Shows question-and-answer rows for a list of question entities, each row a POAQuestionView above
 * a POAAnswerView. getExView reuses rows through a tag keyed by the layout id and binds the
 * question. It shows only the first answer, and hides the answer view when there is none.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAAnswerView;
import com.drabetro.cloud.politicalofficialaccount.view.POAQuestionView;

import java.util.List;

public class QaAdapter extends BaseListAdapter<POAItemEntity> {

    public QaAdapter(Context context, List<POAItemEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        QaHolder viewHolder;
        if (view == null || view.getTag(R.layout.poa_qa_item) == null) {
            view = View.inflate(mContext, R.layout.poa_qa_item, null);
            viewHolder = new QaHolder(view);
            view.setTag(R.layout.poa_qa_item, viewHolder);
        } else {
            viewHolder = (QaHolder) view.getTag(R.layout.poa_qa_item);
        }

        POAItemEntity entity = mList.get(position);
        viewHolder.questionView.bindData(entity);

        // Visibility is set in both branches because a reused row may have shown an answer before.
        // An entity that is null, or whose answers list is null or empty, hides the answer view.
        if (entity == null || entity.getAnswers() == null || entity.getAnswers().size() <= 0) {
            viewHolder.answerView.setVisibility(View.GONE);
        } else {
            viewHolder.answerView.setVisibility(View.VISIBLE);
            viewHolder.answerView.bindData(mList.get(position).getAnswers().get(0));
        }
        return view;
    }

    class QaHolder {
        POAQuestionView questionView;
        POAAnswerView answerView;

        public QaHolder(View view) {
            questionView = (POAQuestionView) view.findViewById(R.id.poa_question_view);
            answerView = (POAAnswerView) view.findViewById(R.id.poa_answer_view);
            // Display options are fixed for each holder, so they are set once when the row is
            // inflated and not on every bind.
            questionView.setDisplayOptions(true, false);
            answerView.setDisplayOptions(true, true);
        }
    }
}
