/*
 * Walks the points mall from the task centre to a goods detail and through an exchange. The seed
 * gives member 1001 120 points and one goods g1 priced 100 with stock 3, plus a mall statement,
 * one rule and one module. openGoods logs in, follows the intents that the centre and the mall
 * start, checks what the mall shows, and returns a goods page whose web view has received the
 * goods' HTML. The tests exchange once and are then refused, and they also cover the guest and
 * failed-load paths.
 */
package com.drabetro.cloud.activities;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.task.activity.TaskCenterActivity;
import com.drabetro.cloud.listener.LoginType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallActivityTest {

    /**
     * Chosen so that one exchange fits and a second does not: 120 minus 100 leaves 20, below the
     * price. islimit 1 makes the address form show its limit notice.
     */
    @Rule
    public CmsRule cms = new CmsRule("{points:{'1001':120},goods:[{goods_id:'g1',name:'保温杯',integral:100,inventory:3,"
            + "islimit:1,type:1,html:'<p>cup</p>'}],mall:{statement:'兑换后不退换',rules:[{name:'每日签到',count:'+5'}],"
            + "modules:[{module_name:'实物商品',goods:['g1']}]}}");

    /** The goods page as the mall opens it, loaded. */
    private Activity openGoods() {
        CmsRule.login("1001");
        Activity centre = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        centre.findViewById(R.id.mallTV).performClick();
        // The mall is built from the intent the centre started, so it receives the extras the
        // centre put there.
        Activity mall = Robolectric.buildActivity(IntegralMallActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        View screen = mall.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "保温杯") != null);
        // The points line shows the seeded 120, and the goods card shows the price 100 and the
        // stock 3.
        assertNotNull(findText(screen, "我的积分：120"));
        assertNotNull(findText(screen, "每日签到"));
        assertNotNull(findText(screen, "+5"));
        assertNotNull(findText(screen, "实物商品"));
        assertNotNull(findText(screen, "100积分"));
        assertNotNull(findText(screen, "库存：3"));
        GridView grid = mall.findViewById(R.id.gv);
        // Tapping the first cell starts the detail, with the mall statement as an extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent detail = shadowOf(mall).getNextStartedActivity();
        assertEquals("兑换后不退换", detail.getStringExtra("statement"));

        Activity goods = Robolectric.buildActivity(GoodDetailActivity.class, detail).setup().get();
        WebView web = goods.findViewById(R.id.webView);
        // The detail passes the goods' HTML to loadDataWithBaseURL, and the shadow records that
        // call.
        CmsRule.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>cup</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Robolectric does not run a real page load, so onPageFinished is called directly on the
        // installed client.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        return goods;
    }

    @Test
    public void theMallShowsAGoodsThatIsExchangedForPoints() {
        Activity goods = openGoods();
        // The confirm tap starts the address form, carrying the member id as bind_id and the goods
        // type.
        goods.findViewById(R.id.gooddetail_tv_confirm).performClick();
        CmsRule.await(() -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(goods).getNextStartedActivity();
        assertEquals("1001", confirm.getStringExtra("bind_id"));
        assertEquals(1, confirm.getIntExtra("type", 0));

        Activity address = Robolectric.buildActivity(GoodDetailAdressActivity.class, confirm).setup().get();
        assertNotNull(findText(address.getWindow().getDecorView(), "每人限兑一次"));
        ((EditText) address.findViewById(R.id.exchange_name)).setText("李四");
        ((EditText) address.findViewById(R.id.exchange_address)).setText("武汉市");
        address.findViewById(R.id.exchange_submit).performClick();
        // On success the form finishes with a success toast, and the typed address reaches the
        // integarl/exchange request.
        CmsRule.await(address::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("武汉市", cms.lastParam("integarl/exchange", "address"));

        // 20 points are left: a second exchange is refused before the form
        goods.findViewById(R.id.gooddetail_tv_confirm).performClick();
        CmsRule.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsSentToLogInAndAFailedPageOffersRetry() {
        Activity goods = openGoods();
        // Clearing the account after the page has loaded turns the next confirm tap into a
        // guest's, which starts login with the goods-detail login type.
        com.drabetro.cloud.base.AccountUtils.clearAccount(goods);
        goods.findViewById(R.id.gooddetail_tv_confirm).performClick();
        Intent login = shadowOf(goods).getNextStartedActivity();
        assertEquals(LoginType.GOODDETAIL, login.getIntExtra("loginType", 0));

        // g9 is not in the seed, so the detail request fails; the loading view then offers a retry
        // and the server's error text is shown as a toast.
        Activity missing = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("goods_id", "g9")).setup().get();
        View loading = missing.findViewById(R.id.loading_view);
        CmsRule.await(() -> findText(loading, "加载失败，点击重试") != null);
        assertEquals("no such goods_id: g9", ShadowToast.getTextOfLatestToast());
    }
}
