/*
 * Covers the share panel, the poster screen and the invite screen. Before each test the start
 * config sets four share channels and a wap address, and the server serves one image file.
 * gridTypes reports the share types a grid offers and taps one, panel returns the grid of the
 * latest dialog, and lastShare reads the newest record that ShareSDK keeps. Each test taps a type,
 * then checks the toast and the recorded share parameters.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.activities.MineActivityTest.tapAndGetStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.invite.InviteActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.pelvelia.ShareUtils;
import cmsserver.CmsRule;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /**
     * Image data that the rule serves as poster.png.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4IScHRwzEcQCxYxBBO0tjggAAAABJRU5ErkJggg==";

    @Rule
    public CmsRule cms = new CmsRule("{files:{'poster.png':'" + PNG + "'}}");

    @Before
    public void siteSharesFourChannels() {
        SplashStartEntity start = new SplashStartEntity();
        start.setConfig(new SplashStartEntity.Config());
        // The channels and the wap address are stored before each test, so every screen built
        // afterwards reads them.
        start.getConfig().setShare(Arrays.asList("WeixiSession", "WeixiTimeline", "SinaWeibo", "QQ"));
        start.getConfig().setWap_url("http://wap.test");
        AppData.getInstance().setSplashStartEntity(RuntimeEnvironment.getApplication(), start);
    }

    static NewsDetailEntity article(String image) {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.appId = 1;
        entity.setTitle("Flood season");
        entity.setShare_url("http://wap.test/a/1");
        entity.setShare_image(image);
        return entity;
    }

    /** The types the grid shows, and taps the one of this type (0: none). */
    static List<Integer> gridTypes(GridView grid, int tapType) {
        // Cells are read from the adapter rather than from on-screen children, so cells outside
        // the visible grid still count. A tap builds the cell's view to pass to performItemClick,
        // and every cell of the matching type is tapped.
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            int type = ((ShareModuleEntity) grid.getAdapter().getItem(i)).type;
            types.add(type);
            if (type == tapType) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        return types;
    }

    static GridView panel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so a panel that was dismissed fails the test.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.share_panel_grid);
    }

    static Platform.ShareParams lastShare() {
        List<Platform.ShareParams> records = ShareSDK.getRecords();
        // Returns the newest record, and throws when nothing has been shared because get(-1) is
        // out of bounds.
        return records.get(records.size() - 1);
    }

    @Test
    public void posterIsSavedAndSharedAsAnImage() {
        String url = cms.server.baseUrl() + "files/poster.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CjyPosterActivity.class).putExtra("entity", article(url));
        Activity poster = Robolectric.buildActivity(CjyPosterActivity.class, intent).setup().get();
        // Saving needs the image in the disk cache, so the test first waits until the loader has
        // stored it.
        CmsRule.await(() -> ImageLoader.getInstance().getDiskCache().get(url).exists());
        poster.findViewById(R.id.save_layout).performClick();
        CmsRule.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is written to the public pictures directory.
        assertEquals(1, saved.length);

        poster.findViewById(R.id.share_layout).performClick();
        // The poster panel offers 1, 2, 3, 4 and 6; tapping 1 records an image share of the
        // poster's address.
        assertEquals(Arrays.asList(1, 2, 3, 4, 6), gridTypes(panel(), 1));
        CmsRule.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wechat", lastShare().getPlatform());
        assertEquals(Platform.SHARE_IMAGE, lastShare().getShareType());
        assertEquals(url, lastShare().getImageUrl());
    }

    @Test
    public void savingAPosterWhosePictureNeverLoadedSaysItFailed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CjyPosterActivity.class)
                .putExtra("entity", article(cms.server.baseUrl() + "files/none.png"));
        Activity poster = Robolectric.buildActivity(CjyPosterActivity.class, intent).setup().get();
        // none.png is not in the seed, so the only request fails and no image is cached; saving
        // then reports failure.
        CmsRule.await(() -> cms.server.received().size() == 1);
        poster.findViewById(R.id.save_layout).performClick();
        CmsRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void articlePanelCopiesTheLinkAndOpensThePosterGrid() {
        Activity host = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ShareUtils.share(host, article(cms.server.baseUrl() + "files/none.png"), null);
        // The article panel also offers types 5 and 8, and tapping 6 copies the share address to
        // the clipboard.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 8), gridTypes(panel(), 6));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://wap.test/a/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ShareUtils.share(host, article(cms.server.baseUrl() + "files/none.png"), null);
        gridTypes(panel(), 8);
        // Tapping type 8 starts the poster grid screen, which is built from that intent.
        Activity grid = Robolectric.buildActivity(PosterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GridView targets = grid.findViewById(R.id.poster_share_gridview);
        // Its targets are 1, 2, 3 and 9. Tapping 3 shares; tapping 9 tries to save and fails,
        // because the image never loaded.
        assertEquals(Arrays.asList(1, 2, 3, 9), gridTypes(targets, 3));
        CmsRule.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SinaWeibo", lastShare().getPlatform());
        gridTypes(targets, 9);
        CmsRule.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        grid.findViewById(R.id.poster_close).performClick();
        // The close control finishes the poster grid.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void inviteNeedsTheMemberAndSharesHisLink() {
        Activity mine = MineActivityTest.openMine();
        assertEquals(InviteActivity.class.getName(), tapAndGetStarted(mine, R.id.mine_invite));
        Activity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Without a member, the invite button starts login.
        assertEquals(LoginCloudActivity.class.getName(), tapAndGetStarted(invite, R.id.invite_button));

        CmsRule.login("m1");
        invite.findViewById(R.id.invite_button).performClick();
        gridTypes(panel(), 2);
        CmsRule.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WechatMoments", lastShare().getPlatform());
        // Logged in as m1, a type 2 share records a link built from the wap address with the
        // member id, and a fixed invite title.
        assertEquals("http://wap.test/credit/invite?memberId=m1", lastShare().getUrl());
        assertEquals("邀请好友注册", lastShare().getTitle());
    }
}
