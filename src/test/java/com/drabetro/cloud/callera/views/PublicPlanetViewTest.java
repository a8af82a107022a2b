/*
 * Tests the "publicplanet" module, in which each handdata entry becomes a planet whose title's
 * parent view takes the tap. A planet with a contentlistid opens TwentyFourMoreActivity with that
 * id, its title and the entry's siteid. One with a url opens LinkActivity. One with neither opens
 * nothing. A second test advances the main Looper and expects a planet's translation to change, so
 * the cloud keeps moving. Colours cover a hex value, a blank string and an absent field.
 */
package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cmsserver.CmsRule;

@RunWith(RobolectricTestRunner.class)
public class PublicPlanetViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{appstyle:'publicplanet',contents:["
            + "{siteid:'10',handdata:{title:'Volunteers',color:'#ff0000',contentlistid:'77'}},"
            + "{handdata:{title:'Charity map',color:' ',url:'http://localhost/map'}},"
            + "{handdata:{title:'No colour'}}]}]}}");

    /**
     * Width matches the parent and height is set to the screen width, so a full-width view is
     * square.
     */
    static PublicPlanetView show(NewItem module) {
        return Feed.show(context -> {
            PublicPlanetView view = new PublicPlanetView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.height = ScreenUtils.getScreenWidth(context);
            view.setLayoutParams(params);
            return view;
        }, (view, list) -> view.setData(module));
    }

    @Test
    public void aPlanetOpensItsListOrItsPage() {
        PublicPlanetView view = show(Feed.load("home").get(0));
        ((View) findText(view, "Volunteers").getParent()).performClick();
        Intent started = Feed.started(view);
        assertEquals(TwentyFourMoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("77", started.getStringExtra("contentId"));
        assertEquals("Volunteers", started.getStringExtra("title"));
        // siteid comes from the content entry itself, outside handdata, yet is still passed on as
        // an extra.
        assertEquals("10", started.getStringExtra("siteid"));

        ((View) findText(view, "Charity map").getParent()).performClick();
        started = Feed.started(view);
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost/map", started.getStringExtra("url"));
    }

    @Test
    public void theCloudTurnsAndAPlanetWithoutColourOrTargetIsShownButOpensNothing() {
        PublicPlanetView view = show(Feed.load("home").get(0));
        View planet = (View) findText(view, "No colour").getParent();
        float x = planet.getTranslationX();
        float y = planet.getTranslationY();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Both coordinates are joined into one string, so the check fails only if neither x nor y
        // moved within 500 ms.
        assertNotEquals(x + "," + y, planet.getTranslationX() + "," + planet.getTranslationY());
        planet.performClick();
        // With no contentlistid and no url, the tap starts nothing.
        assertNull(Feed.started(view));
    }
}
