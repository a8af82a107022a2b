/*
 * Holds a tag section's header row. bind() shows the tag name and replaces the background of
 * tagBGView with a left-to-right gradient that starts from the colour given when the holder is
 * built.
 */
package app.special.tag

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.SpecialItemListEntity

class TagHeaderViewHolder(view: View, private val color: Int) :
    RecyclerView.ViewHolder(view) {
    private val backgroundView: View = itemView.findViewById(R.id.tagBGView)
    private val tagView: TextView

    init {
        tagView = itemView.findViewById(R.id.tagView)
    }

    fun bind(entity: SpecialItemListEntity.TagListEntity?) {
        tagView.text = entity?.tag
        // Background fades from the tag colour to transparent
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(color, 0)
        )
        // A new drawable is made on every bind, so no two headers share one drawable's state.
        backgroundView.background = gradientDrawable
    }
}
