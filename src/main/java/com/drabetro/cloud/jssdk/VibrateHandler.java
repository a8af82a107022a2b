/*
 * Makes the device buzz once for a web page when the system has a vibrator.
 */
package com.drabetro.cloud.jssdk;

import android.app.Activity;
import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Vibrates the device briefly when a web page asks (pressShake).
 */
public class VibrateHandler {

    /**
     * Length of the single buzz, 300 milliseconds, at the device's default strength.
     */
    private static final long MILLIS = 300;

    private final Activity activity;

    public VibrateHandler(Activity activity) {
        this.activity = activity;
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a vibrator service the call does nothing.
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
