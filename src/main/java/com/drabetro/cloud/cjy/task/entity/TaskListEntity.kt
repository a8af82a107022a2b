package com.drabetro.cloud.cjy.task.entity

/**
 * The member's tasks of one type.
 */
class TaskListEntity {
    var list: List<TaskEntity>? = null
}
