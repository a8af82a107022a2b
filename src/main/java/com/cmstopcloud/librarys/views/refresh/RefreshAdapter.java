package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList with a row click listener. Positions passed to subclasses and to
 * OnItemClickListener are positions in mList.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();
    private OnItemClickListener mOnItemClickListener;

    public RefreshAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows with a copy of list (null clears them) and refreshes the view. */
    public void setList(List<T> list) {
        mList = new ArrayList<T>();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The row at this position of mList. */
    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    /** Adds the rows at the end (null adds none) and refreshes the view. */
    public void appendToList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /** The number of rows. */
    public int getDataSize() {
        return mList.size();
    }

    /** Replaces the rows with list; a subclass may keep the list itself. */
    public void setData(List<T> list) {
        setList(list);
    }

    /** The kind of row at this position, handed to onCreateItemViewHolder as its viewType. */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /** Whether the row at this position takes taps; a row that does not gets no click listener. */
    public boolean isSelectable(int position) {
        return true;
    }

    /** Set it before the rows are bound; rows bound earlier are not clickable. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(BaseViewHolder holder, int position);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (mOnItemClickListener != null && isSelectable(position)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time: the row may have moved since it was bound
                    int clickedPosition = holder.getBindingAdapterPosition();
                    if (mOnItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(clickedPosition, view);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
