package com.drabetro.cloud.rongjun.code.entity

import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.rongjun.code.PersonAttr
import java.io.Serializable

/**
 * The veterans' service setting: the person attributes and districts of the form, and the news
 * item of the business entry (none when content is null).
 */
class RongJunSettingEntity : Serializable {
    var types: List<PersonAttr> = ArrayList()
    var districts: List<District>? = null
    var content: NewItem? = null

    class District : Serializable {
        var name: String? = null
    }
}
