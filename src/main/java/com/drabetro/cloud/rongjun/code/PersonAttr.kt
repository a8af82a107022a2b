package com.drabetro.cloud.rongjun.code

import java.io.Serializable

/**
 * A person attribute of a veteran (from the setting's types). value is what the form submits,
 * selected is the tick in the select dialog, and needTime 1 asks for the enlistment and retirement
 * dates.
 */
class PersonAttr : Serializable {
    var title: String = ""
    var value: String? = null
    var selected: Boolean = false
    var needTime: Int = 0
}
