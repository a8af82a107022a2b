/*
 * Holds one row of the media list: it finds the title text and delete icon once when built, bind()
 * shows the file name from a BrokeMediaIndex path, and getDeleteView() hands the icon to the
 * adapter so it can attach the click.
 */
package app.broke.form

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cj.yun.sheke.R
import com.drabetro.cloud.broken.entities.BrokeMediaIndex
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class BrokeFormViewHolder(view: View) :
    RecyclerViewWithHeaderFooter.BaseViewHolder(view) {
    private val titleView: TextView
    private val deleteView: ImageView

    init {
        titleView = view.findViewById(R.id.textView)
        deleteView = view.findViewById(R.id.iv_delete)
    }

    fun bind(index: BrokeMediaIndex) {
        val path = index.path
        // Shows only the file name, the last segment of the path
        val list = path.split("/").toTypedArray()
        // For "dir/clip.mp4" the parts are ["dir", "clip.mp4"] and the title becomes "clip.mp4". A
        // path that ends in "/" gives an empty title.
        if (list.size > 0) {
            titleView.text = list[list.size - 1]
        }
    }

    fun getDeleteView(): ImageView {
        return deleteView
    }
}
