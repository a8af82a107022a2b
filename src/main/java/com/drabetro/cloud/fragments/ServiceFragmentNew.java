/*
 * Hosts a single SeriviceFragment in its service_fragment_content container and passes its own
 * "entity" argument on to it. Back handling is delegated entirely to that child, so initView must
 * run before goBack or isNeedBack, which assume currentFragment is set.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;

/**
 * 服务的fragment
 */

public class ServiceFragmentNew extends BaseFragment {

	private FragmentManager fragmentManager;
	private BaseFragment currentFragment;
	private MenuChildEntity menuEntity;

	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.service_fragment_new;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fragmentManager = getActivity().getSupportFragmentManager();

		if(getArguments() != null){
			menuEntity = (MenuChildEntity) getArguments().getSerializable(
					"entity");
		}
	}

	@Override
	protected void initView(View view) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Looking the child up by class-name tag lets a recreated host reuse a fragment that
		// already exists instead of adding a second copy.
		BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(SeriviceFragment.class.getName());
		if(baseFragment == null){
			baseFragment = new SeriviceFragment();
			Bundle bundler = new Bundle();
			bundler.putSerializable("entity", menuEntity);
			baseFragment.setArguments(bundler);
		}
		// A reused fragment that is already added is left as it is; it is only kept as
		// currentFragment.
		if(!baseFragment.isAdded()){
			fragmentTransaction.add(R.id.service_fragment_content, baseFragment,SeriviceFragment.class.getName());
			fragmentTransaction.show(baseFragment).commit();
		}
		currentFragment = baseFragment;
	}

	@Override
	protected void afterViewInit() {	

	}

	/**
	 * Runs the base handling first, then lets the child unwind its own pages.
	 */
	@Override
	public void goBack() {
		super.goBack();
		currentFragment.goBack();
	}
	
	@Override
	public boolean isNeedBack(){
		return currentFragment.isNeedBack();

	}
}
