/*
 * Contract a special page exposes: its fragment, refresh, scroll-to-top and a selection callback.
 */
package app.fragments;

import com.drabetro.cloud.base.BaseFragment;

/**
 * 专题页面接口定义
 */
public interface SpecialPage {

    BaseFragment getFragment();

    void refreshData();

    void scrollToTop();

    void onPageSelected2();
}
