package com.drabetro.cloud.callera.views;

import static cmsserver.Screens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.NewItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cmsserver.CmsRule;
import cmsserver.Screens;

/**
 * The "publicitemgroup" module lists its groupItems in an inner RecyclerView, each row with a
 * title and published time. Tapping a row opens a screen whose intent holds that item's url. The
 * module is fetched through Feed.load and shown as the only row of a feed list through Feed.show.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleGroupViewTest {

    @Rule
    public CmsRule cms = new CmsRule("{contents:{home:[{appstyle:'publicitemgroup',groupItems:["
            + "{contentid:'31',title:'Clean the river',published:'08:00',url:'http://localhost/31'},"
            + "{contentid:'32',title:'Visit the elderly',published:'09:00',url:'http://localhost/32'}]}]}}");

    @Test
    public void theGroupListsItsItemsAndARowOpensItsPage() {
        NewItem module = Feed.load("home").get(0);
        ModuleGroupView view = Feed.show(context -> {
            ModuleGroupView group = new ModuleGroupView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(7, 2, 7, 2);
            group.setLayoutParams(params);
            return group;
        }, (group, list) -> group.bindData(module, list));
        RecyclerView rows = view.findViewById(R.id.recycler_group);
        assertNotNull(findText(rows, "Clean the river"));
        // The published time of the second item must also be shown.
        assertNotNull(findText(rows, "09:00"));

        Screens.tapRow(rows, "Visit the elderly");
        Intent started = Feed.started(view);
        // The url extra must come from the tapped item, the second one, not the first.
        assertEquals("http://localhost/32", started.getStringExtra("url"));
    }
}
