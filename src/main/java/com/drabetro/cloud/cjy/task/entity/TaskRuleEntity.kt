package com.drabetro.cloud.cjy.task.entity

/**
 * One points record: the task, when, and the points won or spent ("+5").
 */
class TaskRuleEntity {
    var task_name: String? = null
    var time_format: String? = null
    var operation: String? = null
}
