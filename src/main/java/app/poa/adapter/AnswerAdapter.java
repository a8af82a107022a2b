/*
 * Binds answer entities to list rows through a list adapter whose base class supplies mContext and
 * mList. Each row is a POAAnswerView created in code, and its holder is stored as the view's plain
 * tag so it can be found again when the list reuses the row for another position.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;

import com.drabetro.cloud.politicalofficialaccount.entity.POAAnswerEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAAnswerView;

import java.util.List;

public class AnswerAdapter extends BaseListAdapter<POAAnswerEntity> {

    public AnswerAdapter(Context context, List<POAAnswerEntity> list) {
        setList(context, list);
    }

    @Override
    protected View getExView(int position, View view, ViewGroup parent) {
        AnswerHolder holder;
        // A row this adapter hands back for reuse is a POAAnswerView built in this branch, so the
        // holder taken from its tag has answerView set.
        if (view == null) {
            view = new POAAnswerView(mContext);
            holder = new AnswerHolder(view);
            view.setTag(holder);
        } else {
            holder = (AnswerHolder) view.getTag();
        }

        // Runs on every call, whether the row is new or reused, so the row shows the entity at
        // this position and not the one it showed before.
        holder.answerView.bindData(mList.get(position));
        return view;
    }

    class AnswerHolder {
        POAAnswerView answerView;

        public AnswerHolder(View view) {
            if (view instanceof POAAnswerView) {
                this.answerView = (POAAnswerView) view;
            }
        }
    }
}
