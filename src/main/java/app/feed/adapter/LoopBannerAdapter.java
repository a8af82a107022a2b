/*
 * Feeds a looping banner of NewItem entries: setData stores the list and schedules a refresh, the
 * item count is made practically endless, and each position is folded back onto the real list by
 * modulo, both when binding and when reporting ids. Each row is a LoopBannerViewHolder that shows
 * the item's hand-data thumbnail and comment text and gets the click listener when it is created.
 * onCreateViewHolder inflates with the context that setData stores.
 */
package app.feed.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter2;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LoopBannerAdapter extends BaseListAdapter2<NewItem> {

    /**
     * Bound to the looper of the thread that builds the adapter; it runs the delayed refresh that
     * setData posts.
     */
    private Handler handler = new Handler();

    @Override
    public void setData(Context context, List<NewItem> data) {
        this.context = context;
        // A null list leaves the previous items in place and schedules no refresh, but the context
        // has already been updated.
        if (data == null) return;
        this.items = data;
        // Refresh after a short delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Kept in this class; onCreateViewHolder hands this field to each new holder as it is created.
     */
    private OnItemClickListener clickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        if (holder instanceof LoopBannerViewHolder) {
            LoopBannerViewHolder viewHolder = (LoopBannerViewHolder) holder;
            // Wraps the endless position onto the data: with 3 items, position 7 binds
            // items.get(1). getItemCount returns 0 for an empty list, so this modulo is not
            // reached with a zero size.
            viewHolder.bindData(items.get(position % items.size()));
        }
    }

    @Override
    public long getItemId(int position) {
        if (items == null || items.size() == 0) return 0;
        // Uses the same wrap as binding, so every copy of an item around the loop shares one id:
        // with 3 items, positions 1, 4 and 7 all report id 1.
        return position % items.size();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_msg, null);
        return new LoopBannerViewHolder(view, clickListener);
    }

    // Practically endless so the banner loops; positions wrap around the data. No data, no items
    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) return 0;
        return Integer.MAX_VALUE;
    }

    class LoopBannerViewHolder extends BaseViewHolder2 {

        private final ImageView coverImage;
        private final TextView messageText;

        public LoopBannerViewHolder(View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            coverImage = (ImageView) view.findViewById(R.id.iv_cover);
            messageText = (TextView) view.findViewById(R.id.tv_msg);
        }

        /**
         * Reads the thumbnail URL and comment from the item's hand data; ImageLoader fills the
         * cover view asynchronously.
         */
        public void bindData(NewItem newItem) {
            NewItem.HandData handdata = newItem.getHanddata();
            ImageLoader.getInstance().displayImage(handdata.getThumb(), coverImage);
            messageText.setText(handdata.getComment());
        }
    }
}
