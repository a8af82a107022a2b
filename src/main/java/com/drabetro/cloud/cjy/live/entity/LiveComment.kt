/*
 * Serializable model of one live-room comment, holding author, content, publish time and
 * top/perfect flags, with replied nesting the comment it answers.
 */
package com.drabetro.cloud.cjy.live.entity

import java.io.Serializable

class LiveComment : Serializable {

    private val serialVersionUID = -882157939055544600L
    var avatar: String? = null
    var id: String? = null
    var live_id: String? = null
    var name: String? = null
    var content: String? = null
    var published_format: String? = null
    var published: Long = 0
    var created_at: String? = null
    var reply_id: String? = null
    var is_top: Int = 0
    var is_perfect: Int = 0
    var replied: LiveComment? = null
    var member_id: String? = null

    /**
     * These setters take a nullable Int and map null to 0, so the flag always stays numeric.
     */
    fun setIs_perfect(is_perfect: Int?) {
        this.is_perfect = is_perfect ?: 0
    }

    fun setIs_top(is_top: Int?) {
        this.is_top = is_top ?: 0
    }
}
