/*
 * Splits a flat int array into pages of columnCount values and shows each page as a GridView
 * inside a ViewPager. Each page view is created on demand, added to the container and returned as
 * its own key object. For that reason isViewFromObject compares by identity, and destroyItem
 * removes that same view. Taps are turned back into a flat index and a value before they reach the
 * registered OnGridItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter{
	private final Context context;
	private List<List<Integer>>  rows; 
	private final int columnCount ;
	private OnGridItemClickListener itemClickListener;
	
	/**
	 * A new row starts at every multiple of columnCount, so 10 values with columnCount 4 give rows
	 * of 4, 4 and 2. An empty array gives no pages, and columnCount must be nonzero because of the
	 * modulo.
	 */
	public GridPagerAdapter(Context context,  int[]  dates, int columnCount) {
		this.context = context;
		this.columnCount = columnCount;
		rows =new ArrayList<List<Integer>>();
		List<Integer> items = null;
		for(int i=0 ; i<dates.length; i++){
			if (i%columnCount==0) {
			items = new ArrayList<Integer>();
			rows.add(items);
			}
			items.add(dates[i]);
		}
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int page) {
		final GridView gridView =  new GridView(context);
		 AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Taps on cells after the page's last value but before position columnCount are
				// ignored. A tap at position columnCount itself still reaches the listener.
				if (position > rows.get(page).size()-1 && position<columnCount) {
					return;
				}
				if(itemClickListener != null){
					// The flat index of the value, e.g. page 2, columnCount 7, position 3 gives 17.
					// Taps past the row pass 0 as the value, and isClose is true only at position
					// columnCount.
					itemClickListener.onGridItemClick(adapter, view, page*columnCount+position, id, position > rows.get(page).size()-1 ? 0 : rows.get(page).get(position), position == columnCount);
				}
				
			}
		};
		gridView.setNumColumns(8);
		gridView.setOnItemClickListener(listener);
		GridItemAdapter itemAdapter = new  GridItemAdapter(context,columnCount);
		List<Integer>  items = rows.get(page);
		itemAdapter.setItems(items);
		gridView.setAdapter(itemAdapter);
		gridView.setGravity(Gravity.CENTER);
		container.addView(gridView);
		// The same GridView object is handed back to the pager, so destroyItem can cast it to a
		// View and remove it.
		return gridView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public interface OnGridItemClickListener{
		void onGridItemClick(AdapterView<?> adapter, View view, int itemPosition,long id, int resourceId, boolean isClose);
	}
	
	public void setItemClickListener(OnGridItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
