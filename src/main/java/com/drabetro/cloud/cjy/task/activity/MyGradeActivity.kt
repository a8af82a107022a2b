/*
 * Shows the signed-in member's level page: a header with avatar and nickname, a level card with
 * progress toward the next level, and novice and daily task lists. afterViewInit reads the stored
 * account and then calls loadData, which starts three separate requests. The level-settings result
 * picks the top background image, whose colors, extracted with Palette, become the title bar
 * gradient. The level result fills the card, writes the level back into the stored account and may
 * show an upgrade dialog, while task lists are fetched as type 1 and then type 2 in a chain. The
 * title gradient starts fully transparent, scrolling raises its alpha, and a TaskEntity event
 * delivered through EventBus to completeTask closes the page.
 */
package com.drabetro.cloud.cjy.task.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.palette.graphics.Palette

import app.pelvelia.PageUtils

import com.cj.yun.sheke.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.GradeEntity
import com.drabetro.cloud.cjy.task.entity.LevelEntity
import com.drabetro.cloud.cjy.task.entity.MyLevelEntity
import com.drabetro.cloud.cjy.task.entity.MyLevelSettingEntity
import com.drabetro.cloud.cjy.task.entity.TaskEntity
import com.drabetro.cloud.cjy.task.entity.TaskListEntity
import com.drabetro.cloud.cjy.task.view.CmsProgressBar
import com.drabetro.cloud.cjy.task.view.GradeTaskView
import com.drabetro.cloud.cjy.task.view.TaskGradeView
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.widget.CustomScrollView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.drabetro.ctmediacloud.base.CmsListSubscriber
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.BgTool
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.wondertek.cj_yun.R as CjYunR
import com.zt.player.R as PlayerR

import app.task.dialog.TaskDialogs

import de.greenrobot.event.EventBus

class MyGradeActivity : BaseActivity() {

    /**
     * Set in afterViewInit before loadData runs; its memberid is sent with the level and task
     * requests, and when it is null saveLevelToAccount stores nothing.
     */
    private var accountEntity: AccountEntity? = null

