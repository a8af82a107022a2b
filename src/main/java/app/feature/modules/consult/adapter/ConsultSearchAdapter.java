/*
 * Lists consult search results in the refresh list. clearList empties the rows before a new
 * search, and appendList adds each page. Each bind sets the title and greys it when the question
 * counts as read.
 */
package app.feature.modules.consult.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;

import java.util.List;

/**
 * The questions a consult search found, one title a row; read ones are grey.
 */
public class ConsultSearchAdapter extends RefreshAdapter<ConsultNewsItem> {

    public ConsultSearchAdapter(Context context) {
        super(context);
    }

    /**
     * Clears mList in place, so the base class keeps the same list object.
     */
    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void appendList(List<ConsultNewsItem> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.consult_search_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseViewHolder holder, int position) {
        ConsultNewsItem item = mList.get(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        title.setText(item.getTitle());
        // Read if the server marks it (isReaded 1) or if a boolean stored on the device under
        // "PLATFORM" plus the content id is true; either one is enough.
        boolean read = item.getIsReaded() == 1
                || XmlUtils.getInstance(mContext).getKeyBooleanValue("PLATFORM" + item.getContentid(), false);
        title.setTextColor(ContextCompat.getColor(mContext, read ? R.color.color_999999 : R.color.color_333333));
    }
}
