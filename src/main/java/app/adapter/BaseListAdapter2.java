/*
 * Supplies a generic RecyclerView adapter base that holds items in a list together with a Context,
 * and leaves view creation and binding to subclasses. Mutators change the list and then call
 * notifyDataSetChanged, so the whole list redraws. BaseViewHolder2 makes itself the click handler
 * of its item view. It forwards each click, with the holder's adapter position, to the listener it
 * was constructed with.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * 基础列表适配器
 */
public abstract class BaseListAdapter2<T> extends RecyclerView.Adapter<BaseListAdapter2.BaseViewHolder2> {

    protected Context context;
    /**
     * Starts as an empty LinkedList. Once setData or a subclass setter swaps in a caller's list,
     * appends and clear mutate that caller's list.
     */
    protected List<T> items = new LinkedList<>();
    protected OnItemClickListener itemClickListener;


    /**
     * Adds after the existing items. A null list is ignored and triggers no refresh.
     */
    public void appendItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void prependItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Inserts the whole batch before the current first item, keeping the batch's own order.
        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Stores the context even when items is null. A non-null list is kept by reference, so later
     * edits by the caller show up here.
     */
    public void setData(Context context, List<T> items) {
        this.context = context;
        if(items==null){
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Subclass setters can assign null, so a null list counts as zero items.
        return items == null?0:items.size();
    }

    public static class BaseViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnItemClickListener listener;
        public BaseViewHolder2(View itemView,OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the data is being
                // changed.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
