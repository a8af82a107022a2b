/*
 * Mixes category header rows into a news list. An entry with a non-null category name gets view
 * type 401 and is drawn by CategoryTitleHolder, which shows that name. Every other entry takes its
 * type, view holder and binding from FiveNewsItemUtils. The 401 check must agree across
 * getItemType, onCreateItemViewHolder and onBindItemViewHolder, because binding casts the holder
 * to CategoryTitleHolder for that type.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class ImportantNewsAdapter extends com.cmstopcloud.librarys.views.refresh.RefreshAdapter<ImportantNews> {

    /**
     * Kept only to be passed to FiveNewsItemUtils.bindItem for news rows.
     */
    private RecyclerViewWithHeaderFooter recyclerView;

    public ImportantNewsAdapter(Context mContext, RecyclerViewWithHeaderFooter recyclerView) {
        super(mContext);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindItemViewHolder(com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        final ImportantNews entity = mList.get(position);
        int viewType = getItemType(position);
        if (viewType != 401) {
            FiveNewsItemUtils.bindItem(recyclerView, holder, entity);
        } else {
            CategoryTitleHolder titleHolder = (CategoryTitleHolder) holder;
            titleHolder.bindCategory(entity);
        }
    }

    @Override
    public com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 401) {
            return FiveNewsItemUtils.getViewHolder(parent, viewType);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.important_news_category_layout, parent, false);
            return new CategoryTitleHolder(itemView);
        }
    }

    @Override
    public int getItemType(int position) {
        ImportantNews entity = mList.get(position);
        // Only null counts as having no category, so an entry with an empty category name still
        // becomes a header.
        if (entity.getCategoryName() != null)
            return 401;
        return FiveNewsItemUtils.getNewsItemStyle(entity);
    }

    @Override
    public boolean isSelectable(int position) {
        // Header rows report themselves as not selectable; every row with another type is
        // selectable.
        return getItemType(position) != 401;
    }

    public class CategoryTitleHolder extends com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder {
        public TextView titleView;

        public CategoryTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.category_title);
        }

        public void bindCategory(ImportantNews entity) {
            titleView.setText(entity.getCategoryName());
        }
    }
}
