package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.fragments.FiveNewsContainers;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TabItemGroup;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.List;

/**
 * The home: bottom tabs from the menus that the server answers, each showing its menu's page (a
 * channel container, or the web page of a "link" menu). The extra "outside_menuEntity" (a menu
 * that a module links to) opens the tab of that menu.
 */
public abstract class HomeAppFiveActivity extends BaseFragmentActivity implements TabItemGroup.OnItemChangeListener {

    /** The header hides its logo row; the app draws its own header. */
    protected boolean hideLogoLayout;
    protected boolean customHeaderEnabled = true;
    protected TabItemGroup tabBar;
    /** The menus loaded from the server. */
    protected SplashMenuEntity menuEntity;
    /** The menu whose tab is shown. */
    protected MenuEntity mEntity = new MenuEntity();
    private MenuChildEntity outsideMenu;
    private BaseFragment currentFragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        outsideMenu = (MenuChildEntity) getIntent().getSerializableExtra("outside_menuEntity");
    }

    @Override
    protected void initView() {
        tabBar = findView(R.id.tabBar);
        tabBar.setOnItemChangeListener(this);
        findView(R.id.iv_entrance_callera).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestMenus("home", SplashMenuEntity.class, new CmsSubscriber<SplashMenuEntity>(this) {
            @Override
            public void onSuccess(SplashMenuEntity result) {
                menuEntity = result;
                onMenuLoaded();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(activity, getString(R.string.load_fail));
            }
        });
    }

    /** Makes a tab per menu and shows the first one, or the one of outside_menuEntity. */
    protected void onMenuLoaded() {
        List<MenuEntity> menus = menuEntity.getMenu();
        if (menus == null || menus.isEmpty()) {
            return;
        }
        View centerTab = findView(R.id.centerTabView);
        centerTab.setVisibility(centerTab.getTag() != null ? View.VISIBLE : View.GONE);
        int selected = 0;
        for (int i = 0; i < menus.size(); i++) {
            tabBar.addItem(menus.get(i), i);
            if (outsideMenu != null && holds(menus.get(i), outsideMenu.getMenuid())) {
                selected = i;
            }
        }
        tabBar.selectItem(selected);
        updateTabState(null, selected, menus.get(selected));
    }

    private static boolean holds(MenuEntity menu, int menuId) {
        if (menu.getMenuid() == menuId) {
            return true;
        }
        if (menu.getSubmenu() != null) {
            for (MenuChildEntity child : menu.getSubmenu()) {
                if (child.getMenuid() == menuId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMenuSelected(LinearLayout view, int position, MenuEntity menu) {
        updateTabState(view, position, menu);
    }

    @Override
    public void onTabItemRefresh() {
    }

    /** Shows the page of the menu at idx (kept under the menu's id, so it keeps its state). */
    protected void updateTabState(LinearLayout tabLayout, int idx, MenuEntity menu) {
        if (menu == null) {
            return;
        }
        mEntity = menu;
        FragmentManager fragmentManager = getSupportFragmentManager();
        BaseFragment page = (BaseFragment) fragmentManager.findFragmentByTag("" + menu.getMenuid());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (page == null) {
            Bundle arguments = new Bundle();
            if ("link".equals(menu.getType())) {
                page = new LinkFragment();
                arguments.putString("url", menu.getUrl());
            } else {
                page = new FiveNewsContainers();
                arguments.putInt("position", idx);
                arguments.putSerializable("entity", menu);
            }
            page.setArguments(arguments);
            transaction.add(R.id.home_content, page, "" + menu.getMenuid());
        }
        if (currentFragment != null && currentFragment != page) {
            transaction.hide(currentFragment);
        }
        transaction.show(page).commitAllowingStateLoss();
        currentFragment = page;
    }

    @Override
    public void onClick(View v) {
    }
}
