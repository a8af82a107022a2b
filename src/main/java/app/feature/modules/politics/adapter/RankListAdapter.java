/*
 * Fills the rows after the top three: each shows its place, name and rate as a percentage.
 */
package app.feature.modules.politics.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.broken.entities.NewBrokeItem;

/**
 * A consult ranking after its top three: places 4 on.
 */
public class RankListAdapter extends BaseListAdapter<NewBrokeItem> {

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Reuses an offered row and inflates one otherwise.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ask_rank_list_item, null);
        }
        // The place is position + 4 because this list starts after the grid's three, so its first
        // row shows 4.
        NewBrokeItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.rank_index)).setText(String.valueOf(position + 4));
        ((TextView) convertView.findViewById(R.id.rank_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.rank_rate)).setText(item.getRate() + "%");
        return convertView;
    }
}
