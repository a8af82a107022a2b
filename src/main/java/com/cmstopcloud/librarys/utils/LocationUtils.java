package com.cmstopcloud.librarys.utils;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

/**
 * The device's location, from the Tencent location service.
 */
public class LocationUtils {

    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** The last fix, or null when the device has none yet. */
    public TencentLocation getLocation() {
        return TencentLocationManager.getInstance(CmsCloudApplication.getAppContext()).getLastKnownLocation();
    }
}
