/*
 * Customizes the five-tab home screen with its own header, a separate center button standing in
 * for tab index 2, and a follow entry. initView may build the header before the base setup. It
 * then picks the center image by theme and wires the click handlers. onMenuLoaded stores the third
 * menu entry on the center view's tag before the base class handles the menu. A click on the
 * center view feeds that tag into updateTabState, which resets the center image whenever another
 * tab is chosen and shows or hides the follow entry by the current entity's appid.
 */
package com.drabetro.cloud.cjy.home

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.cj.yun.sheke.R
import com.drabetro.cloud.activities.FiveSearchNewsActivity
import com.drabetro.cloud.activities.HomeAppFiveActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.CmsCloudApplication
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.callera.activity.CjyCalleRaHomeActivity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.officialaccount.activity.MySubscriptionActivity
import com.drabetro.ctmediacloud.util.DeviceUtils
import com.cmstopcloud.librarys.utils.XmlUtils

class CjyHomeActivity : HomeAppFiveActivity() {

    /**
     * 中间icon
     */
    private var centerIcon: String? = null
    /**
     * 设置主页灰色主题
     */
    private fun applyGreyTheme() {
        // This runs only when the template asks for grey. A color matrix with saturation 0 turns
        // every color grey, and a view given a hardware layer with this paint is drawn through it
        // along with its children.
        if (TemplateManager.isGreyTheme(this)) {//灰色主题适配
            val paint = Paint()

            val saturationMatrix = ColorMatrix()
            saturationMatrix.setSaturation(0f)
            paint.colorFilter = ColorMatrixColorFilter(saturationMatrix)
            //灰色适配
            val fiveHeaderLogo = findViewById<View>(R.id.hometab_header).findViewById<RelativeLayout>(R.id.root_cjy_hometop)
            // The header, the space view, the center button and the tab bar all get the same
            // paint, so these four views render in greyscale.
            findViewById<View>(R.id.hometab_header).setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            findViewById<View>(R.id.space).setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            findViewById<ImageView>(R.id.centerTabView).setLayerType(View.LAYER_TYPE_HARDWARE, paint)
            tabBar.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        }
    }
    private fun setupHeader() {
        // setupHeader runs only from initView when customHeaderEnabled is set, and before the base
        // initView. The search bar is hidden, and the search icon shown here takes its place; its
        // click is handled in onClick.
        if (hideLogoLayout) {
            findViewById<RelativeLayout>(R.id.rela_logo).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rela_logo).visibility = View.VISIBLE
        }
        findViewById<RelativeLayout>(R.id.search_layout).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_search_callera).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_logo_header).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_search_callera).setOnClickListener(this)
        val width: Int = DeviceUtils.getScreenWidth(this)
        val height: Int = DeviceUtils.getScreenHeight(this)
        // The header height is 6% of the screen height, truncated. A screen 1920 pixels high gives
        // 11520 / 100 = 115 pixels, and both the center-logo row and the header use that value.
        val headerHeight: Int = height * 6 / 100
        findViewById<LinearLayout>(R.id.ll_center_logo).layoutParams.height = headerHeight
        val headerLayout = findViewById<LinearLayout>(R.id.header)
        headerLayout.layoutParams.height = headerHeight
        (findViewById<ImageView>(R.id.iv_logo_header).layoutParams as LinearLayout.LayoutParams).height = width * 6 / 100
        // The logo height set on the line above is 6% of the screen width, so a width of 1080
        // gives 64. adjustViewBounds lets the logo's width follow the image's aspect ratio.
        findViewById<ImageView>(R.id.iv_logo_header).setAdjustViewBounds(true)
    }
    override fun onMenuLoaded() {
        val menuList = menuEntity.menu
        // The center view takes the third menu entry only when the menu has at least four entries.
        // Otherwise its tag stays as it was, and onClick passes that value on to updateTabState.
        // The tag is set before super.onMenuLoaded runs.
        if (menuList != null && menuList.size > 3) {
            val tab =  menuList[2]
            findViewById<ImageView>(R.id.centerTabView).tag = tab
            centerIcon = tab.icon
        }
        super.onMenuLoaded()
        // After the base class has handled the menu, a visible center view stands in for tab bar
        // item 2, so that item is made invisible.
        if(findViewById<ImageView>(R.id.centerTabView).visibility == View.VISIBLE)
            tabBar.setItemInvisible(2)
    }

    override fun initView() {
        if (customHeaderEnabled)
            setupHeader()
        super.initView()
        // The red-theme image is used only when both the red theme and the classic bottom bar are
        // on. applyGreyTheme is called only in the other branch, so this method never greys the
        // red classic layout.
        if (com.drabetro.cloud.base.TemplateManager.isRedTheme(activity) && TemplateManager.isClassicBottomEnable(activity)) {
            findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_redtheme_center_unselected)
        } else{
            findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_home_center_unselected)
            applyGreyTheme()
        }
        // Click handlers are attached after super.initView, and each of these clicks lands in
        // onClick below.
        findViewById<ImageView>(R.id.centerTabView).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_platform_attention).setOnClickListener(this)
    }

    override fun updateTabState(tabLayout: LinearLayout?, idx: Int, menu: MenuEntity?) {
        super.updateTabState(tabLayout, idx, menu)

        // When any tab other than index 2 is chosen, a visible center view goes back to its
        // unselected image, using the same theme rule as initView. Selecting index 2 keeps the
        // image that onClick set.
        if (idx != 2) {
            if (findViewById<ImageView>(R.id.centerTabView).visibility == View.VISIBLE){
                if (TemplateManager.isRedTheme(activity)&& TemplateManager.isClassicBottomEnable(activity))
                    findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_redtheme_center_unselected)
                else
                    findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_home_center_unselected)
            }
        }
        // 仅在appid为308的频道显示关注入口
        if (mEntity.appid ==308) {
            findViewById<ImageView>(R.id.iv_platform_attention).visibility = View.VISIBLE

        }else
            findViewById<ImageView>(R.id.iv_platform_attention).visibility = View.GONE
    }

    override fun getLayoutId() = R.layout.cjy_home_aty

    override fun onClick(v: View?) {
        // The base handler runs first for every click. The branches below then compare the clicked
        // view against each known view.
        super<HomeAppFiveActivity>.onClick(v)
        if (v == findViewById<ImageView>(R.id.centerTabView)) {
            if (com.drabetro.cloud.base.TemplateManager.isRedTheme(activity) && TemplateManager.isClassicBottomEnable(activity))
                findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_redtheme_center_selected)
            else
                findViewById<ImageView>(R.id.centerTabView).setImageResource(R.drawable.cjy_home_center_selected)
            tabBar.selectItem(2)
            // The tag holds the entry stored in onMenuLoaded, or null if none was stored, which
            // the cast to MenuEntity? allows.
            updateTabState(null, 2, findViewById<ImageView>(R.id.centerTabView).tag as MenuEntity?)

        } else if (v == findViewById<ImageView>(R.id.iv_search_callera)) {
            val toSearch = Intent(this@CjyHomeActivity, FiveSearchNewsActivity::class.java)
            toSearch.putExtra("tabCount", 2)
            startActivity(toSearch)

        }else if (v == findViewById<ImageView>(R.id.iv_entrance_callera)) {
            // Public-welfare mode is set in memory and saved under "is_callera" in both XmlUtils
            // stores. Then this screen finishes, so it is not left on the back stack.
            CmsCloudApplication.ISGONGYI =true
            XmlUtils.getInstance(this@CjyHomeActivity).saveKey("is_callera", true)
            com.cmstopcloud.librarys.utils.XmlUtils.getInstance(this@CjyHomeActivity).saveKey("is_callera",true)
            startActi(CjyCalleRaHomeActivity::class.java)
            finish()
        }else if (v == findViewById<ImageView>(R.id.iv_platform_attention)) {
            // A user who is not logged in is sent to the login screen, and the subscription list
            // is not opened on this click.
            if (!ActivityUtils.isLogin(this)) {
                ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE)
                return
            }
            startActi(MySubscriptionActivity::class.java) //跳转到我的关注的列表
        }
    }

}
