/*
 * Runs the task centre screen from three server requests made once the views are set up: the
 * sign-in state, the points records and the member's unit. Tapping sign-in posts the sign-in, then
 * reloads both the sign-in state and the records. The sign-in state reload passes on the points
 * won, so it can show the success dialog. The unit row opens SelectUnitActivity, whose choice
 * comes back through EventBus to onUnitSelected. The registration made in initData is undone in
 * onDestroy.
 */
package com.drabetro.cloud.cjy.task.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.dialog.TaskDialogs
import app.task.rule.ui.TaskRuleAdapter
import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.utils.ToastUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.activities.IntegralMallActivity
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.task.entity.SignInfoEntity
import com.drabetro.cloud.cjy.task.entity.TaskRuleEntity
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity
import com.drabetro.cloud.cjy.task.learn.Unit as WorkUnit
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsListSubscriber
import com.drabetro.ctmediacloud.base.CmsSubscriber
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.task_center_activity.*

/**
 * The task centre: the daily sign-in (days signed in a row, the rule, the sign-in button), the
 * member's work unit (a tap chooses it), the way to the points mall and the member's points
 * records.
 */
class TaskCenterActivity : BaseActivity() {

    // Set in initView and filled by loadRecords, which runs only after initView.
    private lateinit var recordAdapter: TaskRuleAdapter

    override fun getLayoutId(): Int = R.layout.task_center_activity

    override fun initData(savedInstanceState: Bundle?) {
        // Registers the method named onUnitSelected for WorkUnit events. The string must match
        // that method's name below, or chosen units never arrive.
        EventBus.getDefault().register(this, "onUnitSelected", WorkUnit::class.java)
    }

    override fun initView() {
        titleView.setTitle(R.string.task_center)
        signInBtn.setOnClickListener(this)
        unitTV.setOnClickListener(this)
        mallTV.setOnClickListener(this)
        // Shows the unselected text until the server reports a unit, and keeps it if that fetch
        // fails.
        showUnit(null)
        recordAdapter = TaskRuleAdapter(this)
        recordList.layoutManager = LinearLayoutManager(this)
        recordList.adapter = recordAdapter
    }

    override fun afterViewInit() {
        // Passing 0 points shows the sign-in state without the success dialog on the first load.
        loadSignInfo(0)
        loadRecords()
        LearnHelper.fetchAccountUnit(this, object : CmsSubscriber<String?>(this) {
            override fun onSuccess(unit: String?) {
                showUnit(unit)
            }

            // A failed unit fetch is ignored, leaving the unselected text in place.
            override fun onFailure(error: String?) {
            }
        })
    }

    override fun onClick(v: View) {
        if (v == signInBtn) {
            signIn()
        } else if (v == unitTV) {
            startActi(SelectUnitActivity::class.java)
        } else if (v == mallTV) {
            startActi(IntegralMallActivity::class.java)
        }
    }

    /** The unit chosen in SelectUnitActivity. */
    fun onUnitSelected(unit: WorkUnit) {
        showUnit(unit.name)
        TaskDialogs.showSelectUnitSuccessDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so that no further unit events reach this finished activity.
        EventBus.getDefault().unregister(this)
    }

    private fun showUnit(unit: String?) {
        // A null or empty unit falls back to the unselected string inside the my_unit format.
        unitTV.text = getString(R.string.my_unit, if (unit.isNullOrEmpty()) getString(R.string.unit_unselected) else unit)
    }

    /** Shows the sign-in state; after a sign-in that won integral points, the success dialog too. */
    private fun loadSignInfo(integral: Int) {
        CTMediaCloudRequest.getInstance().requestSignInfo(AccountUtils.getMemberId(this), SignInfoEntity::class.java,
            object : CmsSubscriber<SignInfoEntity>(this) {
                override fun onSuccess(info: SignInfoEntity?) {
                    // A null body leaves the sign-in views as they were.
                    if (info == null) return
                    signDaysTV.text = getString(R.string.sign_in_num_day, info.count)
                    signNoteTV.text = info.note
                    signInBtn.setText(if (info.signed) R.string.signed_in else R.string.sign_in)
                    // Once the server reports signed, the button is disabled so no second sign-in
                    // can be sent from it.
                    signInBtn.isEnabled = !info.signed
                    // Only a reload after a sign-in that won points shows the dialog. For example,
                    // a sign-in returning 5 shows the day count and 5, while the 0 from
                    // afterViewInit shows none.
                    if (integral > 0) {
                        TaskDialogs.showSignInSuccessDialog(this@TaskCenterActivity, info.count, integral)
                    }
                }

                override fun onFailure(error: String?) {
                }
            })
    }

    private fun signIn() {
        // The body is read as a boxed Integer holding the points won, which may be null.
        CTMediaCloudRequest.getInstance().memberSignIn(AccountUtils.getMemberId(this), Int::class.javaObjectType,
            object : CmsSubscriber<Int>(this) {
                override fun onSuccess(integral: Int?) {
                    // A null result counts as 0, which refreshes the state without the dialog. The
                    // records reload so the new entry appears.
                    loadSignInfo(integral ?: 0)
                    loadRecords()
                }

                override fun onFailure(error: String?) {
                    // Only sign-in failures are shown to the user; the state, records and unit
                    // requests fail silently.
                    ToastUtils.show(this@TaskCenterActivity, error)
                }
            })
    }

    private fun loadRecords() {
        CTMediaCloudRequest.getInstance().requestIntegralRecord(AccountUtils.getMemberId(this), TaskRuleEntity::class.java,
            object : CmsListSubscriber<TaskRuleEntity>(this) {
                override fun onSuccess(records: MutableList<TaskRuleEntity>?) {
                    recordAdapter.setList(records)
                }

                override fun onFailure(error: String?) {
                }
            })
    }
}
