package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * A member's grade (level), as a commenter's passport carries it.
 */
class GradeEntity : Serializable {
    var name: String? = null
    var icon_url: String? = null
    var growth = 0
    var desc: String? = null
}
