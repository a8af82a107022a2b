/*
 * Shows a sectioned block made of an optional header row, a horizontal strip of tabs built from
 * the block's child entries, and a vertical list with the selected tab's contents. setData must
 * run before any tab or header click does anything. It builds a fresh tab adapter and fills the
 * content list with the first tab's entries through createAdapter(0). Tapping a tab stores its
 * index in the tab adapter, redraws the strip and swaps the content list to one of three row
 * adapters, chosen by the tab's item_type and reused through fields. Tapping a content row opens
 * that entry's detail screen, and tapping the header opens a screen for the selected tab.
 */
package com.drabetro.cloud.callera.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.callera.activity.PublicZeroDisMoreActivity;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshAdapter;

import java.util.List;

public class PublicZerodisView extends LinearLayout {

	private RecyclerView headRecycler;
	private RecyclerView contentRecycler;
	/**
	 * Tab entries from the latest setData call. Click handlers index into this list, so it must
	 * stay in step with the list held by headAdapter.
	 */
	private List<NewItem> items;
	/**
	 * Stays null until setData receives at least one tab entry. The header click handler checks
	 * this before reading the selection.
	 */
	private HeadAdapter headAdapter;
	/**
	 * This field and the other two row adapters below are created on first need and then kept.
	 * Later tab switches only replace their lists.
	 */
	private HappyhomeAdapter happyhomeAdapter;
	/**
	 * Only the happyhome branch of createAdapter assigns this. No other shown code reads it.
	 */
	private List<NewItem> contentList;
	private WishesAdapter wishesAdapter;
	private HelpDisabledAdapter helpDisabledAdapter;
	private CalleRaHeaderView headerView;


	public PublicZerodisView(Context context) {
		this(context, null);
	}

