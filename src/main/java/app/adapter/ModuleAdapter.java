/*
 * Lists goods modules; each row shows a module name above a grid of its goods, filled by a fresh
 * GoodsAdapter on every bind. Tapping a grid cell opens the goods detail screen with the goods id
 * and the current statement. setModuleData stores the title in the same call that hands over the
 * list, and that title is passed to every row's grid adapter.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.activities.GoodDetailActivity;
import com.drabetro.cloud.entities.GoodsEntity;
import com.drabetro.cloud.entities.ModuleLoopEntity;
import com.drabetro.cloud.views.LineGridView;

import java.util.List;

@SuppressLint("InflateParams")
public class ModuleAdapter extends BaseListAdapter<ModuleLoopEntity> {

	private String statement;
	private String title;

	public void setModuleData(Context context, List<ModuleLoopEntity> list, String title) {
		this.title = title;
		super.setList(context, list);
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	@Override
	protected View getExView(int position, View contentView, ViewGroup parent) {
		ModuleViewHolder viewHolder = null;
		if (contentView == null) {
			viewHolder = new ModuleViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.integarl_module, null);
			viewHolder.nameView = (TextView) contentView.findViewById(R.id.module_name);
			viewHolder.gridView = (LineGridView) contentView.findViewById(R.id.gv);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ModuleViewHolder) contentView.getTag();
		}
		final ModuleLoopEntity entity = mList.get(position);
		if (entity != null) {
			final List<GoodsEntity> goodsList = entity.getModule_data();
			// The listener is replaced on every bind so it captures this row's goods list. The
			// position it receives is the cell's index in the grid, not the row's.
			viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (goodsList != null && goodsList.get(position) != null) {
						openGoodsDetail(goodsList.get(position).getGoods_id());
					}
				}
			});
			GoodsAdapter adapter = new GoodsAdapter();
			viewHolder.gridView.setAdapter(adapter);
			adapter.setData(mContext, goodsList, title);
			viewHolder.nameView.setText(entity.getModule_name());
		}
		return contentView;
	}

	/** 打开商品详情页 */
	protected void openGoodsDetail(String id) {
		Intent intent = new Intent(mContext, GoodDetailActivity.class);
		intent.putExtra("goods_id", id);
		// statement is read when the tap happens, so setStatement takes effect for later taps
		// without rebinding.
		intent.putExtra("statement", statement);
		mContext.startActivity(intent);
	}

	private class ModuleViewHolder {
		public TextView nameView;
		public LineGridView gridView;
	}
}
