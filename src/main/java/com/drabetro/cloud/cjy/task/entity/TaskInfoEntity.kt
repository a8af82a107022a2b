/*
 * Serializable holder for a background string and two boolean flags, signShow and taskShow.
 */
package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

class TaskInfoEntity : Serializable {
    var background: String? = null
    var signShow = false
    var taskShow = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
