/*
 * Shows TwoWeiEntity.MetaData items as cards, each with an icon, a name, a time and a nested
 * ListView of that item's entries. Each bind sets a title click that opens WeiboPublicIDActivity
 * with the item's wechatid, type 1 and its name. It also gives the nested ListView a fresh
 * WeChatListAdapter over the item's list, or no adapter when that list is null or empty. The
 * constructor stores the list and builds one DisplayImageOptions used for every icon.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class WeiboListAdapter extends BaseListAdapter<TwoWeiEntity.MetaData> {
    private Context context;

    private DisplayImageOptions displayOptions;

    public WeiboListAdapter(Context context, List<TwoWeiEntity.MetaData> list) {
        this.context = context;
        // Keeps the caller's list object itself, so later edits to it show up on the next bind.
        // mContext is set because the title click starts the activity with it.
        this.mList = list;
        mContext = context;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_more_default_bg)    //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.loading_more_default_bg)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.loadfail_more_default_bg)      //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY)//设置图片的缩放方式
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型//
                .considerExifParams(true)
                .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup arg2) {
        WeiboViewHolder holder = null;
        if (convertView == null) {
            // Only a null convertView is inflated; a non-null one is read back as carrying a
            // WeiboViewHolder tag.
            convertView = View.inflate(context, R.layout.item_wechat_out, null);
            holder = new WeiboViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.weibo_head);
            holder.picView = (ImageView) convertView.findViewById(R.id.twowei_spic);
            holder.bigTextView = (TextView) convertView.findViewById(R.id.twowei_bigtext);
            holder.timeView = (TextView) convertView.findViewById(R.id.twowei_big_time);
            holder.listView = (ListView) convertView.findViewById(R.id.lv_news);
            holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.twowei_title_layout);
            convertView.setTag(holder);
        } else {
            holder = (WeiboViewHolder) convertView.getTag();
        }
        final TwoWeiEntity.MetaData item = mList.get(position);
        // Loads the icon with the shared options, which show loading_more_default_bg while it
        // loads.
        imageLoader.displayImage(item.getIcon(), holder.headView, displayOptions);
        // The small picture is always the same drawable, whatever the item.
        holder.picView.setBackgroundResource(R.drawable.weichat_small);
        holder.bigTextView.setText(item.getName());
        holder.timeView.setText(item.getTime());
        // The listener captures this bind's item, so a recycled card opens the item it now shows.
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, WeiboPublicIDActivity.class);
                intent.putExtra("id", item.getWechatid());
                intent.putExtra("type", 1);
                intent.putExtra("title", item.getName());
                mContext.startActivity(intent);
            }
        });
        // Clearing the adapter for a null or empty list stops a recycled card from showing the
        // previous item's entries.
        if (item.getList() == null || item.getList().size() <= 0) {
            holder.listView.setAdapter(null);
        } else {
            // A new WeChatListAdapter is made on every bind, and each one builds its own image
            // options.
            WeChatListAdapter adapter = new WeChatListAdapter(context, item.getList());
            holder.listView.setAdapter(adapter);
        }
        return convertView;
    }

    /**
     * Its fields are filled once in getExView when a card is inflated, then read back from the
     * tag.
     */
    static class WeiboViewHolder {
        ImageView headView;
        ImageView picView;
        TextView bigTextView;
        TextView timeView;
        ListView listView;
        RelativeLayout titleLayout;
    }
}
