/*
 * Fills grid cells from a list of category name strings held in the base class's mList, reusing
 * recycled cell views.
 */
package app.library.ui.modules.politics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.sheke.R;

/**
 * The cells of the ask-politics category grid, one category name each.
 */
public class CategoryAdapter extends BaseListAdapter<String> {

    public CategoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view to reuse; a reused cell keeps its
            // layout and just has its text replaced.
            convertView = View.inflate(mContext, R.layout.ask_politics_category_item, null);
        }
        ((TextView) convertView.findViewById(R.id.ask_category_name)).setText(mList.get(position));
        return convertView;
    }
}
