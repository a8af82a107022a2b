/*
 * Shows consult departments in a RecyclerView through a refresh adapter and marks the selected
 * ones with a check icon. onCreateItemViewHolder inflates one row layout and builds a holder that
 * colors and sets the icon once. onBindItemViewHolder then only updates the name and shows or
 * hides the icon from the entity's selected flag.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

public class DepartmentAdapter extends RefreshAdapter<ConsultDepartmentEntity> {

    public DepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder returns only DepartmentHolder, whatever
        // the view type.
        DepartmentHolder departmentHolder = (DepartmentHolder) holder;
        departmentHolder.bind(mList.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.poa_consult_rank_spinner_item_view, null);
        return new DepartmentHolder(parent.getContext(), view);
    }

    class DepartmentHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView nameView;
        private TextView selectIcon;

        public DepartmentHolder(Context context, View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            selectIcon = (TextView) itemView.findViewById(R.id.select_icon);
            // The icon's theme color and check glyph don't depend on the entity, so they are set
            // once per holder here and bind only changes the icon's visibility.
            selectIcon.setTextColor(ActivityUtils.getThemeColor(context));
            BgTool.setTextColorAndIcon(context, selectIcon, R.string.text_icon_check);
        }

        public void bind(ConsultDepartmentEntity entity) {
            nameView.setText(entity.getName());
            // Visibility is set in both cases, so a reused row that showed a selected department
            // loses its check mark when the new entity isn't selected.
            selectIcon.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
