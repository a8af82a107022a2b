/*
 * Base for list adapters that keep their rows in mList and leave row views to getExView in
 * subclasses. Each mutating method changes mList, drops duplicates when the subclass hook asks for
 * it, then notifies the list view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected List<T> mList = new LinkedList<T>();
	protected ImageLoader imageLoader;
	protected Context mContext;

	public BaseListAdapter() {
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 处理新闻列表新闻去重
	 */
	private List<T> removeDuplicate(List<T> listInfo) {
		// Keeps the first occurrence of each element in order, judged by equals and hashCode, and
		// returns a new ArrayList that replaces mList.
		Set<T> set = new HashSet<T>();
		List<T> newList = new ArrayList<T>();
		for (T obj : listInfo) {
			boolean bRet = set.add(obj);// 利用set不能增加重复数据的特点
			if (bRet) {
				newList.add(obj);
			}
		}
		return newList;
	}

	/**
	 * 判断是否需要做去重处理
	 */
	protected boolean isNewsNeedRemoveDuplicate() {
		// Subclasses return true to have every add or replace pass through removeDuplicate.
		return false;
	}

	public void appendToList(List<T> data) {
		if (data == null)
			return;

		mList.addAll(data);
		if (isNewsNeedRemoveDuplicate())
			mList = removeDuplicate(mList);
		notifyDataSetChanged();
	}

	public void appendToTopList(List<T> data) {
		if (data == null)
			return;

		mList.addAll(0, data);
		if (isNewsNeedRemoveDuplicate())
			mList = removeDuplicate(mList);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		// Positions past the end yield null instead of an exception.
		if (position > mList.size() - 1) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView,
			ViewGroup parent);

	public void setList(Context context, List<T> data) {
		// mContext is stored even when data is null and the list is left unchanged; otherwise
		// mList becomes the caller's list itself, so later appends write into it.
		this.mContext = context;
		if (data == null)
			return;

		mList = data;
		if (isNewsNeedRemoveDuplicate())
			mList = removeDuplicate(mList);

		notifyDataSetChanged();
	}

	public void appendToList(T data) {
		if (data == null)
			return;

		mList.add(data);
		if (isNewsNeedRemoveDuplicate())
			mList = removeDuplicate(mList);
		notifyDataSetChanged();
	}
}
