/*
 * Fills a horizontal RecyclerView of short-video cards from JSON items. It checks that a card
 * shows its play time and that tapping a card reports its position.
 */
package app.adapter;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalShortVideoAdapterTest {

    @Test
    public void videoCardsShowTitleAndLengthAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalShortVideoAdapter adapter = new HorizontalShortVideoAdapter(activity);
        List<Integer> taps = new ArrayList<>();
        adapter.setOnItemClickListener((v, position) -> taps.add(position));
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        strip.setAdapter(adapter);
        activity.setContentView(strip);
        // The items are given after the adapter is attached; idling the main looper then lets the
        // strip lay out the cards.
        adapter.refreshList(JSON.parseArray("[{title:'Dance',palytime:'01:20'},{title:'Song',palytime:'00:45'}]", NewItem.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(strip, "01:20"));
        // Song is the second item, so the listener must receive position 1.
        cmsserver.Screens.tapRow(strip, "Song");
        assertEquals(java.util.Arrays.asList(1), taps);
    }
}
