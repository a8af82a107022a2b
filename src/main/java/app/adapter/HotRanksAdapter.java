/*
 * Lists the items of the base list adapter, numbering each row from its position. Rows are plain
 * holders from the base class that carry its click listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

/**
 * The rows of a hot-search ranking: each item's rank (from 1) beside its title.
 */
public class HotRanksAdapter extends BaseListAdapter2<NewItem> {

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_rank, parent, false);
        return new BaseViewHolder2(view, itemClickListener);
    }

    /**
     * The rank is position + 1, so the first row shows 1. The views are looked up on each bind
     * rather than kept in the holder.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.iv_num)).setText(String.valueOf(position + 1));
        ((TextView) holder.itemView.findViewById(R.id.tv_hot_name)).setText(items.get(position).getTitle());
    }
}