	public PublicZerodisView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PublicZerodisView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The layout is inflated with this view as its parent. The three lookups below therefore
	 * search this view's own subtree, which must contain recycler_head, recycler_content and
	 * headerView.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.layout_public_zerodis, this);
		headRecycler = findViewById(R.id.recycler_head);
		contentRecycler = findViewById(R.id.recycler_content);
		headerView = findViewById(R.id.headerView);
	}

	/**
	 * The item must be non-null because it is dereferenced at once. The header is shown or hidden
	 * before the empty check, so a block without tabs can still show its header.
	 */
	public void setData(NewItem item) {

		if (item.isIs_head_show()) {
			headerView.setVisibility(View.VISIBLE);
			// The handler reads headAdapter when the click happens, not when it is set. It
			// therefore always uses the tab adapter from the most recent setData call.
			headerView.bindDataWithListener(item, 0, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headAdapter == null) {
						return;
					}
					Intent intent = new Intent(getContext(), PublicZeroDisMoreActivity.class);
					//传入当前选中项的信息
					NewItem item = headAdapter.getItem(headAdapter.selectedPosition);
					intent.putExtra("contentId", item.getContentlistid());
					intent.putExtra("title", item.getTitle());
					intent.putExtra("item_type", item.getItem_type());
					getContext().startActivity(intent);
				}
			});
		} else headerView.setVisibility(View.GONE);
		items = item.getItems();
		// With no tabs the method stops here, and both recyclers keep whatever adapters they
		// already had.
		if (items == null || items.size() == 0) {
			return;
		}

		// A new adapter starts with selectedPosition 0, which matches the first tab whose contents
		// createAdapter(0) shows below.
		headAdapter = new HeadAdapter(getContext());
		headAdapter.setList(items);
		headAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				// Tapping the tab that is already selected does nothing, so its content list is
				// not rebuilt or scrolled back.
				if (headAdapter.selectedPosition == position) {
					return;
				}
				headAdapter.selectedPosition = position;
				// A full rebind is needed because both the previously selected tab and the new one
				// change their background and text color.
				headAdapter.notifyDataSetChanged();
				String item_type = items.get(position).getItem_type();
				switch (item_type) {
					case "happyhome":
						// The adapter may already exist because createAdapter set it for the first
						// tab. It may also exist from an earlier switch, and in either case only
						// its list is replaced.
						if (happyhomeAdapter == null) {
							happyhomeAdapter = new HappyhomeAdapter(getContext());
							happyhomeAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(int position, View v) {
									NewItem item = happyhomeAdapter.getItem(position);
									ActivityUtils.startNewsDetailActivity(getContext(), item);
								}

							});
						}

						happyhomeAdapter.setList(items.get(position).getContents());
						// swapAdapter keeps the shared view pool. Passing true makes the list
						// recycle the rows it currently shows instead of rebinding them in place.
						contentRecycler.removeAllViews();
						contentRecycler.swapAdapter(happyhomeAdapter, true);
						break;
					case "helpdisabled":
						if (helpDisabledAdapter == null) {
							helpDisabledAdapter = new HelpDisabledAdapter(getContext());
							helpDisabledAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(int position, View v) {
									NewItem item = helpDisabledAdapter.getItem(position);
									ActivityUtils.startNewsDetailActivity(getContext(), item);
								}
							});
						}
						helpDisabledAdapter.setList(items.get(position).getContents());
						contentRecycler.removeAllViews();
						contentRecycler.swapAdapter(helpDisabledAdapter, true);
						break;
					case "wishes":
						if (wishesAdapter == null) {
							wishesAdapter = new WishesAdapter(getContext());
							wishesAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
								@Override
								public void onItemClick(int position, View v) {
									NewItem item = wishesAdapter.getItem(position);
									ActivityUtils.startNewsDetailActivity(getContext(), item);
								}
							});
						}
						wishesAdapter.setList(items.get(position).getContents());
						contentRecycler.removeAllViews();
						contentRecycler.swapAdapter(wishesAdapter, true);
						break;
					// Any other type moves the tab highlight but leaves the previous content list
					// on screen.
					default:
						break;

				}
			}
		});

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		// The tab strip scrolls sideways, while the content list below keeps the default vertical
		// orientation.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		headRecycler.setLayoutManager(linearLayoutManager);
		headRecycler.setAdapter(headAdapter);

		LinearLayoutManager contentManager = new LinearLayoutManager(getContext());
		contentRecycler.setLayoutManager(contentManager);
		// If the first tab's type matches none of the three cases, createAdapter returns null and
		// the content list is given no adapter.
		RefreshAdapter<NewItem> adapter = createAdapter(0);
		contentRecycler.setAdapter(adapter);

	}

	/**
	 * Always creates new adapter instances and overwrites the cached fields, which the tab-click
	 * handler then reuses. Example: for tab types wishes and happyhome, this builds the wishes
	 * adapter for tab 0. Clicking tab 1 creates the happyhome adapter, and clicking tab 0 again
	 * reuses the wishes adapter with a fresh list.
	 */
	private RefreshAdapter<NewItem> createAdapter(int position) {

		String item_type = items.get(position).getItem_type();
		switch (item_type) {
			case "happyhome":
				happyhomeAdapter = new HappyhomeAdapter(getContext());
				contentList = items.get(position).getContents();
				happyhomeAdapter.setList(contentList);
				happyhomeAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View v) {
						NewItem item = happyhomeAdapter.getItem(position);
						ActivityUtils.startNewsDetailActivity(getContext(), item);
					}

				});
				return happyhomeAdapter;
			case "helpdisabled":
				helpDisabledAdapter = new HelpDisabledAdapter(getContext());
				helpDisabledAdapter.setList(items.get(position).getContents());
				helpDisabledAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View v) {
						NewItem item = helpDisabledAdapter.getItem(position);
						ActivityUtils.startNewsDetailActivity(getContext(), item);
					}
				});
				return helpDisabledAdapter;
			case "wishes":
				wishesAdapter = new WishesAdapter(getContext());
				wishesAdapter.setList(items.get(position).getContents());
				wishesAdapter.setOnItemClickListener(new RefreshAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View v) {
						NewItem item = wishesAdapter.getItem(position);
						ActivityUtils.startNewsDetailActivity(getContext(), item);
					}
				});
				return wishesAdapter;
			default:
				return null;
		}
	}

	/**
	 * This is a non-static inner class, so the enclosing view reads and writes selectedPosition
	 * directly. The index starts at 0.
	 */
	class HeadAdapter extends RefreshAdapter<NewItem> {

		private int selectedPosition;

		public HeadAdapter(Context context) {
			super(context);
		}

		@Override
		public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
			((HeadViewHolder) holder).bindItem(position);
		}

		@Override
		public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zerodis_head, parent, false);
			return new HeadViewHolder(view);
		}

		class HeadViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
			private TextView nameView;

			public HeadViewHolder(View view) {
				super(view);
				nameView = (TextView) view.findViewById(R.id.tv_item_name);
			}

			@Override
			public void bindItem(int position) {
				NewItem item = mList.get(position);
				nameView.setText(item.getTitle());
				// The selected tab and all other tabs use different drawables and text colors.
				// Setting both branches on every bind keeps recycled holders from carrying a stale
				// highlight.
				if (position == selectedPosition) {
					nameView.setBackgroundResource(R.drawable.item_zerodis_head_selected);
					nameView.setTextColor(mContext.getResources().getColor(R.color.color_10B175));
				} else {
					nameView.setBackgroundResource(R.drawable.item_zerodis_head_common);
					nameView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
				}
			}
		}
	}

	/**
	 * Static nested class, so it can be created without an enclosing view instance.
	 */
	public static class WishesAdapter extends RefreshAdapter<NewItem> {
		public WishesAdapter(Context context) {
			super(context);
		}

		@Override
		public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
			((WishesViewHolder) holder).bindItem(position);
		}

		@Override
		public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_wishes, parent, false);
			return new WishesViewHolder(view);
		}

		private class WishesViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
			private ImageView cover;
			private TextView titleView;
			private TextView contentView;
			private TextView publishView;
			private View bottomLine;

			public WishesViewHolder(View view) {
				super(view);
				cover = (ImageView) view.findViewById(R.id.iv_wish_cover);
				titleView = (TextView) view.findViewById(R.id.tv_wish_title);
				contentView = (TextView) view.findViewById(R.id.tv_wish_content);
				publishView = (TextView) view.findViewById(R.id.tv_wish_publish);
				bottomLine = view.findViewById(R.id.bottom_line);
			}

			@Override
			public void bindItem(int position) {
				NewItem item = mList.get(position);
				titleView.setText(item.getTitle());
				contentView.setText(item.getDescription());
				publishView.setText(item.getPublished());
				// A separator is drawn under every row except the last. For three rows, rows 0 and
				// 1 show it and row 2 hides it.
				if (position < mList.size() - 1) {
					bottomLine.setVisibility(VISIBLE);
				} else {
					bottomLine.setVisibility(GONE);
				}
				// Visibility is set in both branches because holders are recycled. A row without a
				// thumbnail would otherwise keep a cover shown for an earlier row.
				if (TextUtils.isEmpty(item.getThumb())) {
					cover.setVisibility(GONE);
				} else {
					cover.setVisibility(VISIBLE);
					ImageLoaderUtils.displayImage(item.getThumb(), cover, ImageOptionsUtils.getListOptions(1));
				}

			}
		}
	}

	public static class HelpDisabledAdapter extends RefreshAdapter<NewItem> {
		public HelpDisabledAdapter(Context context) {
			super(context);
		}

		@Override
		public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
			((HelpDisabledViewHolder) holder).bindItem(position);
		}

		@Override
		public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_disabled, parent, false);
			return new HelpDisabledViewHolder(view);
		}

		private class HelpDisabledViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
			private ImageView cover;
			private TextView titleView;
			private TextView publishView;
			private View bottomLine;

			public HelpDisabledViewHolder(View view) {
				super(view);
				cover = (ImageView) view.findViewById(R.id.iv_help_cover);
				titleView = (TextView) view.findViewById(R.id.tv_help_title);
				publishView = (TextView) view.findViewById(R.id.tv_help_publish);
				bottomLine = view.findViewById(R.id.bottom_line);
			}

			@Override
			public void bindItem(int position) {
				NewItem item = mList.get(position);
				titleView.setText(item.getTitle());
				publishView.setText(item.getPublished());
				// Uses the same last-row separator rule as the wishes rows.
				if (position < mList.size() - 1) {
					bottomLine.setVisibility(VISIBLE);
				} else {
					bottomLine.setVisibility(GONE);
				}
				// Both visibility branches are needed for the same recycling reason as the wishes
				// rows.
				if (TextUtils.isEmpty(item.getThumb())) {
					cover.setVisibility(GONE);
				} else {
					cover.setVisibility(VISIBLE);
					ImageLoaderUtils.displayImage(item.getThumb(), cover, ImageOptionsUtils.getListOptions(1));
				}
			}
		}
	}

	public static class HappyhomeAdapter extends RefreshAdapter<NewItem> {
		public HappyhomeAdapter(Context context) {
			super(context);
		}

		@Override
		public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
			((HappyhomeViewHolder) holder).bindItem(position);
		}

		@Override
		public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_happyhome, parent, false);
			return new HappyhomeViewHolder(view);
		}

		class HappyhomeViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
			private ImageView cover;
			private ImageView statusView;
			private TextView titleView;
			private TextView contentView;
			private View bottomLine;
			private TextView addressView;
			private RelativeLayout coverLayout;

			public HappyhomeViewHolder(View view) {
				super(view);
				cover = (ImageView) view.findViewById(R.id.iv_happyhome_cover);
				statusView = (ImageView) view.findViewById(R.id.iv_status);
				titleView = (TextView) view.findViewById(R.id.tv_happyhome_title);
				contentView = (TextView) view.findViewById(R.id.tv_happyhome_content);
				bottomLine = view.findViewById(R.id.bottom_line);
				addressView = (TextView) view.findViewById(R.id.tv_happyhome_address);
				coverLayout = view.findViewById(R.id.rela_cover);

			}

			@Override
			public void bindItem(int position) {
				NewItem item = mList.get(position);
				titleView.setText(item.getTitle());
				contentView.setText(item.getDescription());
				if (position < mList.size() - 1) {
					bottomLine.setVisibility(VISIBLE);
				} else {
					bottomLine.setVisibility(GONE);
				}
				// Rows without handdata get an empty address, so a recycled holder does not show
				// the previous row's address.
				if (item.getHanddata() != null) {
					addressView.setText(item.getHanddata().getAddress());
				} else {
					addressView.setText("");
				}

				// Hides the whole cover container rather than only the image whenever the
				// thumbnail is empty.
				if (TextUtils.isEmpty(item.getThumb())) {
					coverLayout.setVisibility(GONE);
				} else {
					coverLayout.setVisibility(VISIBLE);
					ImageLoaderUtils.displayImage(item.getThumb(), cover, ImageOptionsUtils.getListOptions(1));
				}
			}
		}
	}
}
