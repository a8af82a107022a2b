/*
 * Lists applets under a column of domain tabs and opens the tapped applet. The tab list starts
 * with one built-in entry, and server domains are then appended to the shared domainList. Tapping
 * a tab rewrites type and domainId, marks only that tab selected and refetches the applets, which
 * replace the whole lower list. The search row opens AppletsSearchAty, and an applet row opens
 * LinkActivity.
 */
package com.drabetro.cloud.applets

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.pelvelia.PageUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

import kotlinx.android.synthetic.main.aty_applets_all.*

class AllAppletsAty : BaseActivity() {

    private lateinit var listAdapter: AppletListAdapter
    private lateinit var domainAdapter: AppletsDomainAdapter
    private val domainList = ArrayList<AppletDomainEntity.AppletDomainItem>()
    // Request filters read by fetchApplets: "1" with an empty domainId asks for the built-in tab,
    // while an empty type with a domain id asks for that domain.
    private var type = "1"
    private var domainId = ""


    override fun initData(savedInstanceState: Bundle?) {
        PageUtils.setStatusBar(activity, Color.WHITE, true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.aty_applets_all
    }

    override fun initView() {
        iv_back.setOnClickListener(this)
        rl_search.setOnClickListener(this)
        // The built-in entry must be added before fetchDomains appends server domains, so that
        // position 0 in the click handler stays this entry.
        domainList.add(
            AppletDomainEntity.AppletDomainItem().apply {
                id = "0"
                value = "\u63a8\u8350"
                isSelected = true
            }
        )
        initRecyclerViews()
    }

    override fun afterViewInit() {
        fetchDomains()
        fetchApplets()
    }


    private fun fetchDomains() {
        CTMediaCloudRequest.getInstance()
            .fetchAppletsDomain(AppletDomainEntity::class.java, object : CmsSubscriber<AppletDomainEntity>(this) {
                override fun onSuccess(entity: AppletDomainEntity?) {
                    entity?.list?.let {
                        // Server domains go after the built-in entry, and a second call would
                        // append them again.
                        if (it.isNotEmpty()) domainList.addAll(it)
                    }
                    domainAdapter.setList(domainList)
                }

                override fun onFailure(msg: String?) {

                }
            })
    }

    private fun initRecyclerViews() {
        domainAdapter = AppletsDomainAdapter()
        rv_domain.layoutManager = LinearLayoutManager(this)
        rv_domain.adapter = domainAdapter
        domainAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The first entry is the built-in recommended tab
                if (position == 0) {
                    type = "1"
                    domainId = ""
                } else {
                    type = ""
                    // Positions map straight into domainList because the adapter is given that
                    // same list.
                    domainId = domainList[position].id
                }
                // Exactly one entry ends up selected: tapping position 2 clears 0 and 1 and sets
                // 2, so the adapter draws a single underline.
                for (i in 0 until domainList.size) {
                    domainList[i].isSelected = (i == position)
                }
                domainAdapter.notifyDataSetChanged()
                fetchApplets()
            }
        })
        domainAdapter.setList(domainList)

        listAdapter = AppletListAdapter()
        rv_applets.layoutManager = LinearLayoutManager(this)
        rv_applets.adapter = listAdapter
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast holds because this listener is only set on listAdapter.
                val entity = adapter as AppletListAdapter
                val item = entity.data[position]
                val intent = Intent(this@AllAppletsAty, LinkActivity::class.java)
                // LinkActivity gets the applet id plus a flag marking the link as an applet.
                intent.putExtra("appletId", item.id)
                intent.putExtra("applet", true)
                this@AllAppletsAty.startActivity(intent)
            }
        })
    }

    private fun fetchApplets() {
        // Each call uses the fixed paging arguments 1 and 50 and replaces the whole list with the
        // response, and no later page is requested.
        CTMediaCloudRequest.getInstance()
            .fetchAllApplets(
                "", type, "", domainId, 1,
                50, AppletsEntity::class.java, object : CmsSubscriber<AppletsEntity>(this@AllAppletsAty) {
                    override fun onSuccess(entity: AppletsEntity?) {
                        entity?.let {
                            it.list?.let { it1 -> listAdapter.setList(it1) }
                        }
                    }

                    override fun onFailure(msg: String?) {

                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.rl_search -> startActivity(Intent(this, AppletsSearchAty::class.java))
        }
    }
}
