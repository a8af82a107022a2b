/*
 * Reuses the TwentyFourMoreActivity list screen but picks the list adapter from itemType: three
 * values map to PublicZerodisView adapters and any other value uses the parent's adapter.
 */
package com.drabetro.cloud.callera.activity;

import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.callera.views.PublicZerodisView;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

public class PublicZeroDisMoreActivity extends TwentyFourMoreActivity {
    @Override
    protected Class<? extends RefreshAdapter> getAdapterClass() {
        // A switch on a String throws NullPointerException when itemType is null, so it must be
        // set before the adapter class is asked for.
        switch (itemType) {
            case "wishes":
                return PublicZerodisView.WishesAdapter.class;
            case "happyhome":
                return PublicZerodisView.HappyhomeAdapter.class;
            case "helpdisabled":
                return PublicZerodisView.HelpDisabledAdapter.class;
            default:
                return super.getAdapterClass();
        }
    }
}
