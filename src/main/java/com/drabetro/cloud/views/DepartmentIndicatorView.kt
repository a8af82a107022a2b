/*
 * Builds a horizontal row of equal-width text tabs, one per department type of a NewItem, and
 * tracks which tab is selected. setItem rebuilds the children and resets the selection to the
 * first tab. onClick reads the tab's index from its tag, restyles every tab and notifies
 * onTabClickListener. Selected tabs get white text on a rounded theme-colored background; the
 * others get theme-colored text on white.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.NewItem
import com.zt.player.R

class DepartmentIndicatorView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {
    private val themeColor by lazy {
        ActivityUtils.getThemeColor(mContext)
    }
    private val radius by lazy {
        resources.getDimension(R.dimen.DIMEN_10DP)
    }

  init {
      orientation=HORIZONTAL
  }
    var currentItem = 0
    /**
     * The index must point to a TextView child, and every child that setItem adds is one.
     */
    private fun updateTabStyle(index: Int, selected: Boolean) {
        val tv = getChildAt(index) as TextView
        if(selected){
            tv.setTextColor(Color.WHITE)
            tv.background= ShapeUtils.createRectangleGradientDrawable(radius, themeColor)
        }else{
            tv.setTextColor(themeColor)
            tv.setBackgroundColor(Color.WHITE)
        }
    }
    private fun updateAllTabs(){
       for (index in 0 until childCount){
           updateTabStyle(index,currentItem==index)
       }
    }

    var onTabClickListener:OnTabClickListener?=null

    fun setItem(item: NewItem?){
        val departmentTypes=item?.departmentTypes
        // Tabs are only shown when there is more than one department type
        if(departmentTypes.isNullOrEmpty()||departmentTypes.size<=1){
            visibility= View.GONE
            return
        }
        visibility= View.VISIBLE
        // The selection resets to the first tab before rebuilding, so an earlier selection never
        // carries over to a new item.
        currentItem=0
        removeAllViews()
        departmentTypes.forEachIndexed { index, departmentType ->
            val tv=TextView(mContext)
            tv.text=departmentType.name
            tv.gravity=Gravity.CENTER
            tv.setOnClickListener(this)
            // The tag holds the position that onClick reads back; for example, the third tab holds
            // 2.
            tv.tag=index
            // A width of 0 with weight 1 splits the row evenly, so three types each get a third.
            val lp=LayoutParams(0, LayoutParams.MATCH_PARENT)
            lp.weight=1.0f
            addView(tv,lp)

        }
        updateAllTabs()
    }

    override fun onClick(v: View?) {
        val tag=v?.tag as Int
        // Clicking the already selected tab does nothing and does not notify the listener.
        if(tag==currentItem) return
        currentItem=tag
        updateAllTabs()
        onTabClickListener?.onTabSelected(currentItem)
    }

   interface OnTabClickListener{
       fun onTabSelected(position:Int)
   }
}
