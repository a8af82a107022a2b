/*
 * Runs a veteran certification form: it collects personal data, person attributes, service dates,
 * a district and three photos, uploads the photos one at a time and then submits the form with the
 * returned URLs. Every field change goes through the text watchers or the picker callbacks to
 * refreshSubmitButton, which enables the apply button only when isFormComplete passes. A tap on
 * apply runs validateAndUpload, then startImageUpload, and UploadFileUtils.prepare reports back
 * through uploadHandler. That starts resetAndStartUpload, which chains uploadFirstFile calls and
 * ends in submitApplication. imageSlot links a tapped photo row to onActivityResult, and
 * uploadFiles works as a queue read from its head.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.pelvelia.ErrorUtils
import app.pelvelia.PhotoPickUtils
import app.pelvelia.UploadFileUtils

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.FileEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.cloud.entities.UploadFileEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.drabetro.ctmediacloud.base.UploadSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.utils.MediaUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils

import com.cj.yun.sheke.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 荣军认证页面
 */
class RongJunCertificationActivity : BaseActivity(), TextWatcher, RadioGroup.OnCheckedChangeListener {
    
    /**
     * Local file path of the photo for slot 0. submitApplication sends the uploaded URL
     * without changing it, so this always holds a path, not a URL.
     */
    private var facePath: String? = null
    /**
     * Local file paths for slots 1 and 2, set in onActivityResult; isFormComplete needs all three
     * photo paths to be non-empty before the apply button turns on.
     */
    private var nationalPath: String? = null
    private var retiredCardPath: String? = null
    /**
     * onClick sets this just before the photo option dialog opens, and onActivityResult reads it
     * to pick the path field and ImageView for the result; any other value leaves all three
     * unchanged.
     */
    private var imageSlot = 0 // 0-正面照 1-国徽面 2-退役证
    /**
     * initView builds the birthday picker once, while the enlistment and retirement pickers are
     * rebuilt on every open so their start date follows the current text of the preceding date
     * field.
     */
    private var birthdayPicker: TimePickerView? = null
    private var enlistedTimePicker: TimePickerView? = null
    private var retirementTimePicker: TimePickerView? = null
    /**
     * Holds the localized man or woman string, not an id; initData sets it to man and only
     * onCheckedChanged changes it.
     */
    private var sex: String? = null
    /**
     * Stays null until a spinner item is clicked; isFormComplete treats null or blank as not
     * filled.
     */
    private var district: String? = null
    /**
     * startImageUpload sets this to 3, and onLoading uses it as the divisor when it spreads
     * progress over all files.
     */
    private var uploadCount = 0
    /**
     * The dialog and its bar and message views are created together on first use in
     * showProgressDialog and reused after that.
     */
    private var horizontalProgressDialog: Dialog? = null
    private var progressBar: ProgressBar? = null
    private var progressMessage: TextView? = null
    /**
     * Shown while files are prepared and again while the final submit request is running.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Read once on first access, which is fillAccountInfo in afterViewInit.
     */
    private val accountEntity by lazy { AccountUtils.getAccountEntity(this) }
    
    // 人员属性相关
    private var personAttrs: List<PersonAttr> = ArrayList()
    /**
     * Holds only the entries marked selected in the last dialog result; submitApplication joins
     * their values, and their needTime flags control the time rows.
     */
    private val selectedPersonAttrs: MutableList<PersonAttr> = ArrayList()
    
    // 区域名数组
    private val districtNames: MutableList<String> = ArrayList()
    
    // 上传文件相关
    private val pendingPaths: MutableList<String> = ArrayList()
    /**
     * Queue read from its head: each successful upload removes index 0, so its size is the number
     * of files still to send.
     */
    private val uploadFiles: MutableList<UploadFileEntity> = ArrayList()
    /**
     * Server results in upload order, so indices 0, 1 and 2 match the face, national and retired
     * card slots that submitApplication reads.
     */
    private val uploadedFiles: MutableList<FileEntity> = ArrayList()
    
