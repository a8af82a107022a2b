/*
 * Lists an account's services in a RecyclerView, each with a name, a new-notification dot and an
 * optional bottom divider. onCreateItemViewHolder inflates one layout and finds its views once.
 * onBindItemViewHolder casts to that holder and shows or hides the dot and the divider from the
 * entity's flags.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

public class ServiceAdapter extends RefreshAdapter<POAServiceEntity> {

    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder returns only ServiceHolder, whatever the
        // view type.
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        serviceHolder.bind(mList.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row's layout params come from
        // the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.poa_detail_service_item_view, parent, false);
        return new ServiceHolder(view);
    }

    class ServiceHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private TextView nameView;
        private View notificationPoint;
        private View bottomLine;

        public ServiceHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            notificationPoint = itemView.findViewById(R.id.notification_point);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        public void bind(POAServiceEntity entity) {
            nameView.setText(entity.getName());
            // Both flags set visibility in each case, so a reused row doesn't keep the previous
            // service's dot or divider.
            notificationPoint.setVisibility(entity.isHasNewNotification() ? View.VISIBLE : View.GONE);
            bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
