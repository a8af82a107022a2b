/*
 * Binds a list of NewItem entries as two kinds of row. An entry whose content id is null or
 * zero-length becomes a category row showing its name and desc. Every other entry becomes a
 * content row showing serial number, title and play time. getItemType makes that choice from the
 * content id, onCreateItemViewHolder inflates the layout for the type value, and
 * onBindItemViewHolder casts the holder to the matching kind before binding. Category rows are not
 * selectable, and setData swaps in a whole new list and refreshes every row.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

import java.util.List;

public class NewsBroadcastAdapter extends RefreshAdapter<NewItem> {
    public NewsBroadcastAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position) {
        // The kind is worked out again from the entry itself. The cast below holds only if this
        // holder was made for the same type value: 1 means category, anything else means content.
        final int type = getItemType(position);
        NewItem newItem = mList.get(position);
        if (type == 1) {
            ((CategoryViewHolder) viewHolder).bindData(newItem);
        } else {
            ((ContentViewHolder) viewHolder).bindData(newItem);
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 1 gets a content row, so both the value 2 from getItemType and
        // any other value end up here.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adp_news_broadcast_category_item, parent, false);
            return new CategoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adp_news_broadcast_content_item, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public int getItemType(int position) {
        NewItem entity = mList.get(position); //对时间和内容分类
        // TextUtils.isEmpty is true for null and for zero-length ids, so both give 1. An entry
        // with any non-empty content id gives 2.
        if (TextUtils.isEmpty(entity.getContentid())) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public boolean isSelectable(int position) {
        // Only content rows can be selected; category rows always return false.
        return getItemType(position) != 1;
    }

    @Override
    public void setData(List<NewItem> items) {
        // Keeps the caller's list object itself, so later edits to that list show up on the next
        // bind.
        this.mList = items;
        notifyDataSetChanged();
    }

    /**
     * Category row: dateView shows the item's name and yearView shows its desc.
     */
    private static class CategoryViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView dateView;
        private TextView yearView;

        private void bindData(NewItem data) {
            dateView.setText(data.name);
            yearView.setText(data.desc);
        }

        private CategoryViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.date);
            yearView = (TextView) itemView.findViewById(R.id.year);
        }
    }

    private static class ContentViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView serialNoView;
        private TextView titleView;
        private TextView timeView;

        /**
         * Sets every field on each call, so a recycled row shows none of the previous item's text.
         */
        private void bindData(NewItem data) {
            serialNoView.setText(data.serialNo);
            titleView.setText(data.getTitle());
            timeView.setText(data.getPalytime());
        }

        private ContentViewHolder(View itemView) {
            super(itemView);
            serialNoView = (TextView) itemView.findViewById(R.id.serial_no);
            // Title and time ids come from androidx.core's R, while serial_no comes from the app's
            // R. The content layout must use exactly these ids, or findViewById returns null.
            titleView = (TextView) itemView.findViewById(androidx.core.R.id.title);
            timeView = (TextView) itemView.findViewById(androidx.core.R.id.time);

            //动态drawable，设置背景
            int size = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
            int startColor = itemView.getResources().getColor(R.color.color_ffcad0);
            int endColor = itemView.getResources().getColor(R.color.color_ffeaec);
            int width = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP);
            // Built once in the constructor, so every later bind of this holder reuses the same
            // background instead of creating a new one.
            serialNoView.setBackground(ShapeUtils.createCircleGradientDrawableWidthBorder(
                    size,
                    startColor,
                    endColor,
                    width
            ));
        }
    }
}
