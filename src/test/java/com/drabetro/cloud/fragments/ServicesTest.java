package com.drabetro.cloud.fragments;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.NewServiceActivity;
import com.drabetro.cloud.activities.ViewHistoryActivity;
import com.drabetro.cloud.applets.AppletsFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** Five services as tiles (two pages of four), one service type, and the services of "all". */
    public static final String SEED = "{services:{recommends:["
            + "{name:'小程序',from:'applets',local:true,recommend:1},{name:'浏览记录',from:'history',local:true,recommend:2},"
            + "{name:'全部服务',from:'all',local:false,recommend:1},{name:'公交',from:'bus',local:false,recommend:2},"
            + "{name:'天气',from:'weather',local:true,recommend:2}],"
            + "types:[{name:'政务服务',services:[{name:'社保查询',keywords:'养老 医保',appurl:'http://localhost/shebao'},"
            + "{name:'公积金',appurl:'http://localhost/gjj'},{name:'办证',appurl:'http://localhost/bz'}]}],"
            + "lists:{all:[{name:'便民服务',services:[{name:'水电缴费',keywords:'水费 电费',appurl:'http://localhost/water'}]}]}}}";

    @Rule
    public CmsRule cms = new CmsRule(SEED);

    /** The services page as a menu page: ServiceFragmentNew with its menu entry, in its host. */
    public static ServiceFragmentNew openPage(FragmentActivity host) {
        ServiceFragmentNew page = new ServiceFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable("entity", new MenuChildEntity());
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** Taps the grid cell that shows this text. */
    public static void tapCell(View root, String text) {
        View cell = findText(root, text);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    /** Taps the tile of this service and answers the screen it started, or null. */
    private static Intent tapTile(FragmentActivity host, String name) {
        ((View) findText(host.findViewById(R.id.viewpag), name).getParent()).findViewById(R.id.icon_1).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void thePageShowsTheServicesAsTilesAndByTypeAndOpensEach() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFragmentNew page = openPage(host);
        View root = host.getWindow().getDecorView();
        CmsRule.await(() -> findText(root, "社保查询") != null);
        assertEquals(2, ((ViewPager) host.findViewById(R.id.viewpag)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) host.findViewById(R.id.lla)).getChildCount());
        assertTrue(findText(root, "养老 医保").isShown());

        // a service of a type opens inside the page, over the list; Back comes back to the list;
        // the blank cell that evens the grid opens nothing
        SeriviceFragment list = (SeriviceFragment) host.getSupportFragmentManager().findFragmentByTag(SeriviceFragment.class.getName());
        GridView types = (GridView) host.<View>findViewById(R.id.gv);
        types.performItemClick(types.getChildAt(3), 3, 3);
        assertFalse(page.isNeedBack());
        tapCell(root, "社保查询");
        CmsRule.await(() -> list.isHidden());
        X5LinkFragment service = (X5LinkFragment) host.getSupportFragmentManager().findFragmentById(R.id.service_fragment_content);
        assertEquals("http://localhost/shebao", shadowOf(service.getWebView()).getLastLoadedUrl());
        assertTrue(page.isNeedBack());
        page.goBack();
        CmsRule.await(() -> !list.isHidden());
        assertTrue(service.isHidden());
        assertFalse(page.isNeedBack());

        // tiles: a local screen starts, a local page opens in NewServiceActivity, a remote one by its key
        assertEquals(ViewHistoryActivity.class.getName(), tapTile(host, "浏览记录").getComponent().getClassName());
        Intent applets = tapTile(host, "小程序");
        assertEquals(NewServiceActivity.class.getName(), applets.getComponent().getClassName());
        NewServiceActivity appletsPage = Robolectric.buildActivity(NewServiceActivity.class, applets).setup().get();
        assertTrue(appletsPage.getSupportFragmentManager().findFragmentById(R.id.service_container) instanceof AppletsFragment);
        Intent all = tapTile(host, "全部服务");
        assertFalse(all.getBooleanExtra("local", true));
        assertEquals("all", all.getStringExtra("from"));
        // a local service that the app does not know opens nothing
        assertNull(tapTile(host, "天气"));
    }
}