    // 上传Handler
    private val uploadHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The what code 300 is the same value passed to UploadFileUtils.prepare in
            // startImageUpload, so this branch runs when preparation reports back through this
            // handler.
            if (msg.what == 300) {
                // 显示上传进度并开始上传
                resetAndStartUpload()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rongjun_code_certification_fragment
    }

    /**
     * Sets up PhotoPickUtils before any photo option can be chosen, then prefills name and
     * identity number from the account.
     */
    override fun afterViewInit() {
        PhotoPickUtils.enabled = true
        PhotoPickUtils.init(this, null, false, null)
        
        // 填充账户信息
        fillAccountInfo()
    }

    /**
     * Reads the serialized setting extra. Its types become the person attribute list and its
     * district names fill the spinner. A district with a null name is kept as an empty entry, so
     * picking it leaves the form incomplete.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // 从intent中获取配置数据
        val rongJunSettingEntity = intent?.getSerializableExtra("setting") as RongJunSettingEntity
        personAttrs = rongJunSettingEntity.types
        
        // 获取区域数据
        val districts = rongJunSettingEntity.districts
        if (districts != null) {
            for (districtEntity in districts) {
                val districtName = districtEntity.name ?: ""
                districtNames.add(districtName)
            }
        }
        
        // 默认性别为男
        sex = resources.getString(R.string.man)
        
        // 创建加载对话框
        loadingDialog = DialogUtils.getInstance(this).createProgressDialog(null)
    }

    /**
     * Registers this activity as the click listener for every tappable row and the apply button,
     * gives the button the same grey that refreshSubmitButton uses for the incomplete state, and
     * wires the gender group, birthday picker, watchers and spinner.
     */
    override fun initView() {
        // 设置标题
        findViewById<TitleView>(R.id.titleView).setTitle(R.string.rongjun_code)
        
        // 设置点击监听器
        findViewById<RelativeLayout>(R.id.birthdayView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.personAttrView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.enlistedTimeView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.retirementTimeView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.domicileView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.idFaceView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.idNationalView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.retiredCardView).setOnClickListener(this)
        findViewById<TextView>(R.id.applyBtn).setOnClickListener(this)
        
        // 设置申请按钮初始样式
        findViewById<TextView>(R.id.applyBtn).background = 
            ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(R.dimen.DIMEN_4DP), 
                ContextCompat.getColor(this, R.color.color_bdbdbd)
            )
        
        // 设置性别单选监听
        findViewById<RadioGroup>(R.id.sexRGView).setOnCheckedChangeListener(this)
        
        // 初始化出生日期选择器
        setupBirthdayPicker()
        
        // 绑定文本变化监听
        bindTextWatchers()
        
