package com.drabetro.cloud.cjy.task.entity

/**
 * A setting of the level page; value is its header picture's url.
 */
class MyLevelSettingEntity {
    var value: String? = null
}
