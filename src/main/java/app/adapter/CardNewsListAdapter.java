/*
 * Shows the same news list as NewsListAdapter but builds each row with CardNewsItemUtils, which
 * receives the whole list and the ListView in place of a display mode.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.CardNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class CardNewsListAdapter extends NewsListAdapter {

	public CardNewsListAdapter(Context mContext, List<NewItem> newsList,int displayMode,ListView listView) {
		super(mContext,newsList,displayMode,listView);
		
	}
	
	public CardNewsListAdapter(Context mContext, List<NewItem> newsList,ListView listView) {
		super(mContext,newsList,listView);
	}

	@Override
	protected View createNewsView(int position, View convertView, ViewGroup parent) {
		// Overrides the hook that NewsListAdapter.getExView calls, so card rows replace the
		// standard ones with no other change.
		return CardNewsItemUtils.getNewsItemView(mContext, mList.get(position), convertView,
				parent, position, mList, listView);
	}

}
