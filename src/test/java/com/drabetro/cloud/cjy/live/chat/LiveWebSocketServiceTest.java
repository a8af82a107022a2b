/*
 * Starts LiveWebSocketService for live L1 and connects two plain socket clients to the stub
 * server, one in room L1 and one in room L2. What the L1 client sends must reach the EventBus as a
 * LiveWebSocketEvent carrying the live id, a site id and the raw text. Nothing sent in L2 may
 * arrive. The clients, the service and the bus registration are released in a finally block.
 */
package com.drabetro.cloud.cjy.live.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cmsserver.CmsRule;
import de.greenrobot.event.EventBus;

/** The live room's socket service: what another client of the room sends reaches the app's EventBus. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebSocketServiceTest {

    @Rule
    public CmsRule cms = new CmsRule("{}");

    /**
     * A copy-on-write list, so the loop over it at the end cannot fail with a
     * concurrent-modification error if another event is added meanwhile.
     */
    private final List<LiveWebSocketEvent> events = new CopyOnWriteArrayList<>();

    public void onEvent(LiveWebSocketEvent event) {
        events.add(event);
    }

    /** Another member's client in the room of the live. */
    private WebSocketClient fan(String liveId) throws Exception {
        String url = System.getProperty("live.api.url").replace("http", "ws").replace("/v1/", "/ws");
        // The callbacks are empty because this client only sends.
        WebSocketClient client = new WebSocketClient(URI.create(url + "?live_id=" + liveId)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        // Waits for the handshake, so send() can be called right away.
        client.connectBlocking();
        return client;
    }

    @Test
    public void messagesOfTheRoomArePostedWithTheLiveAndSite() throws Exception {
        EventBus.getDefault().register(this, "onEvent", LiveWebSocketEvent.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveWebSocketService.class).putExtra("liveId", "L1");
        // Builds the service from an intent naming live L1 and runs its start command, which
        // should open its own client in that room.
        ServiceController<LiveWebSocketService> service = Robolectric.buildService(LiveWebSocketService.class, intent).create().startCommand(0, 1);
        WebSocketClient other = fan("L2");
        WebSocketClient fan = fan("L1");
        try {
            String barrage = "{\"notice\":\"chat\",\"data\":{\"user\":{\"name\":\"Ann\"},\"message\":\"Hi\"}}";
            // sent again until the service's client has joined the room
            CmsRule.await(() -> {
                // The L2 message is sent each round, so the final loop can confirm that none of it
                // reached the bus.
                other.send("{\"notice\":\"elsewhere\"}");
                fan.send(barrage);
                return !events.isEmpty();
            });
            LiveWebSocketEvent event = events.get(0);
            assertEquals("L1", event.getLiveId());
            // no site given: the default site, as the rooms compare it
            assertEquals("10350", event.getShareSiteId());
            assertEquals(barrage, event.getMessage());
            // No delivered event may carry the L2 client's text.
            for (LiveWebSocketEvent each : events) {
                assertTrue(!each.getMessage().contains("elsewhere"));
            }
        } finally {
            // The clients close first, then the service is destroyed and the subscriber removed.
            fan.closeBlocking();
            other.closeBlocking();
            service.destroy();
            EventBus.getDefault().unregister(this);
        }
    }
}
