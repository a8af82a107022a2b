/*
 * Serializable holder of one flag, state, which defaults to false.
 */
package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

class EBLiveCommentEntity(
    /**
     * 是否有评论
     * true:有
     * false:没有
     */
    var state: Boolean = false
) : Serializable
