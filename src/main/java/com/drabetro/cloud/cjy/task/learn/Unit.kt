package com.drabetro.cloud.cjy.task.learn

/**
 * A work unit a member may join; check marks the one chosen.
 */
class Unit {
    var id: String? = null
    var name: String? = null
    var check = false
}
