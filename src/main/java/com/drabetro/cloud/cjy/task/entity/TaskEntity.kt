package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * A growth task: its icon, name, the growth it gives and whether the member has done it.
 */
class TaskEntity : Serializable {
    var icon: String? = null
    var name: String? = null
    var growth: String = ""
    var accomplished = false

    fun isAccomplished(): Boolean = accomplished
}
