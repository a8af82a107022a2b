/*
 * Opens a link page in a web fragment once a token for the signed-in member is fetched. Without a
 * login it opens the login screen and waits for the login event, which either fetches the token or
 * closes the screen. The token is appended to the item's url before the fragment is added. When
 * the item has a positive task id, a learning helper follows the page: started after loading,
 * paused and resumed with the activity, notified on touch-down and stopped on destroy.
 */
package com.drabetro.cloud.activities

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.pelvelia.PageUtils
import com.alibaba.fastjson.JSON
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.cjy.task.learn.LearnHelper
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.fragments.LinkFragment
import com.drabetro.cloud.listener.LoginType
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.ToastUtils
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.aty_gdy_live.*

class GdyLiveLinkActivity: BaseActivity() {

    private  var newItem: NewItem? = null
    private var webFragment: LinkFragment? = null
    // Holds the item's url as it was before any token was appended, so later calls build from it.
    private var baseUrl: String? = null

    // Stays null unless the item has a positive task id, so every learning call is then skipped.
    private var taskLearner: LearnHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.aty_gdy_live
    }

    override fun initData(savedInstanceState: Bundle?) {
        if(intent != null){
            newItem = intent.getSerializableExtra("newItem") as NewItem
        }
        PageUtils.setStatusBar(this,0,true)
        // afterLogin receives the LoginAccountEntity events posted after a login attempt; it is
        // matched by name, and @Keep stops code shrinking from renaming or removing it.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
    }

    override fun initView() {
        titleView.setTitle(newItem?.title)
        titleView.initLeftView()
        findViewById<View>(R.id.title_left).setOnClickListener(this)
        titleView.initRightView()
        findView<TextView>(R.id.title_right).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@GdyLiveLinkActivity)
        }

        newItem?.let {
            if(it.task_id > 0) {
                taskLearner = LearnHelper()
            }
        }

    }

    override fun afterViewInit() {
        checkLoginAndLoad()
    }

    private fun checkLoginAndLoad(){
        if (!AccountUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.GDY_LOGIN)
        } else {
            loadGdyToken()
        }
    }

    //登陆后获得token
    private fun loadGdyToken(){
        loadingView.showLoading()
        CTMediaCloudRequest.getInstance().getGdyToken(AccountUtils.getMemberId(this),
                newItem?.url, String::class.java, object : CmsSubscriber<String>(this) {
            override fun onSuccess(url: String?) {
                // The response body arrives as a string and the token is read from
                // data.token.token, so {"data":{"token":{"token":"abc"}}} gives "abc"; if any
                // level is missing the token stays null and the page opens without one.
                var token : String? = null
                val result = JSON.parseObject(url)
                val dataObj = result?.getJSONObject("data")
                val tokenObj = dataObj?.getJSONObject("token")
                token = tokenObj?.getString("token")
                loadingView.hideLoading()
                showWebFragment(token)
                taskLearner?.startLearn()
            }
            override fun onFailure(msg: String?) {
                ToastUtils.show(this@GdyLiveLinkActivity.activity, msg)
                loadingView.showFailed()
            }
        })
    }

    private fun showWebFragment(token: String?){
        // Appends to the original url with "&", or "?" when it has no query part, so a url of "…?id=1" becomes "…?id=1&token=abc"; a missing token is not appended.
        val base = baseUrl ?: newItem?.url.also { baseUrl = it }
        newItem?.url = if (base == null || token == null) base else "$base${if (base.contains('?')) "&" else "?"}token=$token"
        webFragment = LinkFragment()
        val bundle = Bundle()
        bundle.putSerializable("newItem", newItem)
        bundle.putString("url", newItem?.url)
        bundle.putString("title", newItem?.title)
        webFragment?.arguments = bundle
        val transaction: FragmentTransaction = this@GdyLiveLinkActivity.supportFragmentManager.beginTransaction()
        transaction.add(com.mobile.auth.R.id.container, webFragment as Fragment)
        // commitAllowingStateLoss lets the fragment be added even if the token reply arrives after
        // the activity state was saved.
        transaction.commitAllowingStateLoss()
    }

    @Keep
    fun afterLogin(loginEntity : LoginAccountEntity){
        if(loginEntity.isSuccess) {
            loadGdyToken()
        }else{
            finish()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.title_left ->{
                // The back arrow first walks back through the web page's history and closes the
                // activity only when there is none.
                if(webFragment?.webView?.canGoBackward() == true){
                    webFragment?.webView?.goBackward()
                }else{
                    finishActi(this, 1)
                }
            }
            R.id.title_right->{
                webFragment?.share()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // stopLearn needs the item, so it is skipped when no item was read.
        newItem?.let {
            taskLearner?.stopLearn(this, it)
        }

    }

    override fun onPause() {
        super.onPause()
        taskLearner?.pauseLearn()
    }

    override fun onResume() {
        super.onResume()
        taskLearner?.resumeLearn()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each touch-down reaches the learning helper before normal dispatch, and the
                // event is always passed on.
                taskLearner?.beginLearning()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
