package com.drabetro.cloud.cjy.task.learn

/**
 * The work units a member may join.
 */
class UnitData {
    var list: List<Unit>? = null
}
