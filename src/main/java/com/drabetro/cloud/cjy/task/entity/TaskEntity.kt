package com.drabetro.cloud.cjy.task.entity

/**
 * A member task; posted on EventBus when a task is completed.
 */
class TaskEntity {
    var icon: String? = null
    var name: String? = null
    var growth: String = ""
    var accomplished = false

    fun isAccomplished(): Boolean = accomplished
}
