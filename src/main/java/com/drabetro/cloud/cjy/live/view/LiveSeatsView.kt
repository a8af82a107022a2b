/*
 * Builds one inflated item per seat, in a row or a column. Each item gets the seat's thumb through
 * ImageLoader and a label numbered from 1. Tapping an item marks it as the only selected child,
 * then passes the item and its seat to the callback given to setCallBack. Each setSeats call
 * rebuilds all the children from scratch, so any earlier selection is lost.
 */
package com.drabetro.cloud.cjy.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.entity.Seat
import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The streams (seats) of a live room, in a row or a column, each with its picture and number; a
 * tap picks the seat and tells the callback.
 */
class LiveSeatsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Stays null until setCallBack is called; a tap before then only changes the selection.
     */
    private var callBack: ((View, Seat) -> Unit)? = null

    fun setSeats(seats: List<Seat>?, vertical: Boolean) {
        orientation = if (vertical) VERTICAL else HORIZONTAL
        // Clears the previous seats first, so a null or empty list leaves the view with no
        // children.
        removeAllViews()
        seats?.forEachIndexed { index, seat ->
            val item = LayoutInflater.from(context).inflate(R.layout.live_shopping_seat_item_view, this, false)
            ImageLoader.getInstance().displayImage(seat.thumb, item.findViewById<ImageView>(R.id.seatThumbView), ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            // Seat labels count from 1: the seat at index 0 shows number 1, and the third seat
            // shows 3.
            item.findViewById<TextView>(R.id.seatNameView).text = context.getString(R.string.live_seat_name, index + 1)
            item.setOnClickListener { v ->
                for (i in 0 until childCount) getChildAt(i).isSelected = getChildAt(i) === v
                callBack?.invoke(v, seat)
            }
            addView(item)
        }
    }

    fun setCallBack(callBack: (View, Seat) -> Unit) {
        this.callBack = callBack
    }
}
