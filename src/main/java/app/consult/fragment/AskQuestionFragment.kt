/*
 * Hosts a paged question flow in a SlideViewPager and keeps a three-label step header in sync with
 * the visible page. The pages are DepartmentFragment, QuestionFillFragment and
 * QuestionSubmitFragment, and the first of these is left out when the zhuiwen flag is set.
 * initData reads the department and the flag from arguments, initView attaches the pager adapter
 * and writes the shared AskQuestionActivity.TYPE_* page numbers, and afterViewInit builds the page
 * list, so the code needs that order. This fragment is the step listener of every page: a page
 * calls next to advance, and each page change carries the upload entity forward.
 */
package app.consult.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.common.adapter.ConsultPagerAdapter
import app.common.listener.QuestionStepListener
import app.question.fragment.DepartmentFragment
import app.question.fragment.QuestionFillFragment
import app.question.fragment.QuestionSubmitFragment
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.BaseFragmentActivity
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity
import com.drabetro.cloud.consult.entity.ConsultUploadFileEntity
import com.drabetro.cloud.views.SlideViewPager
import com.cmstopcloud.librarys.utils.BgTool
import com.wondertek.cj_yun.R

class AskQuestionFragment : BaseFragment(), QuestionStepListener, ViewPager.OnPageChangeListener {
    /**
     * Department handed in under the entity key. It goes unchanged to every page in one shared
     * bundle and seeds pid and groupId in onPageSelected.
     */
    private var department: ConsultDepartmentEntity? = null
    private var departmentFragment: DepartmentFragment? = null
    private var questionFragment: QuestionFillFragment? = null
    private var submitFragment: QuestionSubmitFragment? = null
    private var pagerAdapter: ConsultPagerAdapter? = null
    /**
     * Order in this list is the pager position order, and the TYPE_* values are compared against
     * these indices.
     */
    private val pages: MutableList<BaseFragment> = java.util.ArrayList()
    /**
     * Raw string from the zhuiwen argument. isZhuiwen() is true only for the exact value zhuiwen,
     * so null or any other text keeps the department page.
     */
    private var isZhuiwen: String? = null

    private fun isZhuiwen(): Boolean {
        return isZhuiwen == "zhuiwen"
    }

