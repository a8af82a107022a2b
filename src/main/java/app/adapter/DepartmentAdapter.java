/*
 * Shows departments as cells with an icon and a name, inflating an item layout and filling it in
 * the holder's bind method. Items arrive through setItems, which hands them to the base class's
 * setData together with the context given at construction. The click listener is fixed at
 * construction and passed into every holder.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.utils.ImageLoaderUtils;

import java.util.List;

public class DepartmentAdapter extends BaseListAdapter2<DepartmentItem> {

    private OnItemClickListener clickListener;

    public DepartmentAdapter(Context context, OnItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        DepartmentViewHolder viewHolder = (DepartmentViewHolder) holder;
        DepartmentItem entity = items.get(position);
        viewHolder.bind(entity);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_department_item, parent, false);
        return new DepartmentViewHolder(root, clickListener);
    }

    public void setItems(List<DepartmentItem> items) {
        setData(context, items);
    }

    static class DepartmentViewHolder extends BaseViewHolder2 {

        private ImageView iconView;
        private TextView nameView;

        public DepartmentViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            // The icon view is looked up with an id from the player library's R class rather than
            // the app's own.
            this.iconView = (ImageView) itemView.findViewById(com.zt.player.R.id.image);
            this.nameView = (TextView) itemView.findViewById(R.id.name);
        }

        public void bind(DepartmentItem entity) {
            ImageLoaderUtils.displayImage(entity.getIcon(), iconView, entity.getIconcolor(), ImageOptionsUtils.getListOptions(7));
            String name = entity.getName();
            // An empty or missing name hides the label with INVISIBLE, so the label still keeps
            // its space in the cell.
            if (!TextUtils.isEmpty(name)) {
                nameView.setVisibility(View.VISIBLE);
                String layoutName;
                // Names longer than seven characters are broken onto two lines after the seventh.
                // A ten-character name ABCDEFGHIJ becomes ABCDEFG, a newline, then HIJ. The second
                // line is not shortened further.
                if (name.length() > 7) {
                    String front = name.substring(0, 7);
                    String finished = name.substring(7);
                    StringBuilder builder = new StringBuilder();
                    layoutName = builder.append(front).append("\n").append(finished).toString();
                } else {
                    layoutName = name;
                }
                nameView.setText(layoutName);
            } else {
                nameView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
