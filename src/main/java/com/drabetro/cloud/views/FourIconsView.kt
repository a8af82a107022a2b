/*
 * Shows a row of up to four square icon tiles above a news panel that lists one or two headlines
 * for the selected tile. setData hides the whole view when there are no icon entries. Otherwise it
 * loads each entry's icon and title into a tile, stores the entry as that tile's tag, and selects
 * the first tile. Selecting a tile, by click or from setData, restyles every tile, records
 * selectedIndex and fills the news panel from that tile's tag. Image-load callbacks read
 * selectedIndex, so an icon that arrives late is tinted to match the current selection.
 */
package com.drabetro.cloud.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class FourIconsView : LinearLayout, View.OnClickListener{

    constructor(context: Context?) : super(context){
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    /**
     * The lazy lookups must first run after init has inflated the layout, which init's loop
     * ensures. The list order is what maps fourIcons positions and selectedIndex to tiles.
     */
    private val layoutArray by lazy { arrayListOf(findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.linearLayout1),
            findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.linearLayout2),
            findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.linearLayout3),
            findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.linearLayout4)) }

    private val themeColor by lazy { ActivityUtils.getThemeColor(context) }
    private val defaultTextColor by lazy { resources.getColor(com.cj.yun.sheke.R.color.color_6a6a6a) }
    //默认背景色
    private val defaultBgColor by lazy { resources.getColor(com.cj.yun.sheke.R.color.color_fafafa) }
    //图标之间的间隔
    private val padding by lazy { resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) }
    //边距
    private val outerPadding by lazy { resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP) }
    /**
     * Index of the tile last styled as selected; it starts at 0 to match the first tile that
     * setData selects.
     */
    private var selectedIndex = 0

    /**
     * A new drawable is built on every call, so each restyle replaces the tile's background object
     * rather than editing it.
     */
    private fun createItemBackground(bgColor:Int):RoundedBackgroundDrawable{
        val radius = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP)
        val solidColor = resources.getColor(com.cj.yun.sheke.R.color.color_594e4e4e)
        val strokeWidth = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_1DP)
        return RoundedBackgroundDrawable(radius, solidColor, 0, strokeWidth, bgColor, null, null)
    }

    /**
     * Each tile must hold an ImageView as child 0 and a TextView as child 1, or the casts throw.
     * The selected tile gets the theme color on white, and the others get the default text and
     * background colors.
     */
    private fun updateItemStyle(item: ViewGroup?, isSelected: Boolean){
        if(item == null) return
        if(isSelected){
            selectedIndex = layoutArray.indexOf(item)
        }
        val icon = item.getChildAt(0) as ImageView
        val text = item.getChildAt(1) as TextView

        val textColor = if(isSelected) themeColor else defaultTextColor
        val bgColor = if(isSelected) Color.WHITE else defaultBgColor

        // mutate() keeps the tint from spreading to other drawables that share the same loaded
        // state. Before an image has loaded the drawable can be null, and the load callback
        // applies the tint later.
        icon.drawable?.let {
            val itemDrawable = it.mutate()
            itemDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            icon.setImageDrawable(itemDrawable)
        }

        // 设置文本颜色
        text.setTextColor(textColor)

        // 设置背景
        item.background = createItemBackground(bgColor)
    }

    /**
     * Every tile is restyled, so at most one stays highlighted. A view that is not one of the
     * tiles matches none, leaving all unselected and selectedIndex unchanged.
     */
    private fun selectItem(selectedView: View?){
        if(selectedView == null) return
        for (item in layoutArray){
            if(selectedView == item){
                updateItemStyle(item, true)
            }
            else{
                updateItemStyle(item, false)
            }
        }

        setNewsData(selectedView)
    }

    private fun setGridIconData(data: NewItem){
        // Only min(entries, 4) tiles are filled. With 2 entries, tiles 2 and 3 keep their previous
        // image, title and tag.
        for (i in 0 until Math.min(data.fourIcons.size, layoutArray.size)){
            val icon = data.fourIcons[i].icon
            val title = data.fourIcons[i].title

            val imageView = layoutArray[i].getChildAt(0) as ImageView
            val textView = layoutArray[i].getChildAt(1) as TextView
            ImageLoader.getInstance().displayImage(icon, imageView, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                }

                // selectedIndex is read when loading finishes, not when the request is made. The
                // tint therefore follows whichever tile is selected at that moment.
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    val drawable = imageView.drawable?.mutate()
                    drawable?.setColorFilter(if (selectedIndex == i) themeColor else defaultTextColor, PorterDuff.Mode.SRC_IN)
                    imageView.setImageDrawable(drawable)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
            textView.text = title
            layoutArray[i].tag = data.fourIcons[i]
        }
    }

    private fun setNewsData(linearLayout: View){
        // The tag is the entry stored by setGridIconData; a tile that received none leaves the news as they are.
        val newData = linearLayout.tag as? NewItem ?: return
        // A null or empty contents list hides the panel instead of showing stale headlines.
        if(newData.contents == null || newData.contents.isEmpty()) {
            val newsLayout = findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.news_layout)
            newsLayout.visibility = View.GONE
            return
        }
        val newsLayout = findViewById<LinearLayout>(com.wondertek.cj_yun.R.id.news_layout)
        newsLayout.visibility = View.VISIBLE
        // 指示箭头对准选中的图标
        this.post {
            val upIcon = findViewById<ImageView>(com.wondertek.cj_yun.R.id.up_indicator)
            // The arrow sits at half the outer padding plus the tile's left edge plus half its
            // width. For example, with padding 45, x 45 and width 200, that is 22 + 45 + 100 =
            // 167.
            val offset = (outerPadding shr 1) + linearLayout.x + (linearLayout.width shr 1)
            upIcon.x = offset
        }
        // The clicked headline's tag is the contents element assigned below.
        val clickListener = OnClickListener { view ->
            val summary = view.tag as NewItem
            ActivityUtils.startNewsDetailActivity(context, summary)
        }

        // Any size other than 1 means at least two here, and only the first two headlines are
        // shown.
        if(newData.contents.size != 1){
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).text = newData.contents[0].title
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).tag = newData.contents[0]
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).setOnClickListener(clickListener)
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news2).text = newData.contents[1].title
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news2).tag = newData.contents[1]
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news2).setOnClickListener(clickListener)
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news2).visibility = View.VISIBLE
        }
        else {
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news2).visibility = View.GONE
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).text = newData.contents[0].title
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).tag = newData.contents[0]
            findViewById<TextView>(com.wondertek.cj_yun.R.id.news1).setOnClickListener(clickListener)
        }
    }

    /**
     * A null item, or one without icon entries, collapses the view to GONE.
     */
    fun setData(item: NewItem?){
        if (item == null || item.fourIcons == null || item.fourIcons.isEmpty()) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        setGridIconData(item)

        // New data always resets the selection to the first tile.
        selectItem(findViewById(com.wondertek.cj_yun.R.id.linearLayout1))
    }

    /**
     * Each constructor calls this to inflate the tiles into this view and attach their click
     * handling and default background.
     */
    fun init(context: Context?){
        LayoutInflater.from(context).inflate(com.cj.yun.sheke.R.layout.view_four_icons_layout, this)

        for (item in layoutArray){
            item.setOnClickListener(this)
            item.background = createItemBackground(defaultBgColor)
        }
    }

    override fun onClick(v: View?) {
        selectItem(v)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The width minus two outer margins and three gaps between the four tiles is split evenly.
        // For example, (1080 − 90 − 90) / 4 = 225 when the outer padding is 45 and the gap is 30.
        val itemWidth = (width - (outerPadding shl 1) - (3 * padding)) / 4

        for (item in layoutArray) {
            val linearLayoutParams = item.layoutParams
            linearLayoutParams.width = itemWidth
            // Equal height and width keep the tiles square. The params are set before
            // super.onMeasure so the children are measured with them.
            linearLayoutParams.height = itemWidth
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
