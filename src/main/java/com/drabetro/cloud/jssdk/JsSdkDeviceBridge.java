/*
 * Answers two page queries by posting JSON to the handler given at construction. sendDeviceInfo
 * reports the model, OS, system version and device id, plus fixed SDK version and site id values,
 * under "deviceGetInfo". sendBrightness reports the screen brightness under "devicebrightness".
 * Each message uses what 200, and serialization errors are only printed.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.drabetro.cloud.entities.JsSdkDeviceEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.cmstopcloud.librarys.utils.PhoneInfoUtils;

public class JsSdkDeviceBridge {
    private Activity activity;
    private Handler handler;

    public JsSdkDeviceBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void sendDeviceInfo() {
        JsSdkEntity entity = new JsSdkEntity();
        JsSdkDeviceEntity jsSdkDeviceEntity = new JsSdkDeviceEntity();
        jsSdkDeviceEntity.setName(PhoneInfoUtils.getModel());
        jsSdkDeviceEntity.setOs("android");
        jsSdkDeviceEntity.setType("Android");
        jsSdkDeviceEntity.setVersion(PhoneInfoUtils.getSystemVerison());
        // The device id from DeviceUtils is sent in the sign field.
        String deviceId = DeviceUtils.getDeviceId(activity);
        jsSdkDeviceEntity.setSign(deviceId);
        jsSdkDeviceEntity.setJssdkVersion("1.0.0");
        jsSdkDeviceEntity.setSiteId("10350");
        entity.setMethod("deviceGetInfo");
        entity.setData(jsSdkDeviceEntity);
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

    public void sendBrightness() {
        // Stays 0 if the setting is missing, and the page then receives a brightness of 0.
        int birghtness = 0;
        try {
            birghtness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        JsSdkEntity entity = new JsSdkEntity();
        JsSdkDeviceEntity jsSdkDeviceEntity = new JsSdkDeviceEntity();
        // The system setting runs from 0 to 255 and is scaled to a fraction: 128 becomes about
        // 0.502 and 255 becomes 1.0.
        jsSdkDeviceEntity.setBrightness((float) birghtness / 255);
        entity.setMethod("devicebrightness");
        entity.setData(jsSdkDeviceEntity);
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

}
