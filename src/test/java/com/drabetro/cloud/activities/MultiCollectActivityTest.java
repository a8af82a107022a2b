/*
 * Checks the favourites screen against a seed where member m1 has one collected news item. open
 * logs m1 in and passes a posts address in the intent. One test sees only the news tab listing
 * that item. The other sets a switch in the start config and checks that the posts page loads the
 * passed address.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.fragments.LinkFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class MultiCollectActivityTest {

    @Rule
    public CmsRule cms = new CmsRule("{collects:{m1:[{contentid:'7',appid:1,title:'Kept story',url:'http://localhost/news/7'}]}}");

    private Activity open() {
        CmsRule.login("m1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCollectActivity.class)
                .putExtra("url", "http://localhost/posts");
        return Robolectric.buildActivity(MultiCollectActivity.class, intent).setup().get();
    }

    @Test
    public void favouritesTabListsTheMembersCollects() {
        Activity activity = open();
        View pager = activity.findViewById(R.id.vp_content);
        CmsRule.await(() -> findText(pager, "Kept story") != null);
        // The collect list is fetched for the logged-in member, and with no switch set only the
        // news tab appears.
        assertEquals("m1", cms.lastParam("member/collect", "memberid"));
        View tabs = activity.findViewById(R.id.indicator);
        assertNotNull(findText(tabs, "新闻"));
        assertNull(findText(tabs, "帖子"));
    }

    @Test
    public void switchOnAddsThePostsPage() {
        SplashStartEntity start = new SplashStartEntity();
        start.setConfig(new SplashStartEntity.Config());
        // The test relies on 3010 in the background switch list to show the posts tab, and stores
        // the config before the screen is opened.
        start.getConfig().setBackground_switch(Collections.singletonList(3010));
        AppData.getInstance().setSplashStartEntity(RuntimeEnvironment.getApplication(), start);
        MultiCollectActivity activity = (MultiCollectActivity) open();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        findText(activity.findViewById(R.id.indicator), "帖子").performClick();
        CmsRule.await(() -> pager.getCurrentItem() == 1);
        // The posts page is the adapter's second item, a link fragment whose web view must have
        // loaded the address from the intent.
        LinkFragment posts = (LinkFragment) ((app.adapter.NewsPostPagerAdapter) pager.getAdapter()).getItem(1);
        assertEquals("http://localhost/posts", shadowOf(posts.webView).getLastLoadedUrl());
    }
}
