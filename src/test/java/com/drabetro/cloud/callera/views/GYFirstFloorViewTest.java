package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GYFirstFloorViewTest {

    /**
     * The public-welfare first floor is driven from a start-up configuration cached through
     * AppData instead of a network response. bindData reads that configuration and fills the
     * member-count line, the service ring and the sign-up messages. The test then checks where
     * taps on the ring, the centre and the more button lead. The ring is expected to hold three of
     * the four configured entries, with the wxapp entry "Mini" absent.
     */
    @Test
    public void theFirstFloorShowsMembersServicesAndMessagesAndOpensAService() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the cached public-welfare start-up configuration
        AppData.getInstance().setGYStartEntity(activity, JSON.parseObject("{start:{config:{publicConfig:{members:1280,"
                + "lists:[{title:'Centre',type:'',centre:1},{title:'Blood',type:'url',url:'http://localhost/blood',isheadshow:1},"
                + "{title:'Mini',type:'wxapp',appid:'wx1',appkey:'k1'},{title:'Explore',type:'',isheadshow:1}],"
                + "signup_content_list:[{handdata:{comment:'Ann joined'}}]}}}}", SplashStartEntity.class));
        // as CalleraHomeFragment (layout fragment_gy_home) binds it
        GYFirstFloorView floor = new GYFirstFloorView(activity, null);
        activity.setContentView(floor);
        floor.bindData();
        // A one-element array lets the lambda count calls, since a captured local int could not be
        // changed inside it.
        int[] more = new int[1];
        floor.setOnMoreClickListener(() -> more[0]++);
        // Moves the main looper 600 ms ahead so that work the view delays during binding has run
        // before anything is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        TextView members = floor.findViewById(R.id.tv_members);
        assertEquals("当前成员1280人", members.getText().toString());
        // Worked example: the text's characters sit at indices 0 to 8, and the span runs from 4 up
        // to, but not including, 8. That is exactly the four digits of 1280.
        ForegroundColorSpan count = ((Spanned) members.getText()).getSpans(0, 10, ForegroundColorSpan.class)[0];
        assertEquals(4, ((Spanned) members.getText()).getSpanStart(count));
        assertEquals(8, ((Spanned) members.getText()).getSpanEnd(count));
        assertEquals(3, ((StarGroupView) floor.findViewById(R.id.starGroup)).getChildCount());
        assertNull(findText(floor, "Mini"));
        assertNotNull(findText(floor, "Ann joined"));

        ((View) findText(floor, "Blood").getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A "url" entry starts a screen whose intent carries the entry's url under the "url"
        // extra.
        assertEquals("http://localhost/blood", next.getStringExtra("url"));

        // a service without a target of its own, the centre without one, and the fold button
        ((View) findText(floor, "Explore").getParent()).performClick();
        floor.findViewById(R.id.iv_center).performClick();
        floor.findViewById(R.id.iv_more).performClick();
        // Each of the three clicks (Explore, iv_center and iv_more) is expected to reach the more
        // listener once, bringing the count to 3.
        assertEquals(3, more[0]);
        // The Blood intent was already taken off the queue above, so null here means none of the
        // three later clicks started a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