        // 初始化区域选择器
        setupDistrictSpinner()
    }

    /**
     * 绑定文本变化监听器
     */
    private fun bindTextWatchers() {
        // Each watched field calls refreshSubmitButton on every change, including the
        // picker-filled TextViews, so setting a date or attribute text also checks the form again.
        findViewById<EditText>(R.id.nameETView).addTextChangedListener(this)
        findViewById<TextView>(R.id.birthdayTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.personAttrTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.enlistedTimeTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.retirementTimeTV).addTextChangedListener(this)
        // The identity number field also refreshes the button.
        findViewById<EditText>(R.id.identityNumETView).addTextChangedListener(this)
        findViewById<EditText>(R.id.telephoneETView).addTextChangedListener(this)
        findViewById<EditText>(R.id.addressETView).addTextChangedListener(this)
    }

    /**
     * 设置区域选择器
     */
    private fun setupDistrictSpinner() {
        // The spinner gets the names in districtNames order, so the clicked position indexes that
        // list directly.
        findViewById<RongJunSpinner>(R.id.spinner).setList(districtNames)
        findViewById<RongJunSpinner>(R.id.spinner).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // 点击区域时存储区域名，判断是否应该允许提交
                district = districtNames[position]
                refreshSubmitButton()
            }
        })
    }

    /**
     * 设置出生日期选择器
     */
    private fun setupBirthdayPicker() {
        // The birthday range has no start, and its end is the current date.
        birthdayPicker = createTimePicker(null, OnTimeSelectListener { date, _ ->
            findViewById<TextView>(R.id.birthdayTV).text = formatDate(date)
        })
    }

    /**
     * Results are ignored unless RESULT_OK. Code 103 is handled as a camera result, and the file
     * path is rebuilt from the folder path and the last camera file name; 104 reads the
     * selectPhotos list. Either result goes to the slot chosen in onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                103 -> {
                    // 拍照回调
                    MediaUtils.afterCamera(this, FileUtlis.IMAGE_FLODER_PATH + PhotoPickUtils.cameraFileName)
                    val path = FileUtlis.IMAGE_FLODER_PATH + PhotoPickUtils.cameraFileName
                    
                    // 根据当前上传槽位设置对应路径
                    when (imageSlot) {
                        0 -> {
                            facePath = path
                            showPhoto(findViewById<ImageView>(R.id.oneIV), facePath)
                        }
                        1 -> {
                            nationalPath = path
                            showPhoto(findViewById<ImageView>(R.id.twoIV), nationalPath)
                        }
                        2 -> {
                            retiredCardPath = path
                            showPhoto(findViewById<ImageView>(R.id.retiredCardIV), retiredCardPath)
                        }
                    }
                }
                104 -> {
                    // 相册选择回调
                    val selectPhotos = data?.getStringArrayListExtra("selectPhotos")
                    // An empty or absent selection returns early, before the button refresh at the
                    // end.
                    if (selectPhotos.isNullOrEmpty()) {
                        return
                    }
                    
                    // 根据当前上传槽位设置对应路径
                    when (imageSlot) {
                        0 -> {
                            // Only the first entry of the selection is used for the slot.
                            facePath = selectPhotos[0]
                            showPhoto(findViewById<ImageView>(R.id.oneIV), facePath)
                        }
                        1 -> {
                            nationalPath = selectPhotos[0]
                            showPhoto(findViewById<ImageView>(R.id.twoIV), nationalPath)
                        }
                        2 -> {
                            retiredCardPath = selectPhotos[0]
                            showPhoto(findViewById<ImageView>(R.id.retiredCardIV), retiredCardPath)
                        }
                    }
                }
            }
            // 刷新提交按钮状态
            refreshSubmitButton()
        }
    }

    /**
     * Only the two known radio ids change sex; any other id leaves it as it was. isFormComplete
     * does not check gender, so no button refresh follows.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // 性别点击选择后拿到性别字段
        when (checkedId) {
            R.id.manRB -> {
                sex = resources.getString(R.string.man)
            }
            R.id.womanRB -> {
                sex = resources.getString(R.string.woman)
            }
        }
    }

    /**
     * Each branch looks its view up again and compares it with the clicked view. Photo rows store
     * their slot before the option dialog opens so onActivityResult can route the result.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout>(R.id.birthdayView) -> showBirthdayPicker()
            findViewById<RelativeLayout>(R.id.personAttrView) -> showPersonAttrList()
            findViewById<RelativeLayout>(R.id.enlistedTimeView) -> showEnlistedTimePicker()
            findViewById<RelativeLayout>(R.id.retirementTimeView) -> showRetirementTimePicker()
            findViewById<RelativeLayout>(R.id.idFaceView) -> {
                imageSlot = 0
                showPhotoOptions()
            }
            findViewById<RelativeLayout>(R.id.idNationalView) -> {
                imageSlot = 1
                showPhotoOptions()
            }
            findViewById<RelativeLayout>(R.id.retiredCardView) -> {
                imageSlot = 2
                showPhotoOptions()
            }
            findViewById<TextView>(R.id.applyBtn) -> validateAndUpload()
        }
    }

    /**
     * 显示出生日期选择器
     */
    private fun showBirthdayPicker() {
        birthdayPicker?.show()
    }

    /**
     * 显示入伍时间选择器，起始日期为出生日期
     */
    private fun showEnlistedTimePicker() {
        // Reads the birthday text so the enlistment picker cannot go earlier than the birthday; an
        // empty birthday gives a null start, so the range has no lower bound.
        val enlistedTimeTV = findViewById<TextView>(R.id.birthdayTV)
        val birthdayTime = enlistedTimeTV.text.toString().trim()
        
        val calendar = parseDate(birthdayTime)
        
        enlistedTimePicker = createTimePicker(calendar, OnTimeSelectListener { date, _ ->
            findViewById<TextView>(R.id.enlistedTimeTV).text = formatDate(date)
        })
        enlistedTimePicker?.show()
    }

    /**
     * 显示退伍时间选择器，起始日期为入伍时间
     */
    private fun showRetirementTimePicker() {
        // The retirement range starts at the currently shown enlistment date, or has no lower
        // bound if none has been picked.
        val retirementTimeTV = findViewById<TextView>(R.id.enlistedTimeTV)
        val enlistedTime = retirementTimeTV.text.toString().trim()
        
        val calendar = parseDate(enlistedTime)
        
        retirementTimePicker = createTimePicker(calendar, OnTimeSelectListener { date, _ ->
            findViewById<TextView>(R.id.retirementTimeTV).text = formatDate(date)
        })
        retirementTimePicker?.show()
    }

    /**
     * 解析日期字符串
     */
    private fun parseDate(dateStr: String): Calendar? {
        // Expects the yyyy-MM-dd text that formatDate writes. For 1990-05-20 it sets year 1990,
        // month 4 and day 20, since Calendar months count from 0. An empty string splits into one
        // part, so the result is null.
        val dateArr = dateStr.split("-")
        if (dateArr.isNotEmpty() && dateArr.size >= 3) {
            val calendar = Calendar.getInstance()
            calendar.set(dateArr[0].toInt(), dateArr[1].toInt() - 1, dateArr[2].toInt())
            return calendar
        }
        return null
    }

    /**
     * 创建时间选择器，可选范围从起始日期到当前日期
     */
    private fun createTimePicker(initialCalendar: Calendar?, listener: OnTimeSelectListener): TimePickerView {
        // The end of every range is the moment the picker is built, so no future date can be
        // chosen.
        val selectedDate = Calendar.getInstance()
        val builder = TimePickerBuilder(this, listener)
        builder.isDialog(true)
        builder.setItemVisibleCount(5)
        builder.setLineSpacingMultiplier(2f)
        builder.isAlphaGradient(true)
        builder.setRangDate(initialCalendar, selectedDate)
        val timePicker = builder.build()
        
        val timePickerDialog = timePicker?.dialog
        // Stretches the picker container across the full width at the bottom of its dialog.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        timePicker?.dialogContainerLayout?.layoutParams = params
        
        // The dialog window slides in from the bottom and does not dim the screen behind it.
        val dialogWindow = timePickerDialog?.window
        dialogWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setDimAmount(0f)
        
        return timePicker
    }

    /**
     * 显示拍照/相册选择选项
     */
    private fun showPhotoOptions() {
        DialogUtils.getInstance(this).showAlertDialogOption(
            getString(R.string.open_camera),
            getString(R.string.open_gallery),
            true,
            object : DialogUtils.OnAlertDialogOptionListener {
                // Option 0 is shown with the camera label and option 1 with the gallery label;
                // they differ only in the boolean passed to selectPhoto, and the result returns
                // through onActivityResult.
                override fun onClickOption(i: Int) {
                    when (i) {
                        0 -> PhotoPickUtils.selectPhoto(this@RongJunCertificationActivity, 1, true)
                        1 -> PhotoPickUtils.selectPhoto(this@RongJunCertificationActivity, 1, false)
                    }
                }
            }
        )
    }

    /**
     * 显示照片
     */
    private fun showPhoto(imageView: ImageView, path: String?) {
        imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f4f4f4))
        ImageLoaderUtils.displayImage(this, "file://$path", imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(9))
        // 刷新提交按钮状态
        refreshSubmitButton()
    }

    /**
     * 显示人员属性多选列表
     */
    private fun showPersonAttrList() {
        // The dialog hands back the whole list with selected flags. Storing it in personAttrs
        // means the next open starts from these selections. Selected titles are joined, so A and B
        // become A,B once the trailing comma is cut.
        DialogHelper.Companion.showVeteranSelectDialog(this, personAttrs) { list ->
            personAttrs = list
            val sb = StringBuilder()
            selectedPersonAttrs.clear()
            for (entity in list) {
                if (entity.selected) {
                    selectedPersonAttrs.add(entity)
                    sb.append(entity.title).append(",")
                }
            }
            // Visibility is updated before the text is set, because setting personAttrTV fires the
            // watcher and isFormComplete must see the new row visibility.
            if (sb.isNotEmpty()) {
                // 更新是否必填入伍及退役时间
                updateTimeFieldsVisibility()
                
                // 去掉最后的逗号
                val personAttrText = sb.toString().subSequence(0, sb.toString().length - 1)
                findViewById<TextView>(R.id.personAttrTV).text = personAttrText
            } else {
                updateTimeFieldsVisibility()
                findViewById<TextView>(R.id.personAttrTV).text = ""
            }
        }
    }

    /**
     * 根据选中的人员属性来显示是否必填入伍退伍时间
     */
    private fun updateTimeFieldsVisibility() {
        // Both time rows share one flag: any selected attribute with needTime 1 shows both, none
        // hides both, and isFormComplete skips hidden rows.
        var timeRequired = false
        for (need in selectedPersonAttrs) {
            if (need.needTime == 1) {
                timeRequired = true
                break
            }
        }
        findViewById<RelativeLayout>(R.id.enlistedTimeView).visibility = if (timeRequired) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.retirementTimeView).visibility = if (timeRequired) View.VISIBLE else View.GONE
    }

    /**
     * 填充账户信息
     */
    private fun fillAccountInfo() {
        // Only non-empty account values are written into the fields; empty ones leave the fields
        // as they are.
        val trueName = accountEntity.truename
        if (!TextUtils.isEmpty(trueName)) {
            findViewById<EditText>(R.id.nameETView).setText(trueName)
        }
        val idCardNumber = accountEntity.id_card_number
        if (!TextUtils.isEmpty(idCardNumber)) {
            findViewById<EditText>(R.id.identityNumETView).setText(idCardNumber)
        }
    }

    /**
     * 验证必输项目，验证完毕后上传图片
     */
    private fun validateAndUpload() {
        // 验证姓名
        val userName = findViewById<EditText>(R.id.nameETView).text.toString().trim()
        // The button only checks that fields are non-empty, so format checks happen here on click,
        // in the order name, identity number, phone. The first failure shows a toast and stops
        // before any upload.
        if (!StringUtils.isName(userName)) {
            ToastUtils.show(activity, resources.getString(R.string.input_correct_real_name))
            return
        }
        
        // 验证身份证号
        if (!isIdentityNumberValid) {
            ToastUtils.show(activity, resources.getString(R.string.input_correct_identity_number))
            return
        }
        
        // 验证手机号
        if (!isPhoneValid) {
            ToastUtils.show(activity, resources.getString(R.string.input_valid_phonenum))
            return
        }
        
        // 验证完毕后上传图片
        startImageUpload()
    }

    /**
     * 验证身份证号码
     */
    private val isIdentityNumberValid: Boolean
        get() {
            val identityNumberStr = findViewById<EditText>(R.id.identityNumETView).text.toString().trim()
            return StringUtils.isIdentityNumber(identityNumberStr)
        }

    /**
     * 验证手机号码
     */
    private val isPhoneValid: Boolean
        get() {
            val phoneStr = findViewById<EditText>(R.id.telephoneETView).text.toString().trim()
            return StringUtils.isMobileNO(phoneStr)
        }

    /**
     * 开始上传图片
     */
    private fun startImageUpload() {
        // All three lists are cleared so a new tap after a failed run starts again from the first
        // file. Files are queued in the slot order face, national, retired card, and
        // submitApplication depends on that order when it reads uploadedFiles by index.
        loadingDialog?.show()
        uploadFiles.clear()
        uploadedFiles.clear()
        pendingPaths.clear()
        
        // 将图片路径添加到上传列表
        uploadFiles.add(UploadFileEntity(facePath, "image", 0))
        uploadFiles.add(UploadFileEntity(nationalPath, "image", 1))
        uploadFiles.add(UploadFileEntity(retiredCardPath, "image", 2))
        
        // 记录上传数量
        uploadCount = 3
        
        // 处理待上传的文件，完成后由uploadHandler收到300消息开始上传
        UploadFileUtils.prepare(this, uploadFiles, 300, uploadHandler)
    }

    /**
     * 显示上传进度并开始上传
     */
    private fun resetAndStartUpload() {
        // The loading dialog from startImageUpload gives way to the percentage dialog, which is
        // reset to 0 before the first upload.
        loadingDialog?.dismiss()
        showProgressDialog()
        progressBar?.progress = 0
        progressMessage?.text = getString(R.string.aleady_upload).toString() + "0%"
        uploadFirstFile()
    }

    /**
     * 上传队列中的第一个文件
     */
    private fun uploadFirstFile() {
        // Always uploads the head of uploadFiles; a success removes it and calls this again, so
        // files go one after another. pendingPaths gains the path on each attempt and loses its
        // last entry on failure.
        pendingPaths.add(uploadFiles[0].path)
        CTMediaCloudRequest.getInstance().uploadRongJunFile(
            uploadFiles[0].type,
            uploadFiles[0].path,
            1,
            1510,
            FileEntity::class.java,
            object : UploadSubscriber<FileEntity>() {
                override fun onSuccess(fileEntity: FileEntity?) {
                    // A null result is treated as a failure, which keeps the file at the head so a
                    // retry sends it again.
                    if (fileEntity == null) return onFailure(null)
                    if (fileEntity != null) {
                        // Copies the local path and type onto the server result before the head is
                        // removed.
                        fileEntity.path = uploadFiles[0].path
                        fileEntity.file_identifier = uploadFiles[0].type
                        uploadedFiles.add(fileEntity)
                        // 移除当前上传的图片
                        uploadFiles.removeAt(0)
                    }
                    // An empty queue means every file succeeded: the progress dialog closes,
                    // MediaUtils.deleteBakFile runs and the form is submitted.
                    if (uploadFiles.isEmpty()) {
                        horizontalProgressDialog?.dismiss()
                        // 删除备用目录里的图片
                        MediaUtils.deleteBakFile()
                        submitApplication()
                    } else {
                        uploadFirstFile()
                    }
                }

                override fun onFailure(t: Throwable?) {
                    // The failed file stays at the head of uploadFiles, so the dialog can name it
                    // and a retry sends it again.
                    horizontalProgressDialog?.dismiss()
                    pendingPaths.removeAt(pendingPaths.size - 1)
                    showUploadFailDialog()
                }

                override fun onLoading(current: Long, total: Long) {
                    // Adds the share of the current file to the share of files already done, in
                    // Long integer division. With 3 files and 2 still queued, 50 of 100 bytes
                    // gives 5000/300 = 16 plus 1*100/3 = 33, so 49.
                    val progress = (current * 100 / (total * uploadCount) +
                            (uploadCount - uploadFiles.size) * 100 / uploadCount).toFloat()
                    progressBar?.progress = progress.toInt()
                    progressMessage?.text = getString(R.string.aleady_upload) + progress.toInt() + "%"
                }
            }
        )
    }

    /**
     * 显示上传失败对话框
     */
    private fun showUploadFailDialog() {
        // index is the slot number given in startImageUpload, so the message shows 1 to 3 for
        // face, national and retired card.
        val position = uploadFiles[0].index + 1
        val message = java.lang.String.format(getString(R.string.image_attach_upload_fail), position)
        val dialog = DialogUtils.getInstance(this).createAlertDialog(null, message, getString(R.string.continue_to_upload), null, object : DialogUtils.OnAlertDialogListener {
            // Cancel only closes the dialog; a later tap on apply goes through startImageUpload,
            // which clears the lists and uploads all three files again.
            override fun onNegativeClick(dialog: Dialog, view: View) {
                dialog.dismiss()
            }

            // Continue reopens the progress dialog and sends the head file again while keeping the
            // uploads that already succeeded.
            override fun onPositiveClick(dialog: Dialog, view: View) {
                dialog.dismiss()
                showProgressDialog()
                uploadFirstFile()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * 显示进度对话框
     */
    private fun showProgressDialog() {
        // Built only once; later calls just show it again. The bar is 50dp narrower than the
        // screen and runs from 0 to 100, and neither back nor an outside tap can cancel the
        // dialog.
        if (horizontalProgressDialog == null) {
            val inflater = LayoutInflater.from(this)
            val v = inflater.inflate(R.layout.view_horizontalprogressdialog, null)
            progressBar = v.findViewById<View>(R.id.horizontal_progressbar) as ProgressBar
            val layoutParams = progressBar?.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = (ScreenUtils.getScreenWidth(this) - resources.getDimension(R.dimen.DIMEN_50DP)).toInt()
            progressBar?.layoutParams = layoutParams
            progressBar?.max = 100
            progressBar?.progress = 0
            progressMessage = v.findViewById<View>(R.id.horizontal_progress_message) as TextView
            horizontalProgressDialog = Dialog(this, R.style.custom_dialog)
            horizontalProgressDialog?.setCancelable(false)
            horizontalProgressDialog?.setCanceledOnTouchOutside(false)
            horizontalProgressDialog?.setContentView(v)
        }
        horizontalProgressDialog?.show()
    }

    /**
     * 提交申请
     */
    private fun submitApplication() {
        // 格式化被选中状态的人员属性，转化为，分割的值，类似 1,2,3,4
        var personAttrs: String = ""
        // With no selection the request gets an empty string for the attributes.
        if (selectedPersonAttrs.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            for (personAttr in selectedPersonAttrs) {
                stringBuilder.append(personAttr.value).append(",")
            }
            personAttrs = stringBuilder.substring(0, stringBuilder.length - 1)
        }
        
        // 从上传的文件列表中获取文件地址
        val facePath = uploadedFiles[0].url
        val nationalPath = uploadedFiles[1].url
        val retiredCardPath = uploadedFiles[2].url
        
        CTMediaCloudRequest.getInstance().requestRongJunSubmit(
            AccountUtils.getMemberId(this),
            findViewById<EditText>(R.id.nameETView).text.toString().trim(),
            findViewById<EditText>(R.id.identityNumETView).text.toString().trim(),
            findViewById<TextView>(R.id.birthdayTV).text.toString().trim(),
            sex,
            findViewById<TextView>(R.id.enlistedTimeTV).text.toString().trim(),
            findViewById<TextView>(R.id.retirementTimeTV).text.toString().trim(),
            findViewById<EditText>(R.id.telephoneETView).text.toString().trim(),
            district.toString().trim(),
            findViewById<EditText>(R.id.addressETView).text.toString().trim(),
            facePath,
            nationalPath,
            retiredCardPath,
            personAttrs.trim(),
            ReplySensitive::class.java,
            object : ErrorInfoSubscriber<ReplySensitive>(this) {
                // A hasSensitive of 1 selects the sensitive-words toast, and a null entity counts
                // as a plain success; both paths then call finishActi.
                override fun onSuccess(entity: ReplySensitive?) {
                    loadingDialog?.dismiss()
                    if (entity != null && entity.hasSensitive == 1) {
                        showToast(R.string.commit_reply_success_but_sensitive_words)
                    } else {
                        showToast(R.string.send_success)
                    }
                    finishActi(activity, 1)
                }

                // On failure the form stays open with its data, and the next tap on apply uploads
                // the photos again before submitting.
                override fun onFailure(t: Throwable?) {
                    loadingDialog?.dismiss()
                    ErrorUtils.showError(activity, t)
                }
            }
        )
    }

    /**
     * 格式化日期
     */
    private fun formatDate(date: Date): String {
        // The output is the format parseDate splits, for example 1990-05-20.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    /**
     * 刷新提交按钮状态
     */
    private fun refreshSubmitButton() {
        // Checks only that values are present, since formats are checked later in
        // validateAndUpload; the enabled state and the colour always change together.
        val formComplete = isFormComplete()
        val applyBtn = findViewById<TextView>(R.id.applyBtn)
        if (formComplete) {
            applyBtn.isEnabled = true
            applyBtn.background = ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(R.dimen.DIMEN_4DP), 
                ContextCompat.getColor(this, R.color.color_c80505)
            )
        } else {
            applyBtn.isEnabled = false
            applyBtn.background = ShapeUtils.createRectangleGradientDrawable(
                resources.getDimension(R.dimen.DIMEN_4DP), 
                ContextCompat.getColor(this, R.color.color_bdbdbd)
            )
        }
    }

    /**
     * 验证表单是否完成
     */
    private fun isFormComplete(): Boolean {
        // Checks run in a fixed order and return false at the first empty value; gender is not
        // checked because it always has a value.
        val name = findViewById<EditText>(R.id.nameETView).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            return false
        }
        
        val identityNum = findViewById<EditText>(R.id.identityNumETView).text.toString().trim()
        if (TextUtils.isEmpty(identityNum)) {
            return false
        }
        
        val birthday = findViewById<TextView>(R.id.birthdayTV).text.toString().trim()
        if (TextUtils.isEmpty(birthday)) {
            return false
        }
        
        val personAttr = findViewById<TextView>(R.id.personAttrTV).text.toString().trim()
        if (TextUtils.isEmpty(personAttr)) {
            return false
        }
        
        val telephone = findViewById<EditText>(R.id.telephoneETView).text.toString().trim()
        if (TextUtils.isEmpty(telephone)) {
            return false
        }
        
        val district = district?.trim() ?: ""
        if (TextUtils.isEmpty(district)) {
            return false
        }
        
        val address = findViewById<EditText>(R.id.addressETView).text.toString().trim()
        if (TextUtils.isEmpty(address)) {
            return false
        }
        
        // 三张照片都需已选择
        if (TextUtils.isEmpty(facePath) || TextUtils.isEmpty(nationalPath) || TextUtils.isEmpty(retiredCardPath)) {
            return false
        }
        
        // 如果入伍时间显示，则判断入伍时间是否输入
        val enlistedTimeRL = findViewById<RelativeLayout>(R.id.enlistedTimeView)
        // A time row counts only when visible, and updateTimeFieldsVisibility ties that to the
        // selected attributes.
        if (enlistedTimeRL.visibility == View.VISIBLE) {
            val step4TellTime = findViewById<TextView>(R.id.enlistedTimeTV).text.toString().trim()
            if (TextUtils.isEmpty(step4TellTime)) {
                return false
            }
        }
        
        // 如果退役时间显示，则判断退役时间是否输入
        val retirementTimeRL = findViewById<RelativeLayout>(R.id.retirementTimeView)
        if (retirementTimeRL.visibility == View.VISIBLE) {
            val step4ConfirmTime = findViewById<TextView>(R.id.retirementTimeTV).text.toString().trim()
            if (TextUtils.isEmpty(step4ConfirmTime)) {
                return false
            }
        }
        
        return true
    }

    // TextWatcher实现方法
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every change in any watched field, so the button follows the form while the user
     * types.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 用户输入ETView之后，提交按钮的样式也会变化
        refreshSubmitButton()
    }

    override fun afterTextChanged(s: Editable?) {}
}
