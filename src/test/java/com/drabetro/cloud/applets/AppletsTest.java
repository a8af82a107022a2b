/*
 * Exercises the applets page (AppletsFragment hosted in a bare activity), AllAppletsAty and
 * AppletsSearchAty against a rule seeded with 25 applets and one domain. The page fills
 * recommended, hot and all-applets lists from three requests, loads more of the last one on
 * SmartRefreshLayout pull-ups, and opens applets in LinkActivity. hostPage and rows are also used
 * by AppletsFragmentEmptyTest. request reads chosen parameters of a given server request, and
 * openedApplet pops and checks the last started intent.
 */
package com.drabetro.cloud.applets;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;
import cmsserver.Screens;

@RunWith(RobolectricTestRunner.class)
public class AppletsTest {

    @Rule
    public CmsRule cms = new CmsRule(seed());

    /** 25 applets: 1-3 recommended, 4 hot, 24-25 of the domain Traffic. */
    private static String seed() {
        StringBuilder seed = new StringBuilder("{appletDomains:[{id:'7',name:'traffic',value:'Traffic'}],applets:[");
        for (int i = 1; i <= 25; i++) {
            // Descriptions run from Service 1 to Service 25, which the search test relies on:
            // Service 1 is also a prefix of Service 10 to 19.
            seed.append(i > 1 ? "," : "").append("{id:'").append(i).append("',name:'Applet ").append(i)
                    .append("',description:'Service ").append(i).append("',url:'http://localhost/applets/").append(i)
                    .append("',recommend:").append(i <= 3 ? 1 : 0).append(",hot:").append(i == 4 ? 1 : 0)
                    .append(",domainid:'").append(i >= 24 ? "7" : "1").append("'}");
        }
        return seed.append("]}").toString();
    }

