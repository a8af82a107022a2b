/*
 * Builds the grid of name cells for a category bar, one cell per entry of list. Selection is kept
 * as flags in a separate list this adapter only reads; the caller edits it through getSelectStates
 * and asks for a redraw. A tap hands the cell's position to the listener, if one is set.
 */
package app.cloud.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticky category grid of a special page: one cell per tag name; the selected cell shows in the
 * theme colour. The caller fills the selection states.
 */
public class CategoryGridAdapter extends BaseAdapter {

    private final Context context;
    private List<String> list = new ArrayList<>();
    /**
     * Returned live by getSelectStates: index i flags cell i, and the list may be shorter than the
     * names.
     */
    private final List<Boolean> selectedStates = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public CategoryGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> categories) {
        // Swaps the names without touching the flags, which may then line up with other cells.
        list = categories;
        notifyDataSetChanged();
    }

    public List<Boolean> getSelectStates() {
        return selectedStates;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP));
        cell.setText(list.get(position));
        // A missing flag means unselected, so a short flag list never throws.
        boolean selected = position < selectedStates.size() && selectedStates.get(position);
        cell.setSelected(selected);
        cell.setTextColor(selected ? ActivityUtils.getThemeColor(context) : context.getResources().getColor(R.color.color_636363));
        // Set again on each bind because a reused cell would otherwise keep the old position.
        cell.setOnClickListener(v -> {
            if (listener != null) listener.onClick(position);
        });
        return cell;
    }
}
