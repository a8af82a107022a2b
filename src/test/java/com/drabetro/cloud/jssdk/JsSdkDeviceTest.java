package com.drabetro.cloud.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.NavMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.Accelerometer;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class JsSdkDeviceTest {

    @After
    public void noFix() {
        // The fix is a system property, which outlives a single test; clearing it keeps later
        // tests from seeing a fix they did not set.
        System.clearProperty("tencent.location");
    }

    @Test
    public void pageReadsTheDeviceTheNetworkAndTheBrightness() {
        WebPage page = WebPage.open();
        Settings.Secure.putString(page.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        page.call("cloudjs://deviceGetInfo");
        JSONObject device = (JSONObject) page.answer("deviceGetInfo");
        assertEquals("android", device.getString("os"));
        assertEquals("dev42", device.getString("sign"));
        assertEquals("10350", device.getString("siteId"));

        page.call("cloudjs://networkGetInfo");
        JSONObject network = (JSONObject) page.answer("networkGetInfo");
        assertTrue(network.getBooleanValue("state"));
        assertFalse(network.getString("type").isEmpty());
        ConnectivityManager connectivity = (ConnectivityManager) page.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same call answers state false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.call("cloudjs://networkGetInfo");
        assertFalse(((JSONObject) page.answer("networkGetInfo")).getBooleanValue("state"));

        Settings.System.putInt(page.activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        page.call("cloudjs://devicebrightness");
        // System brightness 51 on the 0–255 scale reads back as 51 / 255 = 0.2.
        assertEquals(0.2, ((JSONObject) page.answer("devicebrightness")).getDoubleValue("brightness"), 0.001);
        page.call("cloudjs://setdevicebrightness?params={\"brightness\":\"0.8\"}");
        // The setter's effect shows in the window's own attributes, as the float 0.8 parsed from
        // the string "0.8".
        assertEquals(0.8f, page.activity.getWindow().getAttributes().screenBrightness, 0.001);
        page.call("cloudjs://setdevicebrightness?params={\"brightness\":\"\"}"); // none given: left as it is
        assertEquals(0.8f, page.activity.getWindow().getAttributes().screenBrightness, 0.001);
    }

    @Test
    public void pageReadsTheLocationAndShowsAPlaceOnTheMap() {
        WebPage page = WebPage.open();
        page.call("cloudjs://locationGetInfo");
        // Without a fix, the read answers state false.
        assertFalse(((JSONObject) page.answer("locationGetInfo")).getBooleanValue("state"));

        System.setProperty("tencent.location", "{latitude:30.5,longitude:114.3,nation:'中国',city:'武汉市',"
                + "district:'洪山区',address:'珞喻路1号'}");
        page.call("cloudjs://locationGetInfo");
        JSONObject location = ((JSONObject) page.answer("locationGetInfo")).getJSONObject("data");
        // The answer renames fields: nation becomes country and district becomes area.
        assertEquals("中国", location.getString("country"));
        assertEquals("洪山区", location.getString("area"));
        assertEquals(114.3, location.getDoubleValue("longitude"), 1e-9);

        page.call("cloudjs://locationMap={\"latitude\":30.5,\"address\":\"珞喻路1号\"}"); // no longitude
        // A place without a longitude starts no map screen.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
        page.call("cloudjs://locationMap={\"latitude\":30.5,\"longitude\":114.3,\"address\":\"珞喻路1号\"}");
        Intent map = shadowOf(page.activity).getNextStartedActivity();
        NavMapActivity screen = Robolectric.buildActivity(NavMapActivity.class, map).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(Screens.findText(root, "珞喻路1号") != null);
        screen.findViewById(R.id.nav_start).performClick();
        // The navigate button fires an intent whose data is a geo: URI.
        assertEquals("geo", shadowOf(screen).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void pageHidesTheTitleBarAndClosesItselfAndAnUnknownCallIsNotAnswered() {
        WebPage page = WebPage.open();
        // call gives true for this unknown action, yet the page receives no answer.
        assertTrue(page.call("cloudjs://whatever"));
        assertNull(page.answer());
        page.call("cloudjs://hiddenNativeBackBtnjs");
        assertEquals(View.GONE, page.activity.findViewById(R.id.title_view).getVisibility());
        page.call("cloudjs://nativeGoBackjs");
        assertTrue(page.activity.isFinishing());
    }

    @Test
    public void pageHearsAShakeOnceAndTheWatchEndsWithItsScreen() {
        Accelerometer.install();
        WebPage page = WebPage.open();
        assertTrue(page.call("cloudjs://shakeEnable"));
        // A reading of 2g gets no answer, while 3g does, so the shake threshold lies between them.
        // After that one answer the sensor is no longer watched, so a watch reports only a single
        // shake.
        Accelerometer.read(2 * SensorManager.GRAVITY_EARTH, 0, 0);
        assertNull(page.answer());
        Accelerometer.read(3 * SensorManager.GRAVITY_EARTH, 0, 0);
        assertTrue(((JSONObject) page.answer("shakeEnable")).getBooleanValue("state"));
        assertFalse(Accelerometer.watched());

        // not shaken before the page is left
        page.call("cloudjs://shakeEnable");
        // A second watch is left running; destroying the screen releases the sensor without any
        // answer.
        page.controller.pause().stop().destroy();
        assertFalse(Accelerometer.watched());
    }
}
