/*
 * Shows system messages in the refresh list. setData replaces the rows through the base class, and
 * addData appends a further page. Each row's holder fills three text views from the message at its
 * position in mList.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;
import com.drabetro.cloud.entities.SysMsgListEntity;

import java.util.List;

/**
 * Rows of the member's system messages: title, text and time.
 */
public class SysMsgAdapter extends RefreshAdapter<SysMsgListEntity.Data> {

    public SysMsgAdapter(Context context) {
        super(context);
    }

    public void setData(List<SysMsgListEntity.Data> list) {
        setList(list);
    }

    public void addData(List<SysMsgListEntity.Data> list) {
        // Appends to mList in place, keeping the rows already shown, and redraws all of them.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sys_msg, parent, false);
        return new SysMsgHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        holder.bindItem(position);
    }

    private class SysMsgHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private final TextView titleView;
        private final TextView contentView;
        private final TextView timeView;

        /**
         * Looks the three text views up once per holder, so binding only sets text.
         */
        SysMsgHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_msg_title);
            contentView = view.findViewById(R.id.tv_msg_content);
            timeView = view.findViewById(R.id.tv_msg_time);
        }

        @Override
        public void bindItem(int position) {
            // Reads mList at bind time, so the row shows whatever the list holds after the latest
            // setData or addData.
            SysMsgListEntity.Data data = mList.get(position);
            titleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            timeView.setText(data.getCreated());
        }
    }
}
