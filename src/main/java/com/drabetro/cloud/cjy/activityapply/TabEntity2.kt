/*
 * Supplies a tab title for a CustomTabEntity tab layout. Both icon ids stay 0 because nothing in
 * the class ever assigns them.
 */
package com.drabetro.cloud.cjy.activityapply

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity2(private val title: String) : CustomTabEntity {
    private var selectedIcon: Int = 0
    private var unselectedIcon: Int = 0

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }
}
