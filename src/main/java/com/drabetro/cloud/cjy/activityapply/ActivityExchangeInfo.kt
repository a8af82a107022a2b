package com.drabetro.cloud.cjy.activityapply

/**
 * The redemption code issued for an approved sign-up; the whole object is what its QR code holds.
 */
class ActivityExchangeInfo {
    var exchange_code: String? = null
}
