/*
 * Serializable holder for sign-in data: a count, two flags, a note and a list of TaskEntity rules.
 */
package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

class SignInfoEntity : Serializable {
    var count = 0
    var state = false
    var signed = false
    var note: String? = null
    var rule: List<TaskEntity>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
