/*
 * Adapts NewItem lists to a ListView through the BaseListAdapter base. Lists entering through
 * setList, appendToList or appendToTopList first pass through AppUtil.setReadedProperty. Rows are
 * built by createNewsView, which getExView calls and subclasses replace. The default passes the
 * display mode and the ListView to NewsItemUtils.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewItem> {
	/**
	 * Integer.MAX_VALUE remains the mode when the three-argument constructor is used.
	 */
	protected int displayMode = Integer.MAX_VALUE;


	protected final ListView listView;

	public NewsListAdapter(Context mContext, List<NewItem> newsList,int displayMode,ListView listView) {
		this.displayMode = displayMode;
		// setList runs before listView is assigned. The override here does not read listView, so
		// this order works.
		setList(mContext, newsList);
		this.listView = listView;
	}

	public NewsListAdapter(Context mContext,List<NewItem> newsList,ListView listView) {
		setList(mContext, newsList);
		this.listView = listView;
	}

	@Override
	protected boolean isNewsNeedRemoveDuplicate() {
		// Answers the base class hook with true for news lists.
		return true;
	}

	@Override
	public void appendToList(List<NewItem> list) {
		list = AppUtil.setReadedProperty(mContext, list);
		super.appendToList(list);
	}

	@Override
	public void appendToTopList(List<NewItem> list) {
		list = AppUtil.setReadedProperty(mContext, list);
		super.appendToTopList(list);
	}

	/**
	 * 创建Item View
	 * @param position 列表项
	 * @param convertView 转换的view
	 * @param parent 父类控件
	 */
	protected View createNewsView(int position, View convertView, ViewGroup parent) {
		return NewsItemUtils.getNewsItemView(mContext, mList.get(position), position, displayMode, convertView, parent, listView);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		return createNewsView(position, convertView, parent);
	}

	@Override
	public void setList(Context mContext, List<NewItem> newsList) {
		newsList = AppUtil.setReadedProperty(mContext, newsList);
		super.setList(mContext, newsList);
	}

}
