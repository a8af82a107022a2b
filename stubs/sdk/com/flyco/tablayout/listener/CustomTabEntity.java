/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), a UI library that
 * no registry serves: one tab's title and its selected and unselected icons.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
