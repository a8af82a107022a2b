/*
 * Lists TwoWeiCommonEntity items as rows with a thumbnail and a title, and opens WeChatActivity
 * for an item when its row layout is tapped. The constructor builds one DisplayImageOptions that
 * every row shares. getExView inflates or reuses a row through the WeChatViewHolder tag, then
 * binds it. A WeChatClickListener created on each bind carries the position that is looked up at
 * tap time.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class WeChatListAdapter extends BaseListAdapter<TwoWeiCommonEntity> {
    /**
     * Used only to inflate rows; the image call and the click handler use mContext instead.
     */
    private Context context;

    private DisplayImageOptions displayOptions;

    public WeChatListAdapter(Context context,List<TwoWeiCommonEntity> list){
        this.context=context;
        setList(context,list);

        // Built once per adapter and reused for every thumbnail. RGB_565 decoding uses two bytes
        // per pixel, half of what ARGB_8888 needs.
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
        WeChatViewHolder holder = null;
        // Only a null convertView leads to inflation; a non-null one is read back as carrying a
        // WeChatViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wechat_in, null);
            holder = new WeChatViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.layoutView = (LinearLayout) convertView.findViewById(R.id.wechat_in_layout);
            convertView.setTag(holder);
        } else {
            holder = (WeChatViewHolder) convertView.getTag();
        }
        TwoWeiCommonEntity metaData = mList.get(position);
        // The loading placeholder is passed as its own argument alongside the shared options.
        ImageLoaderUtils.displayImage(mContext, metaData.getThumb(), holder.iconView, R.drawable.loading_more_default_bg, displayOptions);


        holder.titleView.setText(metaData.getTitle());

        // A new listener is set on every bind, so a recycled row opens the entity at the position
        // it now shows.
        holder.layoutView.setOnClickListener(new WeChatClickListener(position));
        return convertView;
    }

    class WeChatClickListener implements View.OnClickListener {
        private int position;

        public WeChatClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the entity when the tap happens, so it is whatever mList holds at that
            // position at that moment.
            TwoWeiCommonEntity entity = mList.get(position);
            switch (v.getId()) {
                // Only the wechat_in_layout id starts the activity, passing the entity's contentid
                // under the key contentid; any other id does nothing.
                case R.id.wechat_in_layout:
                    Intent intent = new Intent();
                    intent.setClass(mContext, WeChatActivity.class);
                    intent.putExtra("contentid", entity.getContentid());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Its fields are filled once in getExView when a row is inflated, then read back from the tag.
     */
    static class WeChatViewHolder {
        ImageView iconView;

        TextView titleView;

        LinearLayout layoutView;
    }
}
