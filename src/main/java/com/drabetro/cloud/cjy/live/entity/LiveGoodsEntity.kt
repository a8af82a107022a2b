package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

/** A goods of a live room. */
class LiveGoodsEntity : Serializable {
    var thumb: String? = null
    var title: String? = null
    var price: String? = null
}
