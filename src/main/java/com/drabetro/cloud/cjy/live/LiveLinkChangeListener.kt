/*
 * Stateless singleton link-fragment listener that ignores every view change.
 */
package com.drabetro.cloud.cjy.live

import com.drabetro.cloud.fragments.LinkFragment

object LiveLinkChangeListener : LinkFragment.ViewChangeListener {
    override fun onViewChanged() {
    }
}