    /**
     * Highlights one of the three header labels in bold #EB5A5A and sets the other two to normal
     * color_999999, matching type against the current TYPE_* values. With zhuiwen set,
     * TYPE_DEFAULT is -1, so position 0 matches TYPE_ASK and highlights fill_question, and
     * position 1 highlights submit_question. A type that matches none of them leaves the labels as
     * they were.
     */
    private fun changeView(type: Int?) {
        if (type == AskQuestionActivity.TYPE_DEFAULT) {
            val select_department = requireView().findViewById<TextView>(R.id.select_department)
            select_department.setTextColor(Color.parseColor("#EB5A5A"))
            select_department.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val fill_question = requireView().findViewById<TextView>(R.id.fill_question)
            fill_question.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            fill_question.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val submit_question = requireView().findViewById<TextView>(R.id.submit_question)
            submit_question.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            submit_question.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else if (type == AskQuestionActivity.TYPE_ASK) {
            val select_department = requireView().findViewById<TextView>(R.id.select_department)
            select_department.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            select_department.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val fill_question = requireView().findViewById<TextView>(R.id.fill_question)
            fill_question.setTextColor(Color.parseColor("#EB5A5A"))
            fill_question.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            val submit_question = requireView().findViewById<TextView>(R.id.submit_question)
            submit_question.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            submit_question.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else if (type == AskQuestionActivity.TYPE_FOLLOW_UP) {
            val select_department = requireView().findViewById<TextView>(R.id.select_department)
            select_department.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            select_department.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val fill_question = requireView().findViewById<TextView>(R.id.fill_question)
            fill_question.setTextColor(ContextCompat.getColor(currentActivity, com.zt.player.R.color.color_999999))
            fill_question.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            val submit_question = requireView().findViewById<TextView>(R.id.submit_question)
            submit_question.setTextColor(Color.parseColor("#EB5A5A"))
            submit_question.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Moves the pager back one page and returns true. On page 0 it returns false without moving.
     */
    fun goToPreviousPage(): Boolean {
        val viewPager: SlideViewPager = requireView().findViewById(R.id.viewPager)
        if (viewPager.getCurrentItem() > 0) {
            requireView().findViewById<SlideViewPager>(R.id.viewPager).setCurrentItem(
                requireView().findViewById<SlideViewPager>(R.id.viewPager).getCurrentItem() - 1
            )
            return true
        }
        return false
    }

    /**
     * Called by the child pages through QuestionStepListener. With pass false nothing moves.
     */
    override fun next(pass: Boolean) {
        goToNextPage(pass)
    }

    /**
     * Advances one page only from the index equal to TYPE_DEFAULT or TYPE_ASK, so the page at
     * TYPE_FOLLOW_UP never advances. In the normal flow pages 0 and 1 advance. With zhuiwen,
     * TYPE_DEFAULT is -1, which no index matches, so only page 0 advances to 1.
     */
    fun goToNextPage(pass: Boolean) {
        if (pass) {
            val viewPager: SlideViewPager = requireView().findViewById(R.id.viewPager)
            val currentItem = viewPager.getCurrentItem()
            if (currentItem == AskQuestionActivity.TYPE_DEFAULT) {
                requireView().findViewById<SlideViewPager>(R.id.viewPager).setCurrentItem(
                    requireView().findViewById<SlideViewPager>(R.id.viewPager).getCurrentItem() + 1
                )
            } else if (currentItem == AskQuestionActivity.TYPE_ASK) {
                requireView().findViewById<SlideViewPager>(R.id.viewPager).setCurrentItem(
                    requireView().findViewById<SlideViewPager>(R.id.viewPager).getCurrentItem() + 1
                )
            }
        }
    }


    override fun getLayoutId(): Int {
        return com.cj.yun.sheke.R.layout.ask_question_fragment
    }

    /**
     * Relies on pagerAdapter and the TYPE_* values set in initView. Every page gets the same
     * bundle and this fragment as listener. The department page is added only without zhuiwen,
     * which is why TYPE_ASK drops to 0 in that flow.
     */
    override fun afterViewInit() {
        val bundle = Bundle()
        bundle.putSerializable("entity", department)
        if (!isZhuiwen()) {
            departmentFragment =
                DepartmentFragment()
            departmentFragment?.setArguments(bundle)
            departmentFragment?.setQuestionStepListener(this)
            pages.add(departmentFragment!!)
        }
        questionFragment = QuestionFillFragment()
        questionFragment?.setArguments(bundle)
        questionFragment?.setQuestionStepListener(this)
        pages.add(questionFragment!!)
        submitFragment =
            QuestionSubmitFragment()
        submitFragment?.setArguments(bundle)
        submitFragment?.setQuestionStepListener(this)
        pages.add(submitFragment!!)
        // Both branches start at index 0: TYPE_ASK is 0 with zhuiwen and TYPE_DEFAULT is 0
        // otherwise. changeView sets the matching header directly.
        if (isZhuiwen()) {
            requireView().findViewById<SlideViewPager>(R.id.viewPager)
                .setCurrentItem(AskQuestionActivity.TYPE_ASK)
            changeView(AskQuestionActivity.TYPE_ASK)
        } else {
            requireView().findViewById<SlideViewPager>(R.id.viewPager)
                .setCurrentItem(AskQuestionActivity.TYPE_DEFAULT)
            changeView(AskQuestionActivity.TYPE_DEFAULT)
        }
        // The pages reach the adapter only after the start item is set. If pagerAdapter is still
        // null, the ?. call skips the update.
        pagerAdapter?.setFragments(pages)
    }

    override fun onClick(v: View?) {
    }



    override fun initData(bundle: Bundle?) {
        // A missing argument leaves department null, and a value of any other type makes the cast
        // throw.
        department = arguments?.getSerializable("entity") as ConsultDepartmentEntity?
        isZhuiwen = arguments?.getString("zhuiwen")
    }

    override fun initView(view: View?) {
        requireView().findViewById<TextView>(R.id.select_department).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fill_question).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.submit_question).setOnClickListener(this)
        BgTool.setTextColorAndIcon(
            currentActivity,
            requireView().findViewById<TextView>(R.id.separator_one),
            com.cj.yun.sheke.R.string.text_icon_scroll_right
        )
        BgTool.setTextColorAndIcon(
            currentActivity,
            requireView().findViewById<TextView>(R.id.separator_two),
            com.cj.yun.sheke.R.string.text_icon_scroll_right
        )
        requireView().findViewById<SlideViewPager>(R.id.viewPager).setScanScroll(false)
        pagerAdapter =
            ConsultPagerAdapter(getChildFragmentManager())
        // The adapter uses the child fragment manager, so the pages are child fragments of this
        // fragment.
        requireView().findViewById<SlideViewPager>(R.id.viewPager).setAdapter(pagerAdapter)
        // Page changes drive both the header, through changeView, and the entity hand-off in
        // onPageSelected.
        requireView().findViewById<SlideViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        // These assignments change static fields of AskQuestionActivity, which is state shared
        // beyond this fragment, so both branches write all three values.
        if (isZhuiwen()) {
            requireView().findViewById<TextView>(R.id.select_department).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.separator_one).visibility = View.GONE
            // The department step is hidden, so the remaining steps shift down by one page
            AskQuestionActivity.TYPE_DEFAULT = -1
            AskQuestionActivity.TYPE_ASK = 0
            AskQuestionActivity.TYPE_FOLLOW_UP = 1
        } else {
            // A normal session puts back the step numbers that a follow-up session shifted
            AskQuestionActivity.TYPE_DEFAULT = 0
            AskQuestionActivity.TYPE_ASK = 1
            AskQuestionActivity.TYPE_FOLLOW_UP = 2
        }

        goToNextPage(false)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Each page change closes the keyboard, updates the header and passes an upload entity
     * forward.
     */
    override fun onPageSelected(position: Int) {
        if (currentActivity is BaseFragmentActivity) {
            (currentActivity as BaseFragmentActivity).closeKeyboard()
        }
        changeView(position)
        // Starts from the entity the question page holds, or a new ConsultUploadFileEntity when
        // that is null, so what was filled on the question page reaches the submit page.
        var info: ConsultUploadFileEntity? = null
        if (questionFragment != null) {
            info = questionFragment!!.getUploadEntity()
        }
        if (info == null) {
            info = ConsultUploadFileEntity()
        }
        // pid and groupId come from the department argument. groupId is the id turned into a
        // String, so id 12 gives "12".
        if (department != null) {
            info.pid = department!!.getPid()
            info.groupId = department!!.getId().toString() + ""
        }
        // When the department page exists, its group id overrides the argument's because it is
        // written second.
        if (departmentFragment != null) {
            info.groupId = departmentFragment!!.getGroupId()
        }
        // Landing on the TYPE_ASK page refreshes the question page. Every other position,
        // including page 0 in the normal flow, hands the entity to the submit page.
        if (position == AskQuestionActivity.TYPE_ASK) {
            if (questionFragment != null) {
                questionFragment!!.setUploadEntity(info)
            }
        } else if (submitFragment != null) {
            submitFragment!!.setUploadEntity(info)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Routes permission results by request code: 100 goes to the question page, and 3 or 4 go to
     * the department page. Other codes only reach super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (questionFragment != null) {
                questionFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } else if (requestCode == 3 || requestCode == 4) {
            if (departmentFragment != null) {
                departmentFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
