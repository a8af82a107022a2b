/*
 * Fills a grid of ranked entries: each cell shows its place, counted from 1, on a medal
 * background, with the name and the rate as a percentage.
 */
package app.feature.modules.politics.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.broken.entities.NewBrokeItem;

/**
 * The top three of a consult ranking, each under its medal.
 */
public class RankGridAdapter extends BaseListAdapter<NewBrokeItem> {

    /**
     * Gold, silver and bronze for positions 0, 1 and 2; the modulo repeats them if more cells
     * come.
     */
    private static final int[] MEDALS = {R.drawable.ask_rank_gold, R.drawable.ask_rank_silver, R.drawable.ask_rank_bronze};

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no cell is offered for reuse; a reused cell has all three views set
        // again below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ask_rank_grid_item, null);
        }
        NewBrokeItem item = mList.get(position);
        TextView medal = convertView.findViewById(R.id.rank_medal);
        medal.setText(String.valueOf(position + 1));
        medal.setBackgroundResource(MEDALS[position % MEDALS.length]);
        ((TextView) convertView.findViewById(R.id.rank_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.rank_rate)).setText(item.getRate() + "%");
        return convertView;
    }
}
