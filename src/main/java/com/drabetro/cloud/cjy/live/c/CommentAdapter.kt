/*
 * Binds live comments into rows with an avatar, nickname, date and a styled content line, themed
 * by the lightMode flag given at construction. onBindItemViewHolder takes the comment at the
 * position and hands it, with that flag, to CommentViewHolder.bind. bind builds the content with a
 * SpannableStringBuilder: top comments gain a leading '*' that addTopIcon covers with a drawable,
 * and replies get a colored '@name' prefix. The holder is an inner class, so it can use the
 * adapter's mContext.
 */
package com.drabetro.cloud.cjy.live.c

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cj.yun.sheke.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.entity.LiveComment
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder as ViewHolder
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter
import com.nostra13.universalimageloader.core.ImageLoader
import textspan.library.image.span.DrawableImageSpan

class CommentAdapter @JvmOverloads constructor(context: Context, private val lightMode: Boolean) : RefreshAdapter<LiveComment>(context) {
    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.live_shopping_vertical_comment_list_item_view, null)
        return CommentViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: ViewHolder?, position: Int) {
        if (holder is CommentViewHolder) {
            val comment = mList[position]
            holder.bind(comment, lightMode)
        }
    }

    inner class CommentViewHolder(view: View) : ViewHolder(view) {

        private val avatarView: ImageView = view.findViewById(R.id.avatarView) as ImageView
        private val nickNameView: TextView = view.findViewById(R.id.nickNameView) as TextView
        private val dateView: TextView = view.findViewById(R.id.dateView) as TextView
        private val contentView: TextView = view.findViewById(R.id.commentView) as TextView
        private val marrowView: View = view.findViewById(R.id.marrowView)

        // shows the top icon in place of the leading '*'
        private fun addTopIcon(builder: SpannableStringBuilder): SpannableStringBuilder {
            val drawable = ContextCompat.getDrawable(mContext, R.drawable.live_shopping_commnet_top_icon)
            // The bounds are set to the drawable's intrinsic size so the image span has a size to
            // draw at.
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            builder.setSpan(DrawableImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            return builder
        }

        fun bind(comment: LiveComment, isLight: Boolean) {
            ImageLoader.getInstance().displayImage(comment.avatar, avatarView, ImageOptionsUtils.getOptions(R.drawable.default_square_thumb))
            nickNameView.text = comment.name
            dateView.text = comment.published_format

            val replied = comment.replied
            val name = replied?.name

            // TextUtils.isEmpty treats both a missing reply and an empty reply name as no reply,
            // so the content is then shown without an '@' prefix.
            val content = if (TextUtils.isEmpty(name)) {
                val builder = if (comment.is_top == 1) {
                    addTopIcon(SpannableStringBuilder("* ${comment.content ?: ""}"))
                } else {
                    SpannableStringBuilder(comment.content ?: "")
                }
                builder
            } else {
                val builder = if (comment.is_top == 1) {
                    addTopIcon(SpannableStringBuilder("* @$name  ${comment.content ?: ""}"))
                } else {
                    SpannableStringBuilder("@$name  ${comment.content ?: ""}")
                }
                val color = ContextCompat.getColor(itemView.context, if (isLight) R.color.color_FFAB11 else R.color.color_DF1819)
                val spannable = ForegroundColorSpan(color)
                // the reply name follows the "* " prefix of a top comment
                val start = if (comment.is_top == 1) 2 else 0
                // The color span covers the '@' plus the name. For the name "Amy" it runs from 0
                // to 4, or from 2 to 6 after the "* " of a top comment, which leaves the icon
                // uncolored.
                builder.setSpan(spannable, start, start + "@${name}".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder
            }
            contentView.text = content
            // Visibility is set for both outcomes, so a rebound row never keeps the marker state
            // of an earlier comment. Only is_perfect equal to 1 shows the marker.
            marrowView.visibility = if (comment.is_perfect == 1) View.VISIBLE else View.GONE

            // When isLight is false the row is white with dark text, and when it is true the row
            // is transparent and all three texts are white. The reply color above follows the same
            // flag.
            if (!isLight) {
                itemView.setBackgroundColor(Color.WHITE)
                nickNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
                dateView.setTextColor(ContextCompat.getColor(mContext, com.zt.player.R.color.color_999999))
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.color_202328))
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
                nickNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                dateView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
                contentView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff))
            }
        }
    }
}
