package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SplashStartEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cmsserver.CmsRule;

/**
 * The "publicstargroup" feed module builds its ring of services from the cached start-up
 * configuration. The ring items open either a menu page or a link, and the centre opens the star
 * page. Binding happens twice, to show that a rebind does not duplicate the ring. The menu intent
 * is then used to start the real FindNewsContainersActivity. That activity asks the CmsRule for
 * menu/news with menuid 77 and shows the one item served for that menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ListStarGroupViewTest {

    /**
     * The one news item listed under menu 77; the opened menu page must show its title.
     */
    @Rule
    public CmsRule cms = new CmsRule("{menunews:{'77':[{contentid:'5',title:'Volunteers wanted'}]}}");

    @Test
    public void theStarModuleOpensAMenuALinkAndTheStarPage() {
        // the six stars twinkle forever: frames come only as the clock moves, as on a display
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Of the three entries, the one marked centre:1 is expected to stay off the ring. That
        // leaves Help at index 0 and Blood at index 1.
        AppData.getInstance().setGYStartEntity(activity, JSON.parseObject("{start:{config:{publicConfig:{"
                + "lists:[{title:'Centre',type:'',centre:1},{title:'Help',type:'news',menuid:'77',menu_data_status:'disable',"
                + "menu_data_type:'news'},{title:'Blood',type:'url',url:'http://localhost/blood'}]}}}}", SplashStartEntity.class));
        // as FiveNewsItemUtils makes and binds the "publicstargroup" module
        ListStarGroupView view = new ListStarGroupView(activity);
        activity.setContentView(view);
        NewItem item = JSON.parseObject("{appstyle:'publicstargroup'}", NewItem.class);
        view.bindData(item);
        // The second bind with the same item must not add to the ring, which is still expected to
        // have two children afterwards.
        view.bindData(item);
        // With the choreographer paused, the endless twinkle gets frames only for these 100 ms, so
        // the idle call returns.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        StarGroupView ring = view.findViewById(R.id.starGroup);
        assertEquals(2, ring.getChildCount());

        ring.getChildAt(1).performClick();
        assertEquals("http://localhost/blood", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The centre button opens LinkActivity with the boolean extra "isStar" set to true.
        view.findViewById(R.id.iv_center).performClick();
        Intent star = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), star.getComponent().getClassName());
        assertTrue(star.getBooleanExtra("isStar", false));

        ring.getChildAt(0).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindNewsContainersActivity.class.getName(), menu.getComponent().getClassName());
        // Building the activity from the captured intent lets it read the menu id from that intent
        // and make its own request.
        Activity page = Robolectric.buildActivity(FindNewsContainersActivity.class, menu).setup().get();
        View screen = page.getWindow().getDecorView();
        // The menu/news response arrives asynchronously, so the test waits for the title rather
        // than checking at once.
        CmsRule.await(() -> findText(screen, "Volunteers wanted") != null);
        assertTrue(findText(screen, "Help") != null);
        // lastParam confirms that the request carried the menu id from the tapped ring entry.
        assertEquals("77", cms.lastParam("menu/news", "menuid"));
    }
}
