/*
 * Shows a department header (icon, name, description) above a tabbed pager with one content-list
 * fragment per list. start packs the item into the "departmentItem" extra, and initData reads it
 * back. initView fills the header and attaches the pager to its TabPageIndicator.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapter.BaseTabPagerAdapter;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.fragments.ContentListFragment;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDetailActivity extends BaseActivity {

	private DepartmentItem department;

	public static void start(Context context, DepartmentItem departmentItem) {
		Intent intent = new Intent(context, DepartmentDetailActivity.class);
		intent.putExtra("departmentItem", departmentItem);
		context.startActivity(intent);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			department = (DepartmentItem) intent.getSerializableExtra(
					"departmentItem");
		}
	}

	@Override
	protected void initView() {
		ImageView iconImage = (ImageView) findViewById(R.id.department_icon);
		TextView nameText = (TextView) findViewById(R.id.department_name);
		TextView descText = (TextView) findViewById(R.id.department_desc);
        // department is used without a null check, so the activity must be opened with the
        // "departmentItem" extra, as start does.
        ImageLoaderUtils.displayImage(department.getIcon(),iconImage,department.getIconcolor(), ImageOptionsUtils.getListOptions(7));
		nameText.setText(department.getName());
		descText.setText(department.getDesc());
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager.setAdapter(new ContentPagerAdapter(
				getSupportFragmentManager(), department.getContentlists()));
		indicator.setViewPager(viewPager);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_department_detail;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Fragments are built once in the constructor, in list order, so page index i pairs fragment i
	 * with the title of contentLists.get(i). A null list gives zero pages. Example: three content
	 * lists give three tabs, and tab 1 is titled contentLists.get(1).getName().
	 */
	class ContentPagerAdapter extends BaseTabPagerAdapter {

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();

		List<DepartmentItem.ContentlistsBean> contentLists;

		public ContentPagerAdapter(FragmentManager fm,
				List<DepartmentItem.ContentlistsBean> contentLists) {
			super(fm);
			this.contentLists = contentLists;
			loadFragments();
		}

		private void loadFragments() {
			if (contentLists == null) {
				return;
			}
			for (DepartmentItem.ContentlistsBean contentlistsBean : contentLists) {
				Fragment fragment = new ContentListFragment();
				Bundle bundle = new Bundle();
				// Each fragment receives its list id and hideHead true through arguments, so it
				// can be recreated from the same Bundle.
				bundle.putString("contentId",
						contentlistsBean.getContentlistid());
				bundle.putBoolean("hideHead", true);
				fragment.setArguments(bundle);
				((List) fragments).add(fragment);
			}

		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return contentLists.get(position).getName();
		}
	}

}
