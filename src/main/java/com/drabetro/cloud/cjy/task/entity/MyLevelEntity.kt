package com.drabetro.cloud.cjy.task.entity

/**
 * The member's own level and the growth gathered so far.
 */
class MyLevelEntity {
    var level_name: String? = null
    var level_icon: String? = null
    var current_growth = 0
}
