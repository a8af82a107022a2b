/*
 * Binds NewItem entries to HorizontalSpecialItemView cells in a RecyclerView. Each cell is built
 * in code with the current span count. Its holder forwards clicks to the listener given through
 * setClickListener. setItems and setSpanCount both refresh the whole list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.HorizontalSpecialItemView;

import java.util.List;

public class HorizontalSpecialAdapter extends BaseListAdapter2<NewItem> {

    /**
     * Kept apart from the base listener and handed to each holder when it is created; holders
     * built earlier keep the value they were given.
     */
    private OnItemClickListener clickListener;
    /**
     * Zero until setSpanCount is called. It is read only in onCreateViewHolder, when a cell is
     * constructed.
     */
    private  int spanCount;

    public HorizontalSpecialAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // The cast holds because onCreateViewHolder returns only SpecialViewHolder instances.
        SpecialViewHolder specialHolder = (SpecialViewHolder) holder;
        specialHolder.bindData(items.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HorizontalSpecialItemView itemView = new HorizontalSpecialItemView(context,spanCount);
        return new SpecialViewHolder(itemView,clickListener);
    }

    public void setItems(List<NewItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        notifyDataSetChanged();
    }

    private class SpecialViewHolder extends BaseViewHolder2 {
        public SpecialViewHolder(@NonNull View view,OnItemClickListener listener) {
            super(view,listener);
        }

        public void bindData(NewItem item) {
            // Binds only when the cell is a HorizontalSpecialItemView, which is what
            // onCreateViewHolder builds.
            if (itemView instanceof HorizontalSpecialItemView){
                HorizontalSpecialItemView specialItemView = (HorizontalSpecialItemView) itemView;
                specialItemView.bindData(item);
            }
        }
    }
}
