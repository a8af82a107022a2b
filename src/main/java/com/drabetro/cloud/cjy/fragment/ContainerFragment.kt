/*
 * Hosts an AskQuestionFragment in its container and swaps in a new one each time an EBAskEntity
 * event arrives. The handler is registered with EventBus by the method name
 * "afterAskSubmitSuccess" in initData and unregistered in onDestroy. That lookup by name is why
 * the method carries @Keep.
 */
package com.drabetro.cloud.cjy.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import app.consult.fragment.AskQuestionFragment
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.entity.EBAskEntity
import com.mobile.auth.R
import de.greenrobot.event.EventBus

class ContainerFragment : BaseFragment() {
    override fun getLayoutId(): Int = com.cj.yun.sheke.R.layout.cjy_spe_ask_container_fragment

    override fun initView(view: View) {
        val fragment = AskQuestionFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.container, fragment)
        // Allowing state loss lets the commit go through even after the state is saved; such a
        // transaction may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onClick(view: View) {
    }

    override fun afterViewInit() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this, "afterAskSubmitSuccess", EBAskEntity::class.java)
    }

    @Keep
    fun afterAskSubmitSuccess(entity: EBAskEntity) {
        val fragment = AskQuestionFragment()
        val transaction = childFragmentManager.beginTransaction()
        // Replacing rather than adding keeps a single question fragment in the container after
        // each submission.
        transaction.replace(R.id.container, fragment)
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
