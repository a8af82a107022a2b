/*
 * Lists menu child entries as text rows and lets a caller reorder them with moveItem. That method
 * moves one entry, refreshes the list and raises the changed flag that isChanged reports.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.MenuChildEntity;

import java.util.List;

public class MenuChildAdapter extends BaseListAdapter<MenuChildEntity> {
    public boolean changed = false;

    public MenuChildAdapter(Context context, List<MenuChildEntity> list) {
        super.setList(context, list);
    }


    /**
     * Inserts before removing, so the index to remove shifts. Moving 0 to 2 in A,B,C,D adds A at
     * 3, giving A,B,C,A,D, then drops index 0 for B,C,A,D. Moving 3 to 1 adds D at 1, giving
     * A,D,B,C,D, then drops index 4.
     */
    public void moveItem(int startPosition, int endPosition) {
        MenuChildEntity startItem = getItem(startPosition);
        if (startPosition < endPosition) {
            mList.add(endPosition + 1, startItem);
            mList.remove(startPosition);
        } else {
            mList.add(endPosition, startItem);
            mList.remove(startPosition + 1);
        }
        notifyDataSetChanged();
        changed = true;
    }

    public boolean isChanged() {
        return this.changed;
    }

    public void setEditable(boolean show) {
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_interest_item, null);
        TextView textView = view.findViewById(R.id.text_item);
        MenuChildEntity item = getItem(position);
        textView.setText(item.getName());
        return view;
    }
}
