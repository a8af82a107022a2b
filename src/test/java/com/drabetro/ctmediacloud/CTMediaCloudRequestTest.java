/*
 * Tests the request client against the rule's server. A viewlog answer arrives parsed through a
 * subscriber. A request cancelled before its answer delivers nothing. A request to an endpoint the
 * server lacks reaches onFailure with its HTTP status. Each subscriber from recorder writes into
 * the shared answers list, so the tests count and read arrivals there.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.drabetro.cloud.entities.ViewHistoryEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {

    @Rule
    public CmsRule cms = new CmsRule("{viewlog:{m1:[{contentid:'1',appid:1,title:'Read'}]}}");

    private final List<String> answers = new ArrayList<>();

    /**
     * Each subscriber appends either the first history title or "failed: " plus the error, so the
     * list shows what arrived and in what order.
     */
    private CmsSubscriber<ViewHistoryEntity> recorder() {
        Application app = RuntimeEnvironment.getApplication();
        return new CmsSubscriber<ViewHistoryEntity>(app) {
            @Override
            public void onSuccess(ViewHistoryEntity result) {
                answers.add(result.getList().get(0).getTitle());
            }

            @Override
            public void onFailure(String error) {
                answers.add("failed: " + error);
            }
        };
    }

    @Test
    public void answersArriveParsedAndCancelledOnesAreDropped() {
        CTMediaCloudRequest.getInstance().requestViewLogData("m1", ViewHistoryEntity.class, recorder());
        CmsRule.await(() -> answers.size() == 1);
        assertEquals("Read", answers.get(0));

        // The returned client is the handle used to cancel this one request.
        OpenCmsClient cancelled = CTMediaCloudRequest.getInstance().requestViewLogData("m1", ViewHistoryEntity.class, recorder());
        cancelled.cancelRequests();
        // the server answers in turn, so the cancelled answer comes before the next one
        CTMediaCloudRequest.getInstance().requestViewLogData("m1", ViewHistoryEntity.class, recorder());
        CmsRule.await(() -> answers.size() == 2);
        // A further await before the final count, so a late answer to the cancelled request would
        // appear as a third entry and fail the test.
        CmsRule.await(() -> true);
        assertEquals(2, answers.size());
    }

    @Test
    public void anUnreachableEndpointIsAFailure() {
        // The base url now ends in gone/, so the request path is gone/member/viewlog. The server
        // has no endpoint there and answers 404, and nothing is recorded under member/viewlog.
        System.setProperty("cms.base.url", cms.server.baseUrl() + "gone/");
        CTMediaCloudRequest.getInstance().requestViewLogData("m1", ViewHistoryEntity.class, recorder());
        CmsRule.await(() -> answers.size() == 1);
        assertEquals("failed: HTTP 404", answers.get(0));
        assertNull(cms.lastParam("member/viewlog", "memberid"));
    }
}
