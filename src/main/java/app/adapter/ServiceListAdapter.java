/*
 * Lists service groups, each row showing the group name above a grid of its services bound by a
 * fresh ServiceAdapter. Tapping a grid cell opens that service through MiniProgramUtils with the
 * label "Service". The service is looked up from the row's group by the position captured when the
 * row was bound.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.pelvelia.FontUtils;
import app.pelvelia.MiniProgramUtils;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.ServiceNameEntity;

import java.util.List;

/**
 * 服务列表适配
 *
 */

public class ServiceListAdapter extends BaseAdapter {

    private List<ServiceNameEntity> serviceNames;
    private Activity activity;

    public ServiceListAdapter(List<ServiceNameEntity> serviceNames, Activity activity) {

        this.serviceNames = serviceNames;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return serviceNames == null ? 0 : serviceNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the group entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        ServiceViewHolder holder;
        if (convertview == null) {
            holder = new ServiceViewHolder();
            convertview = LayoutInflater.from(activity).inflate(R.layout.service_listview_item, null);
            holder.nameView = (TextView) convertview.findViewById(R.id.tv_live);
            holder.gridView = (GridView) convertview.findViewById(R.id.gv);
            convertview.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertview.getTag();
        }
        holder.nameView.setTypeface(FontUtils.getTypeface(activity));
        holder.nameView.setText(serviceNames.get(position).getName());
        // A new grid adapter and click listener are made on every bind, because a recycled row may
        // now show a different group.
        ServiceAdapter adapter = new ServiceAdapter(activity, serviceNames.get(position).getServices());
        holder.gridView.setAdapter(adapter);
        // Colour 0 is fully transparent, so pressed cells show no selector highlight.
        holder.gridView.setSelector(new ColorDrawable(0));
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int servicePosition, long id) {
                // Clicks at positions beyond the group's service list are ignored, so only cells
                // backed by a service open anything.
                if (servicePosition >= serviceNames.get(position).getServices().size()) {
                    return;
                }

                MiniProgramUtils.openService(activity,
                        serviceNames.get(position).getServices().get(servicePosition), "Service");
            }
        });
        return convertview;
    }

    class ServiceViewHolder {
        private TextView nameView;
        private GridView gridView;
    }
}
