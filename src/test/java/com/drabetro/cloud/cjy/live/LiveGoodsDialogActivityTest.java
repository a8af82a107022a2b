/*
 * Opens the goods overlay with a room item and a title and waits for that room's goods from the
 * stub server. Room L1 lists two goods with prices, and L9 has none, so its empty page appears.
 */
package com.drabetro.cloud.cjy.live;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmsserver.CmsRule;

/** The goods of a live room over the vertical room, as its goods button opens them. */
@RunWith(RobolectricTestRunner.class)
public class LiveGoodsDialogActivityTest {

    /**
     * Only room L1 has goods, and its prices are strings as the server sends them.
     */
    @Rule
    public CmsRule cms = new CmsRule("{live_goods:{L1:[{title:'Tea',price:'12.5'},{title:'Cup',price:'30'}]}}");

    private static Activity open(String contentid) {
        NewItem item = new NewItem();
        item.setContentid(contentid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveGoodsDialogActivity.class)
                .putExtra("newItem", item).putExtra("title", "Shop");
        return Robolectric.buildActivity(LiveGoodsDialogActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheGoodsWithTheirPrices() {
        Activity overlay = open("L1");
        View screen = overlay.getWindow().getDecorView();
        CmsRule.await(() -> findText(screen, "Tea") != null);
        // The price is shown after a fullwidth yen sign (U+FFE5) and a space.
        assertNotNull(findText(screen, "\uffe5 12.5"));
        assertNotNull(findText(screen, "Cup"));
        assertNotNull(findText(screen, "Shop"));
    }

    @Test
    public void aRoomWithoutGoodsShowsTheEmptyPage() {
        // L9 has no live_goods entry.
        Activity overlay = open("L9");
        CmsRule.await(() -> findText(overlay.getWindow().getDecorView(), "暂无数据") != null);
    }
}
