package com.drabetro.cloud.rongjun.code.entity

/**
 * The member's certification status: state -1 none, 0 pending, 1 passed, 2 refused (with reason).
 */
class RongJunCommonEntity {
    var state: Int? = null
    var reason: String? = null
}
