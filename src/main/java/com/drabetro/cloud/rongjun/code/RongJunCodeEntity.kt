package com.drabetro.cloud.rongjun.code

/**
 * The member's veteran code: name, number and the QR image's url.
 */
class RongJunCodeEntity {
    var name: String? = null
    var number: String? = null
    var url: String? = null
}
