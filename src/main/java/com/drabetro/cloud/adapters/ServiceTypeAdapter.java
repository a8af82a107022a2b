/*
 * Builds on ServiceListAdapter's rows and gives each row's services grid a click handler that
 * opens the tapped service. The parent gets a copy of the type list, while this class keeps the
 * original to look up a row's services when a cell is tapped. Opening a service is one fragment
 * transaction. It hides the services fragment and adds an X5LinkFragment, carrying the service's
 * appurl and the menu entity, into containerId. It then records that page as the services
 * fragment's current child.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.FragmentManager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SeriviceNameEntity;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.drabetro.cloud.fragments.SeriviceFragment;
import com.drabetro.cloud.fragments.X5LinkFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ServiceListAdapter;

/**
 * The services page's service types, each a row with its services (ServiceListAdapter's rows). A
 * service opens as a child page of the services page: its address in an X5LinkFragment, put over
 * the list in containerId; the page's goBack returns to the list.
 */
public class ServiceTypeAdapter extends ServiceListAdapter {

    private final List<SeriviceNameEntity> types;
    private final FragmentManager fragmentManager;
    private final SeriviceFragment serviceFragment;
    private final int containerId;
    private final MenuChildEntity menuEntity;

    public ServiceTypeAdapter(List<SeriviceNameEntity> types, Activity activity, ImageLoader imageLoader,
                              FragmentManager fragmentManager, SeriviceFragment serviceFragment, int containerId,
                              MenuChildEntity menuEntity) {
        // The copy widens the element type to what the parent takes; later changes to types are
        // not seen by the parent.
        super(new ArrayList<ServiceNameEntity>(types), activity);
        this.types = types;
        this.fragmentManager = fragmentManager;
        this.serviceFragment = serviceFragment;
        this.containerId = containerId;
        this.menuEntity = menuEntity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((GridView) row.findViewById(R.id.gv)).setOnItemClickListener((grid, cell, index, id) -> {
            List<BaseServiceEntity> services = types.get(position).getServices();
            // the blank cell that evens the grid opens nothing
            if (index < services.size()) {
                showService(services.get(index));
            }
        });
        return row;
    }

    private void showService(BaseServiceEntity service) {
        X5LinkFragment page = new X5LinkFragment();
        Bundle args = new Bundle();
        args.putString("url", service.getAppurl());
        args.putSerializable("entity", menuEntity);
        page.setArguments(args);
        // hide, rather than replace, keeps the services fragment and its list state alive under
        // the page. commit is asynchronous, so the page appears once the transaction runs.
        fragmentManager.beginTransaction().hide(serviceFragment).add(containerId, page).commit();
        serviceFragment.setCurrentFragment(page);
    }
}
