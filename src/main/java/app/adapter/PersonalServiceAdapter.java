/*
 * Backs a grid of personal service entries, each showing an icon, a name and a delete badge. The
 * caller reorders entries with moveItem, removes them through the badge or removeItem, and
 * switches edit mode with setEditMode. The listener hears about removals, and about entering edit
 * mode through notifyEdit. Each of these changes redraws the grid with notifyDataSetChanged.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.listener.PersonalServiceListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalServiceAdapter extends BaseAdapter {
    private List<PersonalServiceItemEntity> items;
    /**
     * Changed only by setEditMode. notifyEdit reads it but never sets it.
     */
    boolean editMode = false;
    private Context context;
    private PersonalServiceListener listener;

    public PersonalServiceAdapter(Context context, List<PersonalServiceItemEntity> newsList) {
        this.context = context;
        items = newsList;
    }

    /**
     * Inserts a second reference before removing the original, shifting the index so the entry
     * lands at toPosition. Example with [A,B,C,D]: moving 0 to 2 adds A at 3, giving [A,B,C,A,D],
     * then removes index 0, giving [B,C,A,D]. Moving 3 to 1 adds D at 1, giving [A,D,B,C,D], then
     * removes index 4.
     */
    public void moveItem(int position, int toPosition) {
        PersonalServiceItemEntity itemEntity = (PersonalServiceItemEntity) getItem(position);
        if (position < toPosition) {
            // A moved entry gets recommend 2. getView then shows its delete badge whenever more
            // than one entry remains.
            itemEntity.setRecommend(2);
            items.add(toPosition + 1, itemEntity);
            items.remove(position);

        } else {
            itemEntity.setRecommend(2);
            items.add(toPosition, itemEntity);
            items.remove(position + 1);
        }

        notifyDataSetChanged();
    }

    public void setItems(List<PersonalServiceItemEntity> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void notifyEdit(boolean edit) {
        // Fires only on a switch into edit mode while editMode is still false.
        if (edit && (!editMode) && listener != null) {
            listener.onEditModeChanged(edit);
        }
    }

    public void setListener(PersonalServiceListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        // An out-of-range position throws at items.get before the listener hears anything. The
        // exception is printed and the list stays unchanged.
        try {
            if (listener != null) {
                listener.onItemRemoved(items.get(position));
            }
            items.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so nothing from a
        // recycled cell carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.service_manger, null);
        ImageView im_gridimage = convertView.findViewById(R.id.im_gridimage);//九宫格item的图标id
        ImageView deleteindicators = convertView.findViewById(R.id.deleteindicators);//九宫格item的角标id
        TextView tv_text = convertView.findViewById(R.id.tv_text);//九宫格item的标题id
        ImageLoader.getInstance().displayImage(items.get(position).getIco(), im_gridimage, ImageOptionsUtils.getListOptions(17));
        tv_text.setText(items.get(position).getName());
        // Entries with recommend 1 never show the badge, and neither does the last remaining
        // entry, so the badge alone cannot remove the final entry.
        if (items.get(position).getRecommend() == 1) {
            deleteindicators.setVisibility(View.GONE);
        } else {
            if (items.size() == 1) {
                deleteindicators.setVisibility(View.GONE);
            } else {
                deleteindicators.setVisibility(View.VISIBLE);
            }
        }
        deleteindicators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Each removal calls notifyDataSetChanged,
                // which rebinds the cells with fresh positions.
                removeItem(position);
            }
        });

        return convertView;
    }
}