    static Activity hostPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist when hostPage returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AppletsFragment()).commitNow();
        return host;
    }

    static int rows(Activity activity, int listId) {
        // Counts the adapter's data, not the laid-out children, so rows beyond the screen count
        // too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData().size();
    }

    /** A finger pulls the view up from its bottom to its top. */
    private static void pullUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y runs from height - 10 down to 10 in ten steps: for a height of 100 it goes 90, 82,
            // ... 10, with the down at i = 0 and the up at i = 10.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, view.getHeight() - 10 - (view.getHeight() - 20) * i / 10f, 0));
        }
    }

    /** These parameters of the server's n-th request. */
    private String request(int n, String... names) {
        // A TreeMap orders the keys, so toString gives a fixed order such as {page=1,
        // pageSize=20}.
        java.util.Map<String, String> params = new java.util.TreeMap<>();
        for (String name : names) {
            params.put(name, cms.server.received().get(n).params.get(name));
        }
        return params.toString();
    }

    /** The screen last started, an applet's: LinkActivity with "applet" true. */
    private static Intent openedApplet(Activity from) {
        // getNextStartedActivity removes the intent, so each start is read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("applet", false));
        return intent;
    }

    @Test
    public void thePageListsRecommendedHotAndAllAppletsPageByPageAndOpensOne() {
        Activity host = hostPage();
        View root = host.getWindow().getDecorView();
        CmsRule.await(() -> rows(host, R.id.rv_applets_layout) == 20);
        assertNotNull(findText(host.findViewById(R.id.rv_applets_recommend), "Applet 3"));
        assertNotNull(findText(host.findViewById(R.id.rv_applets_hot), "Applet 4"));
        // Requests 0 to 2 are the recommended list of 5, the hot list of 10 and page 1 of 20, in
        // that order.
        assertEquals("{isrecommend=1, pageSize=5}", request(0, "isrecommend", "pageSize"));
        assertEquals("{ishot=1, pageSize=10}", request(1, "ishot", "pageSize"));
        assertEquals("{page=1, pageSize=20}", request(2, "page", "pageSize"));

        Screens.tapRow(host.findViewById(R.id.rv_applets_recommend), "Applet 2");
        Intent intent = openedApplet(host);
        assertEquals("2", intent.getStringExtra("appletId"));
        // Launching the applet screen adds two requests of its own, which are counted at the end.
        Activity applet = Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
        CmsRule.await(() -> findText(applet.getWindow().getDecorView(), "Applet 2") != null);

        findText(root, host.getString(R.string.applets_see_more)).performClick();
        assertEquals(AllAppletsAty.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = host.findViewById(R.id.rv_applets_layout);
        View refresh = host.findViewById(R.id.smart_refresh_layout);
        // Scrolls to the last loaded row and waits for it before pulling up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CmsRule.await(() -> findText(list, "Applet 20") != null);
        pullUp(refresh);
        // Page 2 holds the 5 remaining applets: 20 + 5 = 25.
        CmsRule.await(() -> rows(host, R.id.rv_applets_layout) == 25);
        assertEquals("2", cms.lastParam("applets/list", "page"));
        // page 2 was the last: pulling up again asks for nothing
        pullUp(refresh);
        CmsRule.await(() -> true);
        // 6 = 3 page requests + 2 from the applet screen + page 2; the last pull added none.
        assertEquals(6, cms.server.received().size()); // with the applet screen's detail and package
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() {
        Activity host = hostPage();
        CmsRule.await(() -> rows(host, R.id.rv_applets_layout) == 20);
        RecyclerView list = host.findViewById(R.id.rv_applets_layout);
        View refresh = host.findViewById(R.id.smart_refresh_layout);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        CmsRule.await(() -> findText(list, "Applet 20") != null);
        // Only the load-more request goes to gone/, so it fails while the first page stays.
        System.setProperty("cms.base.url", cms.server.baseUrl() + "gone/");
        pullUp(refresh);
        // Waits for both the error toast and the refresh layout returning to None, so the next
        // pull starts a fresh load.
        CmsRule.await(() -> ShadowToast.getLatestToast() != null && ((RefreshLayout) refresh).getState() == RefreshState.None);
        System.setProperty("cms.base.url", cms.server.baseUrl());
        pullUp(refresh);
        CmsRule.await(() -> rows(host, R.id.rv_applets_layout) > 20);
        // The retry asks for page 2 again, not page 3, and the count of 25 shows no rows were
        // added twice.
        assertEquals("2", cms.lastParam("applets/list", "page"));
        assertEquals(25, rows(host, R.id.rv_applets_layout));
    }

    @Test
    public void allAppletsListsADomainsAppletsAndOpensSearchAndApplets() {
        Activity all = Robolectric.buildActivity(AllAppletsAty.class).setup().get();
        RecyclerView domains = all.findViewById(R.id.rv_domain);
        // Two domain rows though the seed has one domain, and three applets: the first query
        // carries isrecommend=1, which matches applets 1-3.
        CmsRule.await(() -> rows(all, R.id.rv_domain) == 2 && rows(all, R.id.rv_applets) == 3);
        assertEquals("1", cms.lastParam("applets/list", "isrecommend"));

        Screens.tapRow(domains, "Traffic");
        CmsRule.await(() -> findText(all.findViewById(R.id.rv_applets), "Applet 24") != null);
        assertEquals("7", cms.lastParam("applets/list", "domainid"));
        // Once a domain is picked, isrecommend is sent empty and domainid 7 returns applets 24 and
        // 25.
        assertEquals("", cms.lastParam("applets/list", "isrecommend"));
        assertEquals(2, rows(all, R.id.rv_applets));
        TextView traffic = findText(domains, "Traffic");
        // The picked domain's text turns color_c2402B and the other row's turns color_666666.
        assertEquals(all.getColor(R.color.color_c2402B), traffic.getCurrentTextColor());
        assertEquals(all.getColor(R.color.color_666666), findText(domains, "\u63a8\u8350").getCurrentTextColor());

        Screens.tapRow(all.findViewById(R.id.rv_applets), "Applet 25");
        assertEquals("25", openedApplet(all).getStringExtra("appletId"));
        all.findViewById(R.id.rl_search).performClick();
        assertEquals(AppletsSearchAty.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsAppletsByKeywordOnEnter() {
        Activity search = Robolectric.buildActivity(AppletsSearchAty.class).setup().get();
        EditText field = search.findViewById(R.id.et_applets_search);
        // The spaces around the keyword are sent trimmed.
        field.setText(" Service 1 ");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // 11 rows: Service 1 and Service 10 to 19 all contain the keyword.
        CmsRule.await(() -> rows(search, R.id.rv_applets) == 11);
        assertEquals("Service 1", cms.lastParam("applets/list", "keyword"));
        // Search asks for up to 50 applets per request.
        assertEquals("50", cms.lastParam("applets/list", "pageSize"));

        Screens.tapRow(search.findViewById(R.id.rv_applets), "Applet 12");
        assertEquals("12", openedApplet(search).getStringExtra("appletId"));

        // a keyword that nothing has clears the list
        field.setText("weather");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A search with no match leaves 0 rows, so the earlier results are not kept.
        CmsRule.await(() -> rows(search, R.id.rv_applets) == 0);
    }
}