    /**
     * A null url, which comes from a failed or empty settings request, leaves the placeholder
     * drawable shown. Completion and failure both pass a bitmap to extractPalette, while a
     * cancelled load never sets the title gradient.
     */
    private fun loadTopBackground(url: String?) {
        val defaultBgRes = R.drawable.bg_grade
        // Decoded up front so that a failed load, or a completed load with a null bitmap, still
        // has a bitmap for extractPalette.
        val defaultBitmap = BitmapFactory.decodeResource(resources, defaultBgRes)

        imageLoader.displayImage(
            url,
            findViewById<ImageView>(CjYunR.id.topBGView),
            ImageOptionsUtils.getOptions(defaultBgRes),
            object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) = Unit
                override fun onLoadingCancelled(imageUri: String?, view: View?) = Unit
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    extractPalette(loadedImage ?: defaultBitmap)
                }
                override fun onLoadingFailed(imageUri: String?, view: View?, reason: FailReason?) {
                    extractPalette(defaultBitmap)
                }
            }
        )
    }

    /**
     * The colors are compared as signed Ints, so opaque ARGB values (alpha 0xFF) are negative.
     * first ends as the smallest nonzero value, seeded from swatchColors[3]. second ends as the
     * largest, seeded from palette.getDominantColor(0), which is never stored in the array. Zero entries are
     * skipped, so if every entry is 0 both seeds are returned unchanged.
     */
    private fun pickGradientColors(palette: Palette): IntArray {
        // Seeded with the dominant color inside the apply block, so it takes part in the maximum
        // but is never compared for the minimum.
        var second = 0
        val swatchColors = IntArray(5).apply {
            this[0] = palette.getLightVibrantColor(0)
            this[1] = palette.getVibrantColor(0)
            this[2] = palette.getDarkVibrantColor(0)
            this[3] = palette.getLightMutedColor(0)
            second = palette.getDominantColor(0)
            this[4] = palette.getDarkMutedColor(0)
        }

        // Example: entries [0, -100, -5000, -200, 0] with dominant -300. first starts at -200 and
        // drops to -5000, and second rises from -300 to -100, so the result is [-100, -5000].
        var first = swatchColors[3]
        for (color in swatchColors) {
            if (color == 0) continue
            if (color < first) first = color
            if (color > second) second = color
        }
        // The largest value comes first, so the LEFT_RIGHT gradient in setTitleGradient runs from
        // the larger signed value on the left to the smaller on the right.
        return intArrayOf(second, first)
    }

    /**
     * Starts at alpha 0 so the title bar is invisible at the top of the page. updateTitleAlpha
     * changes the alpha of this same drawable, so a gradient that arrives after the user has
     * scrolled stays transparent until the next scroll event.
     */
    private fun setTitleGradient(colors: IntArray) {
        val titleDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
            alpha = 0
        }
        findViewById<RelativeLayout>(CjYunR.id.titleView).background = titleDrawable
    }

    private fun loadData() {
        loadLevelSettings()
        loadMyLevel()
        loadTasks(1)
    }

    /**
     * Returns early while no gradient has been set yet. The alpha grows linearly with the scroll
     * offset and reaches 255 when the offset equals DIMEN_57DP; for example, half that distance
     * gives about 127. Larger offsets are clamped to 255.
     */
    private fun updateTitleAlpha(offset: Int) {
        val titleBackground = findViewById<RelativeLayout>(CjYunR.id.titleView).background ?: return
        val alpha = (Math.abs(offset) / resources.getDimension(PlayerR.dimen.DIMEN_57DP) * 255).toInt()
        LogUtils.log("onScroll:alpha", "alpha = $alpha")
        titleBackground.alpha = if (alpha in 0..255) alpha else 255
    }

    /**
     * Palette generates the colors asynchronously. When it yields no palette, a fixed pair of
     * colors is used so the title bar still gets a gradient.
     */
    private fun extractPalette(bitmap: Bitmap) {
        Palette.from(bitmap).generate(object : Palette.PaletteAsyncListener {
            override fun onGenerated(palette: Palette?) {
                if (palette == null) {
                    setTitleGradient(intArrayOf(0xFFFF5A2D.toInt(), 0xFFCE3D2C.toInt()))
                    return
                }
                setTitleGradient(pickGradientColors(palette))
            }
        })
    }

    /**
     * A null entity or a null my_level ends the update silently, and failures are ignored. The
     * level card is only made visible on this success path.
     */
    private fun loadMyLevel() {
        CTMediaCloudRequest.getInstance()
            .requestMyLevel(accountEntity?.memberid, LevelEntity::class.java, object : CmsBackgroundSubscriber<LevelEntity>(this) {
                override fun onSuccess(entity: LevelEntity?) {
                    val level = entity ?: return
                    val myLevel = level.my_level ?: return

                    findViewById<LinearLayout>(CjYunR.id.myGradeView).visibility = View.VISIBLE
                    saveLevelToAccount(myLevel)

                    imageLoader.displayImage(
                        myLevel.level_icon,
                        findViewById<ImageView>(CjYunR.id.myGradeIconView),
                        ImageOptionsUtils.getOptions(R.drawable.icon_load_grade)
                    )

                    findViewById<TextView>(CjYunR.id.myGradeTextView).text = myLevel.level_name
                    // Passes next_level so updateProgressBar can choose between the highest-level
                    // text and the remaining-growth text.
                    updateProgressBar(myLevel, level.next_level)
                    findViewById<TaskGradeView>(CjYunR.id.gradeView).setData(level)

                    // The upgrade dialog appears only when is_upgraded is present and its status
                    // is true.
                    level.is_upgraded?.takeIf { it.status }?.let {
                        TaskDialogs.showUpgradeDialog(this@MyGradeActivity.activity, it.info)
                    }
                }

                override fun onFailure(exception: String?) {
                }
            })
    }

    /**
     * The first entry's value is used as the background URL. A null or empty list and a failed
     * request all pass null to loadTopBackground, which keeps the default background.
     */
    private fun loadLevelSettings() {
        CTMediaCloudRequest.getInstance()
            .requestMyLevelSetting(MyLevelSettingEntity::class.java, object : CmsListSubscriber<MyLevelSettingEntity>(this) {
                override fun onFailure(exception: String?) {
                    loadTopBackground(null)
                }

                override fun onSuccess(entities: MutableList<MyLevelSettingEntity>?) {
                    val first = entities?.takeIf { it.isNotEmpty() }?.get(0)
                    loadTopBackground(first?.value)
                }
            })
    }

    /**
     * Type 1 is the novice list and type 2 the daily list. Any successful type 1 response, empty
     * or not, chains into a type 2 request. A failed type 1 request only hides the novice view, so
     * the daily list is then never requested.
     */
    private fun loadTasks(type: Int) {
        CTMediaCloudRequest.getInstance()
            .requestTask(accountEntity?.memberid, type, TaskListEntity::class.java, object : CmsSubscriber<TaskListEntity>(this) {
                override fun onSuccess(entity: TaskListEntity?) {
                    val tasks = entity?.list
                    if (tasks.isNullOrEmpty()) {
                        if (type == 1) {
                            findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).visibility = View.GONE
                            loadTasks(2)
                        } else if (type == 2) {
                            // An empty daily list always shows the accomplished state. The novice
                            // view is also hidden only when all of its tasks are accomplished.
                            if (findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).isAllAccomplished()) {
                                findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).visibility = View.GONE
                                findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).showAccomplished()
                            } else {
                                findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).showAccomplished()
                            }
                        }
                        return
                    }

                    when (type) {
                        1 -> {
                            findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).showTasks(resources.getString(R.string.novice_task), tasks)
                            loadTasks(2)
                        }

                        2 -> {
                            findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).showTasks(resources.getString(R.string.daily_task), tasks)
                            // Checked after the daily list is shown, so both views hold their
                            // current tasks. The novice view is hidden only when both lists are
                            // fully accomplished.
                            if (findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).isAllAccomplished() &&
                                findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).isAllAccomplished()) {
                                findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).visibility = View.GONE
                                findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).showAccomplished()
                            }
                        }
                    }
                }

                override fun onFailure(exception: String?) {
                    when (type) {
                        1 -> findViewById<GradeTaskView>(CjYunR.id.noviceTaskView).visibility = View.GONE
                        2 -> findViewById<GradeTaskView>(CjYunR.id.dailyTaskView).visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Replaces the account's level with a new GradeEntity that carries only the name and icon,
     * saves the account, and posts a login event for EventBus subscribers.
     */
    private fun saveLevelToAccount(entity: MyLevelEntity) {
        val account = accountEntity ?: return
        val grade = GradeEntity().apply {
            name = entity.level_name
            icon_url = entity.level_icon
        }
        account.level = grade
        AccountUtils.setAccountEntity(this, account)
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
    }

    /**
     * A missing next level, an empty next-level name or a zero growth target all count as the
     * highest level. The zero check also keeps the division below from dividing by zero.
     */
    private fun updateProgressBar(entity: MyLevelEntity, nextLevel: GradeEntity?) {
        if (nextLevel == null || TextUtils.isEmpty(nextLevel.name) || nextLevel.growth == 0) {
            findViewById<CmsProgressBar>(CjYunR.id.progressBar).setProgress(100f)
            findViewById<TextView>(CjYunR.id.progressBarTV).apply {
                text = resources.getString(R.string.highest_level)
                setTextColor(resources.getColor(R.color.color_000000))
            }
            return
        }

        val current = entity.current_growth
        val target = nextLevel.growth
        // Example: current_growth 30 and growth 120 give progress 25f, and the remaining value is
        // 90.
        findViewById<CmsProgressBar>(CjYunR.id.progressBar).setProgress(current * 100f / target)

        val gradeName = nextLevel.name ?: ""
        val remaining = target - current
        val totalText = String.format(getString(R.string.upgrade_text), remaining, target, gradeName)
        val spannableTotal = SpannableString(totalText)

        val remainingText = remaining.toString()
        // The color and size spans cover the first place where the remaining number's digits
        // appear in the formatted text.
        val start = totalText.indexOf(remainingText)
        val end = start + remainingText.length
        spannableTotal.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_c52f2f)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableTotal.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(PlayerR.dimen.DIMEN_18DP)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // When the name is empty, indexOf returns 0, so the black span has zero length.
        val gradeStart = totalText.indexOf(gradeName)
        val gradeEnd = gradeStart + gradeName.length
        spannableTotal.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_000000)),
            gradeStart,
            gradeEnd,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        findViewById<TextView>(CjYunR.id.progressBarTV).text = spannableTotal
    }

    /**
     * The account is read before loadData, because every request uses its memberid. A null account
     * leaves the placeholder avatar and an empty nickname.
     */
    override fun afterViewInit() {
        accountEntity = AccountUtils.getAccountEntity(this)
        imageLoader.displayImage(
            accountEntity?.thumb,
            findViewById<RoundImageView>(CjYunR.id.myUserIconView),
            ImageOptionsUtils.getOptions(R.drawable.person)
        )
        findViewById<TextView>(CjYunR.id.nameTV).text = accountEntity?.nickname
        findViewById<TextView>(CjYunR.id.toTaskBtn).setOnClickListener {
            startActi(TaskCenterActivity::class.java)
            AnimationUtil.setActivityAnimation(this, 0)
        }
        loadData()
    }

    /**
     * Found by name through the EventBus registration in initData, so renaming or stripping it
     * would break that lookup. The argument is ignored, and any TaskEntity event closes the page.
     */
    @Keep
    fun completeTask(taskEntity: TaskEntity?) {
        finish()
    }

    override fun initData(bundle: Bundle?) {
        PageUtils.setStatusBar(this, 0, false)
        // Registers completeTask for TaskEntity events. onDestroy undoes this with unregister.
        EventBus.getDefault().register(this, "completeTask", TaskEntity::class.java)
    }

    override fun initView() {
        BgTool.setTextColorAndIcon(this, findViewById<TextView>(CjYunR.id.tv_back), R.string.text_icon_back, R.color.color_ffffff, true)
        findViewById<TextView>(CjYunR.id.tv_back).setOnClickListener { finish() }

        // Only the new vertical offset y drives the title alpha; oldy is only logged.
        findViewById<CustomScrollView>(CjYunR.id.scrollView).setOnScrollChangeListener(
            CustomScrollView.OnScrollChangeListener { _, _, y, _, oldy ->
                LogUtils.log("onScroll", "y = $y , oldy = $oldy")
                updateTitleAlpha(y)
            }
        )

        // The orientation given at creation is replaced by BR_TL in apply, so the card's gradient
        // runs from bottom-right to top-left.
        val cornerDrawable = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimensionPixelSize(PlayerR.dimen.DIMEN_10DP),
            intArrayOf(
                0xFFFF7542.toInt(),
                0xFFFFB60F.toInt(),
                0xFFFAC467.toInt()
            ),
            GradientDrawable.Orientation.LEFT_RIGHT
        ).apply {
            orientation = GradientDrawable.Orientation.BR_TL
        }
        findViewById<LinearLayout>(CjYunR.id.myGradeView).background = cornerDrawable
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register call in initData, so this activity receives no events after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int = R.layout.my_grade_activity

    /**
     * Left empty because every click is handled by the lambdas set in initView and afterViewInit.
     */
    override fun onClick(v: View?) = Unit
}
