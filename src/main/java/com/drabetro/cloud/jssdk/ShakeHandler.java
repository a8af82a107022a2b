/*
 * Watches the accelerometer after a web page calls enableShake, and answers shakeEnable with
 * {state: true} on the first reading strong enough to count as a shake. The listener is then
 * removed, so a page must call enableShake again to hear another shake. Destroying the screen also
 * removes it.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;

/**
 * Watches the accelerometer for a web page (shakeEnable) and answers shakeEnable once, when the
 * device is shaken (more than 2.7 g); the watch ends when the page's screen is destroyed.
 */
public class ShakeHandler implements SensorEventListener {

    /**
     * Shake threshold in multiples of Earth's gravity, compared against the acceleration's total
     * size.
     */
    private static final float SHAKE_G = 2.7f;

    private final Activity activity;
    private final Handler handler;

    /**
     * The activity must be a LifecycleOwner; the cast fails otherwise.
     */
    public ShakeHandler(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            }
        });
    }

    public void enableShake() {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: x=20, y=15, z=10 gives √725 ≈ 26.93, about 2.75 g, which is above 2.7. A device
        // at rest reads about 1 g.
        if (Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH > SHAKE_G) {
            ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            JSONObject data = new JSONObject(true);
            data.put("state", true);
            JsSdkHost.reply(handler, "shakeEnable", data);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
