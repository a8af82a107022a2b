/*
 * Runs a tip-off form. Two picker screens add file paths to media, which the list adapter shows;
 * each row's delete icon calls back into onItemClick. Submit checks the text and disables itself,
 * then uploads the files one at a time, each success starting the next. Finally it sends the text
 * with the returned addresses joined by commas. A failed upload or send re-enables submit and
 * shows an error, and success closes the screen.
 */
package app.broke.form

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.sheke.R
import com.cmstopcloud.librarys.utils.ToastUtils
import com.drabetro.cloud.activities.PicGalleryActivity
import com.drabetro.cloud.activities.VideoUploadActivity
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.broken.entities.BrokeMediaIndex
import com.drabetro.cloud.entities.FileEntity
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.drabetro.ctmediacloud.base.UploadSubscriber

/**
 * The tip-off form, titled "title": its text, and photos (the app's photo picker, up to nine at a
 * time) and a video (the app's video picker) listed by file name, each with a delete icon. Submit
 * uploads the files one by one, then sends the tip-off with their addresses.
 */
class BrokeFormActivity : BaseActivity(), BrokeFormActions.ItemClickListener {

    /**
     * The one list of picked files: the adapter is handed it after each change, and the upload
     * order follows it.
     */
    private val media = mutableListOf<BrokeMediaIndex>()
    private lateinit var adapter: BrokeFormAdapter
    private lateinit var submitView: View

    override fun getLayoutId() = R.layout.activity_broke_form

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        findView<TitleView>(R.id.titleView).setTitle(intent.getStringExtra("title") ?: "")
        adapter = BrokeFormAdapter(this)
        adapter.setListener(this)
        val list = findView<RecyclerView>(R.id.broke_media_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findView<View>(R.id.broke_add_photo).setOnClickListener(this)
        findView<View>(R.id.broke_add_video).setOnClickListener(this)
        submitView = findView(R.id.broke_submit)
        submitView.setOnClickListener(this)
    }

    override fun afterViewInit() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.broke_add_photo -> startActivityForResult(Intent(this, PicGalleryActivity::class.java).putExtra("count", MAX_PHOTOS), REQUEST_PHOTOS)
            R.id.broke_add_video -> startActivityForResult(Intent(this, VideoUploadActivity::class.java), REQUEST_VIDEO)
            R.id.broke_submit -> submit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or an empty result leaves the list as it was.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // New photos go after the files already picked, so picking again adds to the tip-off
            // rather than replacing it. A missing list adds nothing.
            REQUEST_PHOTOS -> data.getStringArrayListExtra("selectPhotos")?.forEach { media.add(BrokeMediaIndex(it)) }
            // The video comes back as a URI, and only its path is kept.
            REQUEST_VIDEO -> data.data?.path?.let { media.add(BrokeMediaIndex(it)) }
        }
        adapter.setList(media)
    }

    /** The delete icon of a row: the row's file is dropped from the tip-off. */
    override fun onItemClick(view: View, position: Int) {
        // A row already gone from the adapter reports NO_POSITION, which is not an index into
        // media.
        if (position == RecyclerView.NO_POSITION) return
        media.removeAt(position)
        adapter.setList(media)
    }

    /** An empty text is told and nothing is sent. */
    private fun submit() {
        val content = findView<EditText>(R.id.broke_content).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show(this, R.string.broke_content_empty)
            return
        }
        // Disabled until the upload chain ends, so a second tap cannot start a second chain;
        // failed turns it back on.
        submitView.isEnabled = false
        upload(content, media.map { it.path }, mutableListOf())
    }

    private fun upload(content: String, paths: List<String>, urls: MutableList<String>) {
        // urls.size is both the count of finished uploads and the index of the next path. With
        // three files, the chain uploads paths[0], [1] and [2] and then sends. With no files it
        // sends at once with an empty string.
        if (urls.size == paths.size) {
            send(content, urls.joinToString(","))
            return
        }
        CTMediaCloudRequest.getInstance().uploadBrokeFile(paths[urls.size], FileEntity::class.java, object : UploadSubscriber<FileEntity>() {
            override fun onSuccess(result: FileEntity) {
                urls.add(result.url)
                upload(content, paths, urls)
            }

            override fun onFailure(error: Throwable?) = failed()

            // Upload progress is not shown.
            override fun onLoading(current: Long, total: Long) {
            }
        })
    }

    private fun send(content: String, files: String) {
        CTMediaCloudRequest.getInstance().requestBrokeSubmit(AccountUtils.getMemberId(this), content, files, Any::class.java, object : CmsSubscriber<Any>(this) {
            override fun onSuccess(result: Any?) {
                ToastUtils.show(this@BrokeFormActivity, R.string.broke_submit_success)
                finish()
            }

            override fun onFailure(error: String?) = failed()
        })
    }

    private fun failed() {
        // Lets the user submit again; submit then starts the chain over from the first file with a
        // fresh address list.
        submitView.isEnabled = true
        ToastUtils.show(this, R.string.broke_submit_failed)
    }

    companion object {
        /**
         * Passed to the photo picker as "count". The request codes tell the two pickers' results
         * apart in onActivityResult.
         */
        private const val MAX_PHOTOS = 9
        private const val REQUEST_PHOTOS = 104
        private const val REQUEST_VIDEO = 105
    }
}
