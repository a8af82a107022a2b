/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (com.tencent.map.geolocation), a
 * device service that no registry serves: only the members the app calls. The device's fix is a
 * setting: the system property "tencent.location", a JSON object {latitude, longitude, nation,
 * city, district, address}; with no setting the device has no fix yet (null).
 */
package com.tencent.map.geolocation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TencentLocationManager {

    private static final TencentLocationManager INSTANCE = new TencentLocationManager();

    public static TencentLocationManager getInstance(Context context) {
        return INSTANCE;
    }

    public TencentLocation getLastKnownLocation() {
        String setting = System.getProperty("tencent.location");
        if (setting == null) {
            return null;
        }
        JSONObject fix = JSON.parseObject(setting);
        return new TencentLocation() {
            public double getLatitude() {
                return fix.getDoubleValue("latitude");
            }

            public double getLongitude() {
                return fix.getDoubleValue("longitude");
            }

            public String getNation() {
                return fix.getString("nation");
            }

            public String getCity() {
                return fix.getString("city");
            }

            public String getDistrict() {
                return fix.getString("district");
            }

            public String getAddress() {
                return fix.getString("address");
            }
        };
    }
}
