package app.broke.form

import android.view.View

/**
 * What the parts of the tip-off form tell it.
 */
interface BrokeFormActions {

    /** A tap on a picked media row's delete icon, at this adapter position (may be NO_POSITION). */
    interface ItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
