/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout), a UI library that no
 * registry serves: told when a tab is tapped.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
