package com.drabetro.cloud.cjy.home;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.activities.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

/** The start: the splash opens the home, whose tabs and feed come from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public CmsRule cms = new CmsRule("{menus:{home:[{menuid:1,name:'首页',type:'news',is_enter_menu:true},"
            + "{menuid:2,name:'视频',type:'news',is_enter_menu:true}]},"
            + "menunews:{1:[{contentid:'11',title:'First news',thumb_ratio:1},{contentid:'12',title:'Second news',thumb_ratio:1}],"
            + "2:[{contentid:'21',title:'A video',thumb_ratio:1}]}}");

    @Test
    public void startReachesTheHomeWithItsTabsAndFeed() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CmsRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).peekNextStartedActivity();
        assertEquals(CjyHomeActivity.class.getName(), home.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CjyHomeActivity.class, home).setup().get();
        CmsRule.await(() -> findText(activity.getWindow().getDecorView(), "First news") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "视频"));
    }
}
