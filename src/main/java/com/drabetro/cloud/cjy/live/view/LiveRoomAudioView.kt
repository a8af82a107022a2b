/*
 * Shows an audio bar with a play icon, a seek bar and a time label, kept in step with an audio
 * player through EventBus. While the view is attached to a window, EBAudioUIEntity events arrive
 * in updateAudioState, which sets the icon, the seek bar and the time text. Dragging the seek bar
 * posts a seek request back as an EBAudioServiceEntity.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.live.entity.MediaEntity
import com.drabetro.cloud.entities.EBAudioServiceEntity
import com.drabetro.cloud.entities.EBAudioUIEntity
import com.drabetro.cloud.listener.AudioPlayerType
import de.greenrobot.event.EventBus

class LiveRoomAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    private var audioPath: String? = null
    private var mediaEntity: MediaEntity? = null
    /**
     * Splits a count of seconds into hours, minutes and seconds, and drops the leading units that
     * are zero. For example, 3725 gives 1, 2 and 5, printed as three two-digit fields, while 75
     * prints only minutes 01 and seconds 15.
     */
    private fun formatTime(i: Int): String {
        val h = i / 60 / 60
        val m = i / 60 % 60
        val s = i % 60
        return if (h > 0) String.format("%02d″%02d″%02d″", h, m, s) else if (m > 0) String.format("%02d″%02d″", m, s) else String.format("%02d″", s)
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The string names the handler method, which is why updateAudioState carries @Keep and
        // must keep its name.
        EventBus.getDefault().register(this, "updateAudioState", EBAudioUIEntity::class.java)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterEventBus()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only the user's drags post a seek. Progress set from updateAudioState has fromUser
        // false, so it is not echoed back as a seek command.
        if (fromUser) EventBus.getDefault().post(EBAudioServiceEntity(AudioPlayerType.SERVICE_SEEK_TO, progress))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    @Keep
    fun updateAudioState(entity: EBAudioUIEntity) {
        // A null cmdType ends the handler without changing anything.
        when (entity.cmdType ?: return) {
            AudioPlayerType.SERVICE_PREPARING -> {
                audioPath = entity.audioPath
                // When the prepared path equals media_url, the icon is left as it is. A null path
                // always reaches the icon change.
                if (audioPath != null && audioPath == mediaEntity?.media_url) return
                findViewById<ImageView>(com.wondertek.cj_yun.R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
            }
            AudioPlayerType.SERVICE_AUDIO_OVER -> {
                audioPath = null
                // When playback ends, the path is cleared and progress resets to 0, while max
                // keeps its last value.
                findViewById<ImageView>(com.wondertek.cj_yun.R.id.audioPlayIconView).setImageResource(R.drawable.video_pause)
                val seekBar = findViewById<SeekBar>(com.wondertek.cj_yun.R.id.seekBar)
                seekBar.progress = 0
            }
            AudioPlayerType.SERVICE_UPDATE_NAME -> {
                val seekBar = findViewById<SeekBar>(com.wondertek.cj_yun.R.id.seekBar)
                // Max is set before progress, so the new position is clamped against the new
                // duration rather than the old one.
                seekBar.max = entity.duration
                seekBar.progress = entity.seekToPosition
                val timeView = findViewById<TextView>(com.wondertek.cj_yun.R.id.audioTimeView)
                // formatTime treats seekToPosition as seconds.
                timeView.text = formatTime(entity.seekToPosition)
            }
            else -> {}
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.live_shopping_live_room_audio_view, this)
        val layout = findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.audioLayout)
        // The background is a rounded rectangle with the DIMEN_17DP radius, filled with
        // color_DF1819.
        layout.background = ShapeUtils.createRectangleGradientDrawable(resources.getDimension(com.zt.player.R.dimen.DIMEN_17DP), ContextCompat.getColor(context, R.color.color_DF1819))
        val seekBar = findViewById<SeekBar>(com.wondertek.cj_yun.R.id.seekBar)
        seekBar.setOnSeekBarChangeListener(this)
    }
}
