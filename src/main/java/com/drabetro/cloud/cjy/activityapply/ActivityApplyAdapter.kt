/*
 * Binds ActivityApplyItem records into rows of a refreshable list. For each row it shows the
 * title, form id and exchange code, then picks which exchange-code widgets and which button style
 * to show from the review, exchange, expiry and verification fields. A QR code for an unverified
 * code is written to an image file on a background thread, and the bitmap is posted back to the
 * row. Clicks go to an ItemActionListener with the position the row was bound at, so setListener
 * has to be called before any row is clicked.
 */
package com.drabetro.cloud.cjy.activityapply

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.utils.QrCodeUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import java.io.File

class ActivityApplyAdapter(context: Context) :
    RefreshAdapter<ActivityApplyItem>(context) {

    /**
     * Handed to each holder during bind, so a later setListener only reaches rows that are bound
     * after it.
     */
    private var listener:ItemActionListener?=null

    /**
     * Holders of any other type from the base adapter are left untouched.
     */
    override fun onBindItemViewHolder(holder: RecyclerViewWithHeaderFooter.BaseViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(mList[position],listener,position)
        }
    }

    override fun onCreateItemViewHolder(group: ViewGroup, viewType: Int): RecyclerViewWithHeaderFooter.BaseViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.activity_apply_item_view, group, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(view) {

        /**
         * Path of the most recent QR image requested for this holder. It is used to drop results
         * from older requests and is passed to onQrCodeClick.
         */
        private var qrImagePath: String?=null
        private val titleView: TextView = itemView.findViewById(R.id.actTitle)
        private val codeView: TextView = itemView.findViewById(R.id.actCode)
        private val statusView: TextView = itemView.findViewById(R.id.exchange_status)
        private val exchangeCodeView: TextView = itemView.findViewById(R.id.exchange_code)
        private val qrCodeView: ImageView = itemView.findViewById(R.id.iv_QRCode)
        private val submitView: TextView = itemView.findViewById(R.id.tv_submit)
        private val detailView: TextView = itemView.findViewById(R.id.tv_toDetail)
        private val contentLayout:LinearLayout = itemView.findViewById(R.id.contentLayout)
        private var exchangeCode:String?=null


        /**
         * The file name holds the current time in milliseconds, as in qr_<millis>.jpg, so each
         * request writes a new file. The image is built off the main thread, and it is decoded and
         * shown only if createQrCodeImage returns true.
         */
        private fun generateQrCode(content: String) {
            val path = FileUtlis.IMAGE_FLODER_PATH + File.separator + "qr_${System.currentTimeMillis()}" + ".jpg"
            qrImagePath = path
            val runnable = Runnable {
                val generateCallback = QrCodeUtils.createQrCodeImage(
                    content,
                    itemView.context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_118DP),
                    itemView.context.resources.getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_97DP),
                    null,
                    path
                )
                if(generateCallback){
                    // When the holder has been rebound and has started a newer request,
                    // qrImagePath no longer equals this path, so a recycled row does not show an
                    // earlier item's QR code.
                    itemView.post { if (qrImagePath == path) qrCodeView.setImageBitmap( BitmapFactory.decodeFile(path))}
                }
            }
            Thread(runnable).start()
        }

        fun bind(item: ActivityApplyItem,listener: ItemActionListener?,position: Int) {
            titleView.text = itemView.context.resources.getString(R.string.act_title)+" : "+item.title
            codeView.text = itemView.context.resources.getString(R.string.num_column)+" : "+item.forms_id
            exchangeCodeView.text = itemView.context.resources.getString(R.string.exchange_code)+" : "+item.exchange_info?.exchange_code
            exchangeCode = item.exchange_info?.exchange_code
            // Each click lambda captures the position passed to bind and not the holder's current
            // adapter position.
            detailView.setOnClickListener {
                listener!!.onDetailClick(position)
            }
            qrCodeView.setOnClickListener {
                listener!!.onQrCodeClick(position,qrImagePath!!)
            }
            submitView.setOnClickListener {
                listener!!.onSubmitClick(position)
            }
            // The code section appears only when the review has passed (isaudit 1) and a code is
            // issued (isexchange 1). Expiry is checked before code_status, so an expired code
            // shows overdue even when code_status is 1. For example, isaudit 1, isexchange 1, not
            // expired and code_status 0 leads to the not-verified branch.
            if(item.isaudit==1&&item.isexchange==1){
                exchangeCodeView.visibility = View.VISIBLE
                statusView.visibility = View.VISIBLE
                submitView.visibility = View.VISIBLE
                // Expired codes get the overdue label, no QR code and a grey rounded button.
                if(item.is_code_expire){
                    statusView.text = itemView.context.resources.getString(R.string.exchange_status)+" : "+itemView.context.resources.getString(R.string.overdue)
                    qrCodeView.visibility = View.GONE
                    submitView.text = itemView.context.resources.getString(R.string.overdue)
                    val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                    val drawable = ShapeUtils.createRectangleGradientDrawable(radius, itemView.context.resources.getColor(R.color.color_b3b3b3))
                    submitView.background = drawable
                }else{
                    // A verified code (code_status 1) gets the same grey button with the verified
                    // label.
                    if(item.code_status==1){
                        statusView.text = itemView.context.resources.getString(R.string.exchange_status)+" : "+itemView.context.resources.getString(R.string.has_verification)
                        qrCodeView.visibility = View.GONE
                        submitView.text = itemView.context.resources.getString(R.string.has_verification)
                        val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                        val drawable = ShapeUtils.createRectangleGradientDrawable(radius, itemView.context.resources.getColor(R.color.color_b3b3b3))
                        submitView.background = drawable
                    }else{
                        statusView.text = itemView.context.resources.getString(R.string.exchange_status)+" : "+itemView.context.resources.getString(R.string.not_verification)
                        // The QR content is exchange_info serialized to JSON by fastjson. When
                        // there is no exchange_info, no QR code is generated and the image is
                        // hidden.
                        if(item.exchange_info!=null){
                            qrCodeView.visibility = View.VISIBLE
                            generateQrCode(JSON.toJSONString(item.exchange_info))
                        }else{
                            qrCodeView.visibility = View.GONE
                        }
                        submitView.text = itemView.context.resources.getString(R.string.use_now)
                        val radius = itemView.context.resources.getDimension(com.zt.player.R.dimen.DIMEN_90DP)
                        // Only the usable-code case colours the button with the app theme colour.
                        // The other two states use color_b3b3b3.
                        val drawable = ShapeUtils.createRectangleGradientDrawable(radius, ActivityUtils.getThemeColor(itemView.context))
                        submitView.background = drawable
                    }
                }

            }else{
                // Rows that are not approved or have no code hide all four code widgets.
                exchangeCodeView.visibility = View.GONE
                statusView.visibility = View.GONE
                submitView.visibility = View.GONE
                qrCodeView.visibility = View.GONE
            }
            // A click handler on the whole row is attached only for rejected applications (isaudit
            // -1).
            if(item.isaudit==-1){
                itemView.setOnClickListener {
                    listener!!.onItemClick(position)
                }
            }
        }
    }

     fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * Each callback receives the position captured at bind time. onQrCodeClick also receives the
     * path of the QR image file saved for that row.
     */
    interface ItemActionListener{
        fun onDetailClick(position: Int)
        fun onSubmitClick(position: Int)
        fun onQrCodeClick(position: Int,imagePath:String)
        fun onItemClick(position: Int)
    }
}
