/*
 * Stand-in for ViewPagerIndicator's IconPagerAdapter (com.viewpagerindicator), a UI library that no
 * registry serves: the adapter of a pager whose tabs may show an icon, as the app's pagers give it
 * (the icon's address, empty for none, and its width-to-height ratio).
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {

    String getPageLogo(int index);

    float getLogoRatio(int index);

    int getCount();
}
