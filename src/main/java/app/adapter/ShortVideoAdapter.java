/*
 * Shows NewItem entries as short-video cells in a RecyclerView. onCreateViewHolder builds a
 * ShortViewView in code and wraps it in a holder that carries the listener from setClickListener.
 * onBindViewHolder passes each item to its holder, and setItems swaps in the caller's list and
 * refreshes.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drabetro.cloud.cjy.home.views.ShortViewView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalShortVideoView;

import java.util.List;

public class ShortVideoAdapter extends BaseListAdapter2<NewItem> {
    /**
     * Handed to holders only when they are created, so a later change reaches only holders built
     * afterwards.
     */
    private OnItemClickListener clickListener;

    public ShortVideoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // The cast holds because onCreateViewHolder returns only ShortVideoViewHolder instances.
        ShortVideoViewHolder videoHolder = (ShortVideoViewHolder) holder;
        videoHolder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ShortViewView shortVideoView = new ShortViewView(context);
        return new ShortVideoViewHolder(shortVideoView,clickListener);
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ShortVideoViewHolder extends BaseViewHolder2 {
        public ShortVideoViewHolder(@NonNull View view,OnItemClickListener listener) {
            super(view,listener);
        }

        public void bindData(NewItem item) {
            // Binds only when the cell is a HorizontalShortVideoView; any other view is left as it
            // was created.
            if (itemView instanceof HorizontalShortVideoView){
                HorizontalShortVideoView shortVideoView = (HorizontalShortVideoView) itemView;
                shortVideoView.bindData(item);
            }
        }
    }
}
