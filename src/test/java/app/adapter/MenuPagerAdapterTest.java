/*
 * Feeds twelve parsed menus into MenuPagerAdapter2 and MenuPagerAdapter. It checks, by simple
 * class name, which fragment each position builds, plus some of the arguments and page logos
 * passed on. The menu JSON covers link, news with a submenu, short video, several app ids,
 * subscriptions, an entry menu, media, a menu with a new icon and one with no type.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.MenuChildEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel pagers make each menu's page by its type. */
@RunWith(RobolectricTestRunner.class)
public class MenuPagerAdapterTest {

    /**
     * Twelve menus: the last has no type, and MenuPagerAdapter2 builds no page for it, so the
     * expected list holds eleven names.
     */
    private static final String MENUS = "[{name:'Web',type:'link',url:'https://m.example/w'},"
            + "{name:'Sub',type:'news',submenu:[{name:'Child',type:'news'}]},{name:'Clips',type:'news',isshortvideo:1},"
            + "{name:'Applets',type:'app',appid:10602},{name:'Veterans',type:'app',appid:1510},{name:'Accounts',type:'app',appid:308},"
            + "{name:'Follow',type:'subscriptions'},{name:'Home',type:'news',is_enter_menu:true},{name:'Titled',type:'app',appid:10003},"
            + "{name:'Media',type:'media',menuid:9},{name:'Plain',type:'news',newiconenable:true,newicon:'https://m.example/i.png'},{name:'None'}]";

    /**
     * Collects the class name of the fragment built at each position, which is what the assertions
     * compare.
     */
    private static List<String> pages(MenuPagerAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void eachMenuTypeGetsItsPageAndAMenuWithoutTypeNone() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        List<MenuChildEntity> menus = JSON.parseArray(MENUS, MenuChildEntity.class);
        // "home" is the page-source prefix: the link page below receives "home/Web", which is the
        // prefix, a slash and the menu name.
        MenuPagerAdapter2 strip = new MenuPagerAdapter2(fm, menus, "home", null);
        assertEquals(java.util.Arrays.asList("LinkFragment", "SubmenuFragment", "ShortVideoFragment", "AppletsFragment",
                "RongJunCodeHomeFragment", "ChangjiangFragment", "CalleraSubscriptionsFragment", "CjyHomeNewsFragment",
                "TitledFragment", "MediaFragment", "GenericMenuFragment"), pages(strip));
        assertEquals("https://m.example/w", strip.getItem(0).getArguments().getString("url"));
        assertEquals("home/Web", strip.getItem(0).getArguments().getString("pageSource"));
        // The subscriptions page at position 6 receives show "block", and the app menu with appid
        // 10003 gets its menu name as its title.
        assertEquals("block", strip.getItem(6).getArguments().getString("show"));
        assertEquals("Titled", strip.getItem(8).getArguments().getString("title"));
        // The media menu's menuid 9 is passed on as the int argument menu_id.
        assertEquals(9, strip.getItem(9).getArguments().getInt("menu_id"));
        // A menu with newiconenable and a newicon uses that icon as its page logo; one without
        // gets an empty string rather than null.
        assertEquals("https://m.example/i.png", strip.getPageLogo(10));
        assertEquals("", strip.getPageLogo(0));
        // the plain pager gives a menu of no special type its default page
        assertEquals("DefaultMenuFragment", pages(new MenuPagerAdapter(fm, menus, "", null)).get(10));
    }
}
