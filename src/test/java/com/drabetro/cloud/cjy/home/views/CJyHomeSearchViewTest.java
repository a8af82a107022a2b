/*
 * Builds CJyHomeSearchView after storing a start config in AppData, once with a white header and
 * red theme and once with neither. It checks the hint colour, the scan icon's drawable and where a
 * tap on the search box goes.
 */
package com.drabetro.cloud.cjy.home.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.SplashStartEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's search bar: its colours follow the header, its icon the theme; the box opens the search. */
@RunWith(RobolectricTestRunner.class)
public class CJyHomeSearchViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The config goes into AppData before the view is constructed, so each call builds a fresh
     * view on the new settings and makes it the activity's content.
     */
    private CJyHomeSearchView bar(String headerBg, String theme) {
        SplashStartEntity start = new SplashStartEntity();
        start.setConfig(new SplashStartEntity.Config());
        start.getConfig().setHeader_bg(headerBg);
        start.getConfig().setTheme(theme);
        AppData.getInstance().setSplashStartEntity(activity, start);
        CJyHomeSearchView view = new CJyHomeSearchView(activity);
        activity.setContentView(view);
        return view;
    }

    @Test
    public void barFollowsTheHeaderAndThemeAndOpensTheSearch() {
        CJyHomeSearchView white = bar("white", "red");
        // A white header gives a grey hint, 0xFFA0A0A0; without a header the hint is white,
        // 0xFFFFFFFF.
        assertEquals(0xFFA0A0A0, ((TextView) white.findViewById(R.id.search_hint)).getCurrentTextColor());
        Drawable icon = white.findViewById(R.id.tv_scan_icon).getBackground();
        // The red theme picks redtheme_scan for the scan icon's background.
        assertEquals(R.drawable.redtheme_scan, shadowOf(icon).getCreatedFromResId());
        white.findViewById(R.id.search_box).performClick();
        assertEquals(FiveSearchNewsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CJyHomeSearchView coloured = bar(null, null);
        assertEquals(0xFFFFFFFF, ((TextView) coloured.findViewById(R.id.search_hint)).getCurrentTextColor());
        // A listener set on the bar is called for a tap on the search box, with the box as its
        // view, so the tag lands on the box.
        coloured.setOnClickListener(v -> v.setTag("tapped"));
        coloured.findViewById(R.id.search_box).performClick();
        assertEquals("tapped", coloured.findViewById(R.id.search_box).getTag());
    }
}
