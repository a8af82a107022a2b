/*
 * Shows rule entries as rows of a name and a count, reusing recycled rows through a tag-held view
 * holder.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.entities.RuleEntity;

public class IntegralRuleAdapter extends BaseListAdapter<RuleEntity>{

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		RuleViewHolder holder;
		if(convertView == null) {
			holder = new RuleViewHolder();
			// mContext comes from setList, which must run before any row is built.
			convertView = View.inflate(mContext, R.layout.myintegarl_item_lv, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_myintegarl_item_lv_name);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_myintegarl_item_lv_num);
			convertView.setTag(holder);
		} else {
			holder = (RuleViewHolder) convertView.getTag();
		}
		
		RuleEntity entity = mList.get(position);
		// A null entry leaves a recycled row showing its previous text.
		if (entity != null) {
			holder.nameView.setText(entity.getName());
			holder.numView.setText(entity.getCount());
		}
		
		return convertView;
	}
	
	private class RuleViewHolder {
		public TextView nameView;
		public TextView numView;
	}

}
