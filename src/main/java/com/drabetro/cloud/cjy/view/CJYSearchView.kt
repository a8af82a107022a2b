/*
 * A search bar that reports to an OneLineListener. Typing shows or hides the clear icon. The
 * keyboard's search action, when the text is not blank, closes the keyboard and passes the trimmed
 * text to onValueChanged. Cancel empties the field, drops focus, closes the keyboard and calls
 * onReset. The cancel control's visibility follows the field's focus, and performSearch forces it
 * visible.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetro.cloud.base.BaseFragmentActivity
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.ToastUtils
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.cjy_search_view.view.*

class CJYSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),
        View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    // Every callback goes through a safe call, so while this is null, search and reset events are
    // simply dropped.
    private var listener: OneLineListener?= null

    init {
        LayoutInflater.from(context).inflate(R.layout.cjy_search_view, this)
        cancelView.setOnClickListener(this)
        BgTool.setTextColorAndIcon(context, searchIconView, R.string.text_icon_search, R.color.color_999999, true)
        cleanView.setOnClickListener(this)
        BgTool.setTextColorAndIcon(context, cleanView, R.string.text_icon_clear, R.color.color_19000000, true)
        searchETView.addTextChangedListener(this)
        searchETView.setOnEditorActionListener(this)
        searchETView.onFocusChangeListener = this
    }

    private fun hideKeyboard(){
        // The keyboard is closed only when the view's context is itself a BaseFragmentActivity.
        // Any other context leaves the keyboard open.
        if(context is BaseFragmentActivity) {
            (context as BaseFragmentActivity).closeKeyboard()
        }
    }

    private fun resetSearch(){
        searchETView.setText("")
        // When the field had focus, clearing it triggers onFocusChange with false, which hides
        // cancelView again.
        searchETView.clearFocus()
        hideKeyboard()
        listener?.onReset()
    }

    private fun performSearch(content: String) {
        cancelView.visibility = View.VISIBLE
        listener?.onValueChanged(content)
    }

    override fun onClick(v: View?) {
        if(v == cancelView) {
            resetSearch()
        }else if(v == cleanView) {
            // Clear only empties the text. Focus stays and no listener is called; the resulting
            // onTextChanged hides cleanView.
            searchETView.setText("")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // This reads the field itself, not s, and trims it, so text made only of spaces hides the
        // clear icon.
        val content = searchETView.text.toString().trim()
        cleanView.visibility = if(TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is handled. Every other action returns false, so the system's
        // default handling still runs.
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val content = searchETView.text.toString().trim()
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, context.resources.getString(R.string.input_search_content))
                    // Blank input shows a toast and returns false without calling the listener.
                    return false
                }
                hideKeyboard()
                performSearch(content)
                return true
            }
            else -> return false
        }
    }

    // The cancel control is visible exactly while the field has focus.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(hasFocus){
            cancelView.visibility = View.VISIBLE
        }else{
            cancelView.visibility = View.GONE
        }
    }

    fun setCJYSearchViewListener(listener: OneLineListener?) {
        this.listener = listener
    }
}
