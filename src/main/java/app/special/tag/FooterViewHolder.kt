/*
 * Holds the footer row at the end of a tag section. Its icon is tinted once, with the colour given
 * when it is built, so bind() has nothing to update.
 */
package app.special.tag

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.sheke.R

class FooterViewHolder(view: View, private val tintColor: Int) :
    RecyclerView.ViewHolder(view) {
    private val iconView: ImageView

    init {
        iconView = itemView.findViewById(R.id.iconView)
        // The tint is fixed for each holder, so a later colour change only reaches footers created
        // after it.
        iconView.imageTintList = ColorStateList.valueOf(tintColor)
    }

    fun bind() {
    }
}
