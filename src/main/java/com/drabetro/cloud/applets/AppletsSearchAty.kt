/*
 * Searches applets by the text typed into the search field and lists the results. Pressing Enter
 * sends the trimmed text as the query through fetchAllApplets with empty type and domain filters,
 * and each response replaces the whole list. Tapping a result opens LinkActivity with the applet
 * id, the same way AllAppletsAty does.
 */
package com.drabetro.cloud.applets

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber

import kotlinx.android.synthetic.main.applets_search_layout.*

class AppletsSearchAty : BaseActivity() {

    private lateinit var listAdapter: AppletListAdapter


    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.applets_search_layout
    }

    override fun initView() {
        iv_back.setOnClickListener(this)
        // Returning false leaves the key event unconsumed, so the field still handles Enter itself
        // after the search starts.
        et_applets_search.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                searchApplets()
            }
            return@setOnKeyListener false
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        listAdapter = AppletListAdapter()
        rv_applets.layoutManager = LinearLayoutManager(this)
        rv_applets.adapter = listAdapter
        listAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The cast holds because this listener is only set on listAdapter, and position
                // indexes its current data.
                val entity = adapter as AppletListAdapter
                val item = entity.data[position]
                val intent = Intent(this@AppletsSearchAty, LinkActivity::class.java)
                intent.putExtra("appletId", item.id)
                intent.putExtra("applet", true)
                this@AppletsSearchAty.startActivity(intent)
            }
        })
    }

    private fun searchApplets() {
        CTMediaCloudRequest.getInstance()
            .fetchAllApplets(
                "", "", et_applets_search.text.trim().toString(), "", 1,
                50, AppletsEntity::class.java, object : CmsSubscriber<AppletsEntity>(this@AppletsSearchAty) {
                    override fun onSuccess(entity: AppletsEntity?) {
                        // A null entity or null list leaves the previous results on screen.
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
        }
    }

    override fun afterViewInit() {
    }
}
