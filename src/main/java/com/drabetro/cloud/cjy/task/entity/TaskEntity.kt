package com.drabetro.cloud.cjy.task.entity

/**
 * A member task; posted on EventBus when a task is completed.
 */
class TaskEntity
