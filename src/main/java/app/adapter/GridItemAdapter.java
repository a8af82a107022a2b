/*
 * Fills one page of a picture grid. getCount reports columnCount + 1 cells. getView shows the
 * page's image resources in order, blanks the cells past the list and draws the delete key in the
 * last cell. The caller hands each page its values through setItems, which redraws the grid.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.yun.sheke.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GridPagerAdapter: each value is an image resource, and the cell at columnCount is the
 * delete key.
 */
public class GridItemAdapter extends BaseAdapter {

    private final Context context;
    private final int columnCount;
    /**
     * Starts empty, so getView shows blank cells and the delete key until setItems is called.
     */
    private List<Integer> items = new ArrayList<>();

    public GridItemAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    public void setItems(List<Integer> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One cell per column plus the delete key, whatever the list size: with columnCount 7 and
        // five values, cells 0 to 4 show images, 5 and 6 are blank and 7 is the delete key.
        return columnCount + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 36 dp in pixels: at density 2 each cell is 72 by 72.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (position == columnCount) {
            cell.setImageResource(R.drawable.grid_delete);
        } else if (position < items.size()) {
            cell.setImageResource(items.get(position));
        } else {
            // Clears any image a reused cell still holds.
            cell.setImageDrawable(null);
        }
        return cell;
    }
}
