/*
 * Reports the location LocationUtils currently holds to the page, and opens a navigation map for a
 * given point. sendLocation builds a "locationGetInfo" message whose state is false with no data
 * when no location is available. Otherwise it carries coordinates and address parts, and it is
 * posted to the handler given at construction with what 200. openNavMap only starts NavMapActivity
 * with the point as extras.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.activities.NavMapActivity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLocationEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.tencent.map.geolocation.TencentLocation;

public class JsSdkLocationBridge {
    private Activity activity;
    private Handler handler;

    public JsSdkLocationBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void sendLocation() {
        // Takes whatever location LocationUtils returns at this moment; no new fix is requested
        // here, and null is reported as unavailable.
        TencentLocation location = LocationUtils.getInstance().getLocation();
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod("locationGetInfo");
        JsSdkLocationEntity locationEntity = new JsSdkLocationEntity();
        if (location == null) {
            locationEntity.setState(false);
        } else {
            locationEntity.setState(true);
            JsSdkLocationEntity.JSLocation jsLocation = new JsSdkLocationEntity.JSLocation();
            jsLocation.setLatitude(location.getLatitude());
            jsLocation.setLongitude(location.getLongitude());
            // Nation maps to the country field and district to the area field in the page's
            // payload.
            jsLocation.setCountry(location.getNation());
            jsLocation.setArea(location.getDistrict());
            jsLocation.setCity(location.getCity());
            jsLocation.setAddress(location.getAddress());
            locationEntity.setData(jsLocation);
        }
        entity.setData(locationEntity);
        try {
            String sendJson = FastJsonTools.createJsonString(entity);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = sendJson;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNavMap(double latitude, double longitude, String address) {
        Intent intent = new Intent(activity, NavMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
