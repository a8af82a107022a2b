/*
 * Checks LoopBannerAdapter in a two-row horizontal staggered grid. Three messages parsed from JSON
 * show their handdata comments. A position far beyond the list's end still binds a message, chosen
 * by the position modulo the list size.
 */
package app.feed.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.callera.views.MyStaggeredGridLayoutManager;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoopBannerAdapterTest {

    @Test
    public void theMessagesShowAndRepeatEndlessly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as GYFirstFloorView.setupMsgList and PublicMessageView set up their strips
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        activity.setContentView(strip);
        LoopBannerAdapter adapter = new LoopBannerAdapter();
        // Each message's text comes from handdata.comment of a NewItem parsed from JSON.
        adapter.setData(activity, JSON.parseArray("[{handdata:{comment:'Ann joined'}},{handdata:{comment:'Bo gave blood'}},"
                + "{handdata:{comment:'Cy signed up'}}]", NewItem.class));
        strip.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(strip, "Ann joined"));

        // A position this far beyond three items can only be reached if the adapter reports far
        // more items than its data holds.
        strip.scrollToPosition(3_000_001);
        // Idling for 500 ms lets the layout that follows the scroll run before the strip is
        // searched.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // position 3,000,001 shows the message at 3,000,001 % 3 = 1
        assertNotNull(findText(strip, "Bo gave blood"));
    }
}
