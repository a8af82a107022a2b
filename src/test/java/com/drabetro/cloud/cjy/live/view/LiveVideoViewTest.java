/*
 * Builds LiveVideoView directly in a bare FragmentActivity and drives it through its own methods,
 * without a room or server rule. Playback states come back over EventBus into states through
 * onState. Barrages are fastjson-parsed BarrageEntity objects added straight to the view. The
 * second test runs a trailer countdown to its end callback. It then feeds a stream that does not
 * play and checks that the disconnected button calls the retry listener.
 */
package com.drabetro.cloud.cjy.live.view;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.cjy.live.entity.BarrageEntity;
import com.drabetro.cloud.cjy.live.entity.EBLiveShoppingStateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** The live room's player, as the room's layout makes it and its detail drives it. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoViewTest {

    /**
     * Filled by onState, which the first test registers by name.
     */
    private final List<EBLiveShoppingStateEntity> states = new ArrayList<>();

    public void onState(EBLiveShoppingStateEntity state) {
        states.add(state);
    }

    private static LiveVideoView player() {
        Activity room = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        LiveVideoView view = new LiveVideoView(room);
        room.setContentView(view);
        return view;
    }

    @Test
    public void playsTheSeatAndShowsBarrages() {
        EventBus.getDefault().register(this, "onState", EBLiveShoppingStateEntity.class);
        try {
            LiveVideoView view = player();
            // Status 2 is the value this test expects to play.
            view.startLiveWithOptions("https://live.example/s1.m3u8", "Opening", null, true, 2);
            view.startPlayIfPossible();
            CmsRule.await(view::isPlaying);
            // The first state posted once playback starts is LIVE_PLAY.
            assertEquals(EBLiveShoppingStateEntity.Companion.getLIVE_PLAY(), states.get(0).getLiveStatus());

            // A chat notice and a comment_refresh notice are shown in different formats; the
            // comment shows as "name : content", here "Bob : Great".
            view.addBarrage(JSON.parseObject("{notice:'chat',data:{user:{name:'Ann'},message:'Ann Hello'}}", BarrageEntity.class));
            view.addBarrage(JSON.parseObject("{notice:'comment_refresh',data:{comment:{name:'Bob',content:'Great'}}}", BarrageEntity.class));
            CmsRule.await(() -> findText(view, "Bob : Great") != null);
            assertNotNull(findText(view, "Ann   Hello"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aTrailerCountsDownAndADisconnectedRoomOffersARetry() {
        LiveVideoView view = player();
        List<String> ended = new ArrayList<>();
        // A 3000 ms countdown shows as hours:minutes:seconds, here "00:00:03", with the notice
        // layout visible. The last argument is called when the countdown ends.
        view.setupLiveVideo("https://live.example/trailer.mp4", "Soon", null, false, false, "Starts in", 3000, 2, cv -> ended.add("end"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.noticeLayout).getVisibility());
        assertNotNull(findText(view, "00:00:03"));
        CmsRule.await(() -> !ended.isEmpty());

        List<String> retried = new ArrayList<>();
        // The listener is a Kotlin function with no arguments, so the Java lambda must return
        // kotlin.Unit.INSTANCE.
        view.setDisconnectedListener(() -> {
            retried.add("retry");
            return kotlin.Unit.INSTANCE;
        });
        // With status 3 the view does not play. A tap on disconnnectedBtn calls the listener
        // exactly once.
        view.startLiveWithOptions("https://live.example/s1.m3u8", "Opening", null, true, 3);
        view.startPlayIfPossible();
        assertTrue(!view.isPlaying());
        view.findViewById(R.id.disconnnectedBtn).performClick();
        assertEquals(1, retried.size());
    }
}
