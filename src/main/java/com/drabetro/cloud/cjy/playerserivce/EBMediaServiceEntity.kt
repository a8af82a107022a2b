/*
 * Serializable EventBus message for the playback service: a command type and an optional URL,
 * either of which may be null.
 */
package com.drabetro.cloud.cjy.playerserivce

import com.drabetro.cloud.listener.AudioPlayerType

import java.io.Serializable

/**
 * service 播放器事件类型
 */
class EBMediaServiceEntity @JvmOverloads constructor(
    var cmdType: AudioPlayerType? = null,
    var url: String? = null
) : Serializable {

    override fun toString(): String {
        return "EBMediaServiceEntity{cmdType:$cmdType,url:$url},"
    }
}
