package com.drabetro.cloud.jssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.CommonWebActivity;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.webview.CmsWebView;
import com.drabetro.cloud.wechatandweibo.activity.TwoWeiActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.broke.form.BrokeFormActivity;

import cmsserver.CmsRule;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class JsSdkMiscTest {

    /**
     * Seeds one module address; the module-page test expects it both as the URL the new screen
     * loads and from the module/link request.
     */
    @Rule
    public CmsRule cms = new CmsRule("{modules:{politics:'http://politics.test/index.html'}}");

    @Test
    public void pageSharesKeepsDataAndReadsTheTokenOfItsLoginPage() {
        WebPage page = WebPage.open();
        // The share arguments follow '=' directly instead of a params query. The share finishes
        // asynchronously, so the test waits for a toast before reading ShareSDK's records.
        page.call("cloudjs://sharePanel={\"type\":1,\"title\":\"活动\",\"content\":\"快来\",\"url\":\"http://page.test\"}");
        CmsRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // Takes the newest of ShareSDK's recorded shares, which is the one this call just made.
        Platform.ShareParams shared = ShareSDK.getRecords().get(ShareSDK.getRecords().size() - 1);
        assertEquals("Wechat", shared.getPlatform());
        assertEquals("活动", shared.getTitle());

        // Only the read is awaited, and it must answer the saved value under its key. A key never
        // saved answers an empty string, not a missing value.
        page.call("cloudjs://saveDataToLocal?params={\"key\":\"draft\",\"value\":\"hello\"}");
        page.call("cloudjs://readDataFromLocal?params={\"key\":\"draft\"}");
        assertEquals("hello", ((JSONObject) page.answer("readDataFromLocal")).getString("value"));
        page.call("cloudjs://readDataFromLocal?params={\"key\":\"nothing\"}");
        assertEquals("", ((JSONObject) page.answer("readDataFromLocal")).getString("value"));

        ((EHBJSInterface) shadowOf(page.webView).getJavascriptInterface("EHBJSInterface")).appCallback("{\"token\":\"t1\"}");
        // The token reaches the bridge through the EHBJSInterface object registered on the
        // WebView. getEHBTokenResult answers with that same JSON text as a string, not as a parsed
        // object.
        page.call("cloudjs://getEHBTokenResult");
        assertEquals("{\"token\":\"t1\"}", page.answer("getEHBTokenResult"));

        page.call("cloudjs://transStatusQuery={\"id\":\"9\"}"); // no such upload
        assertEquals("failed", ((JSONObject) page.answer("transStatusQuery")).getString("status"));
    }

    /**
     * Pushing the politics module starts a LinkActivity. The page's WebView must load the address
     * the server returned for module=politics.
     */
    @Test
    public void pageOpensAModulePageAtTheServersAddress() {
        WebPage page = WebPage.open();
        page.call("cloudjs://pushPoliticsViewController?params={\"title\":\"问政\"}");
        Intent module = shadowOf(page.activity).getNextStartedActivity();
        LinkActivity screen = Robolectric.buildActivity(LinkActivity.class, module).setup().get();
        // The fragment is added after setup, so the test waits for it before taking fragment 0 and
        // its WebView.
        CmsRule.await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        CmsWebView webView = ((LinkFragment) screen.getSupportFragmentManager().getFragments().get(0)).webView;
        assertEquals("http://politics.test/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("politics", cms.lastParam("module/link", "module"));
    }

    /**
     * Reading getNextStartedActivity after each push removes that launch from the queue, so the
     * next read sees only the launch of the following call.
     */
    @Test
    public void pageOpensTheAppsOwnScreensForTipOffsWeiboGalleriesAndVideos() {
        WebPage page = WebPage.open();
        page.call("cloudjs://pushBrokeViewController?params={\"title\":\"我要爆料\"}");
        Intent next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(BrokeFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我要爆料", next.getStringExtra("title"));
        page.call("cloudjs://push2WeiViewController?params={\"title\":\"两微\"}");
        assertEquals(TwoWeiActivity.class.getName(), shadowOf(page.activity).getNextStartedActivity().getComponent().getClassName());
        page.call("cloudjs://pushPicDetailController?params={\"siteid\":\"1\",\"contentid\":\"7\"}");
        next = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(DetailPicItemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("contentid"));
        // For openMiniProgram only the title extra is checked, and it must be the name from
        // params.
        page.call("cloudjs://openMiniProgram?params={\"name\":\"办事\",\"appurl\":\"http://mp.test\"}");
        assertEquals("办事", shadowOf(page.activity).getNextStartedActivity().getStringExtra("title"));
        // videoSelect starts its screen for a result, so the check reads the for-result queue
        // instead of getNextStartedActivity.
        page.call("cloudjs://videoSelect");
        assertEquals(VideoUploadActivity.class.getName(), shadowOf(page.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * A trailing % that is no valid escape must reach the new screen's WebView as typed. call
     * returns true because the client handles linkOpen itself.
     */
    @Test
    public void linkWithABarePercentOpensAsItIs() {
        WebPage page = WebPage.open();
        assertTrue(page.call("cloudjs://linkOpen={\"url\":\"http://page.test/b.html?off=50%\"}"));
        Intent link = shadowOf(page.activity).getNextStartedActivity();
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, link).setup().get();
        assertEquals("http://page.test/b.html?off=50%", shadowOf((CmsWebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void linkOpensInAFullScreenPageThatAnswersAndGoesBackThroughItsHistory() throws Exception {
        WebPage page = WebPage.open();
        page.call("cloudjs://linkOpen={\"url\":\"http://page.test/b.html?x=1\"}");
        Intent link = shadowOf(page.activity).getNextStartedActivity();
        ActivityController<CommonWebActivity> controller = Robolectric.buildActivity(CommonWebActivity.class, link).setup();
        CmsWebView webView = controller.get().findViewById(R.id.webView);
        assertEquals("http://page.test/b.html?x=1", shadowOf(webView).getLastLoadedUrl());

        // The linked screen's WebView gets its own WebPage, so bridge calls and answers run on
        // CommonWebActivity instead of the first page.
        WebPage full = new WebPage(controller.get(), webView);
        full.call("cloudjs://photoSelect={\"max\":1}");
        // photoSelect shows an option dialog, and its first option must start the picker with
        // isCamera true.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_option_first).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertTrue(camera.getBooleanExtra("isCamera", false));
        // A real 512-byte file is written, so the path returned in selectPhotos points to an
        // existing file before the bridge answers complete.
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot.jpg");
        Files.write(shot.toPath(), new byte[512]);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(shot.getPath());
        shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
        assertEquals("complete", ((JSONObject) full.answer("photoSelect")).getString("status"));

        // With history reported, the back key must call goBack exactly once. Destroying the
        // activity must also destroy its WebView.
        shadowOf(webView).setCanGoBack(true);
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
