package com.drabetro.cloud.cjy.task.entity

/**
 * The member's level, the next level (none at the top) and, when the member has just gone up, the
 * new level.
 */
class LevelEntity {
    var my_level: MyLevelEntity? = null
    var next_level: GradeEntity? = null
    var is_upgraded: Upgraded? = null

    class Upgraded {
        var status = false
        var info: GradeEntity? = null
    }
}
