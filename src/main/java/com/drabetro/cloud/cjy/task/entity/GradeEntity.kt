package com.drabetro.cloud.cjy.task.entity

import java.io.Serializable

/**
 * A level (grade): its name, icon, the growth it takes and its description (a level's gift).
 */
class GradeEntity : Serializable {
    var name: String? = null
    var icon_url: String? = null
    var growth = 0
    var desc: String? = null
}
