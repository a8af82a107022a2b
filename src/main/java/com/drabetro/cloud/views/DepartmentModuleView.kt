/*
 * Inflates a vertical layout of a DepartmentIndicatorView tab row, a DepartmentView and a bottom
 * line, and keeps them in step with one NewItem. setItem stores the item, fills the tabs, becomes
 * their listener and shows the first department type. onTabSelected then shows the type at the
 * chosen position.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.cj.yun.sheke.R
import com.drabetro.cloud.entities.NewItem

class DepartmentModuleView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), DepartmentIndicatorView.OnTabClickListener {
    private var item:NewItem?=null
    init {
        orientation= VERTICAL
        val inflate=LayoutInflater.from(mContext)
        inflate?.inflate(R.layout.view_department_module_layout,this)

    }
    /**
     * Runs only after setItem, which stores item and registers this view as the tab listener.
     */
    override fun onTabSelected(position: Int) {
        val departmentView=findViewById<DepartmentView>(com.wondertek.cj_yun.R.id.departmentView)
        val entity=item?.departmentTypes?.get(position)
        departmentView.setData(entity)
    }

    fun setItem(item:NewItem?){
        // A single department type still shows this module, while the indicator hides itself and
        // only the first type appears.
        if(item==null||item.departmentTypes.isNullOrEmpty()){
            visibility=View.GONE
            return
        }
        this.item=item
        visibility=View.VISIBLE
        val divider=findViewById<DepartmentIndicatorView>(com.wondertek.cj_yun.R.id.departmentIndicatorView)
        divider.setItem(item)
        divider.onTabClickListener=this
        val departmentView=findViewById<DepartmentView>(com.wondertek.cj_yun.R.id.departmentView)
        departmentView.setData(item.departmentTypes?.get(0))
        val bottomLine=findViewById<View>(com.wondertek.cj_yun.R.id.bottomLine)
        bottomLine.visibility=if(item.isBottomVisible) View.VISIBLE else View.GONE

    }
}
