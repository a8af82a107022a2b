/*
 * Shows the service screen. It fetches service data through ApiClient, fills the service-type list
 * through ServiceTypeAdapter, and builds a swipeable strip of recommended items, four per page,
 * with one dot indicator per page. initData and initView must run first, because the fragment
 * manager, column width, views and indicator list they set up are all used by loadData.
 * afterViewInit starts the first request, and the retry image starts later ones. Child pages are
 * registered through setCurrentFragment, and goBack later unwinds them.
 */
package com.drabetro.cloud.fragments;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cj.yun.sheke.R;
import com.drabetro.cloud.api.ApiClient;
import com.drabetro.cloud.api.callback.ServiceDataCallback;
import com.drabetro.cloud.activities.NewServiceActivity;
import com.drabetro.cloud.activities.listview.SeriviceListview;
import com.drabetro.cloud.adapters.ServiceTypeAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.BaseResultEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.SeriviceNameEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 服务的fragment
 */

public class SeriviceFragment extends BaseFragment {
	private ViewPager pager;
	private LinearLayout indicatorLayout;
	private List<ImageView> indicators;
	private  int recommendCount;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private SeriviceListview serviceListView;
	private int columnWidth;

	private ImageLoader imageLoader;
	private ServiceTypeAdapter listAdapter;
	
	private List<SeriviceNameEntity> serviceTypes;

	private RelativeLayout recommendLayout;
	private RelativeLayout bigImageLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout serviceLayout;
	private RelativeLayout newsListLayout;

	
	private ScrollView scrollView;
	private TextView loadText;
	private ProgressBar loadProgress;
	private ImageView loadImage;
	
	private boolean loading = false;
	
	private FragmentManager fragmentManager;
	private int contentId;
	private MenuChildEntity menuEntity;
	private BaseFragment currentFragment;

	
	@Override
	protected int getLayoutId() {
		return R.layout.serivicefragment;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The activity's manager is shared with ServiceTypeAdapter, together with contentId, and
		// goBack uses it to hide a child page and show this one again.
		fragmentManager = getActivity().getSupportFragmentManager();
		contentId = R.id.service_fragment_content;

		// The "entity" key matches the one ServiceFragmentNew writes. Without arguments,
		// menuEntity stays null and is passed to the adapter as null.
		if(getArguments() != null){
			menuEntity = (MenuChildEntity) getArguments().getSerializable(
					"entity");
		}
	}

	@Override
	protected void initView(View view) {


		// A column is a quarter of the screen width, so four recommendation cells fill one page.
		// For example, 1080 px gives 270 px per cell.
		DisplayMetrics metric = new DisplayMetrics();
		currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;
		columnWidth = width / 4;

		loadImage = (ImageView) findView(R.id.add_load_image);
		loadImage.setOnClickListener(this);
		loadText = (TextView) findView(R.id.add_load_text);
		loadProgress = (ProgressBar) findView(R.id.add_load_progress);


		recommendLayout = (RelativeLayout) findView(R.id.RL_recomend);
		recommendLayout.setFocusable(true);
		recommendLayout.setFocusableInTouchMode(true);
		recommendLayout.requestFocus();

		titleLayout = (RelativeLayout) findView(R.id.rl_title);
		titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(getActivity()));
		
		bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
		serviceLayout = (RelativeLayout) findView(R.id.ll_serivicce);
		newsListLayout = (RelativeLayout) findView(R.id.newslistrela);
		
		
		
		scrollView = (ScrollView) findView(R.id.sll);
		
		imageLoader = ImageLoader.getInstance();
		pager = (ViewPager) findView(R.id.viewpag);

		
		pageViews = new ArrayList<View>();
		indicators = new ArrayList<ImageView>();
		
		indicatorLayout = (LinearLayout) findView(R.id.lla);

		
		serviceListView = (SeriviceListview) findView(R.id.serivicelistview);
		// Selecting a page only repaints the dots, which loadData builds in page order.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				  updateIndicator(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	/**
	 * The loading drawable is never set as an image; it switches to the spinner. Any other
	 * drawable goes into loadImage, which is also the retry button handled in onClick.
	 */
	private void updateLoadState(int drawableid, int textid) {
		loadText.setText(textid);
		if (drawableid == R.drawable.loading) {
			loadProgress.setVisibility(View.VISIBLE);
			loadImage.setVisibility(View.GONE);
		} else {
			loadImage.setVisibility(View.VISIBLE);
			loadProgress.setVisibility(View.GONE);
			loadImage.setImageResource(drawableid);
		}
	}
	
	
	/**
	 * Rounds up when dividing by four: 8 gives 2 pages, 9 gives 3, and 0 gives 0.
	 */
	public int countPages(int total) {
        int lengs;
        if (total % 4 == 0) {
            lengs = total / 4;
        } else {
            lengs = total / 4 + 1;
        }
        return lengs;
    }
	
	/**
	 * Indicators map one to one to pages, so exactly one dot gets the selected drawable when
	 * position is in range.
	 */
	private void updateIndicator(int position) {
		for (int i = 0; i < indicators.size(); i++) {
			if (i == position) {
				indicators.get(i).setImageResource(R.drawable.doctwo);
			} else {
				indicators.get(i).setImageResource(R.drawable.doc);
			}
		}
	}
	

	@Override
	protected void afterViewInit() {	
		loading = true;
		// Both callbacks in loadData reset loading.
		loadData();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_load_image:
			// Retrying switches the footer to the spinner and loading text; either callback later
			// replaces that state.
			loading = true;
			loadData();
			updateLoadState(R.drawable.loading, R.string.loading);
			break;		
		default:
			break;
		}
	}
	
	/**
	 * The request is made against the current activity. On success, the list and the
	 * recommendation pages are rebuilt from scratch; on failure, the retry image is shown.
	 */
	public void loadData() {
	
		ApiClient.getInstance().requestServiceData(getActivity(), new ServiceDataCallback() {
			@Override
			public void onSuccess(final BaseResultEntity entity) {
				loading = false;

				serviceTypes = entity.getService_type();

				// A null recommendation list counts as zero, which hides the whole recommendation
				// block below.
				recommendCount = entity.getRecommends() == null ? 0 : entity.getRecommends().size();
				
				// Without service types, only the failure state is shown; recommendations are
				// still processed afterwards.
				if(serviceTypes == null){
					updateLoadState(R.drawable.loading_cup, R.string.load_fail);
				}else{
					scrollView.setVisibility(View.VISIBLE);
					serviceLayout.setVisibility(View.VISIBLE);
					bigImageLayout.setVisibility(View.GONE);
					
					// Each success creates a new adapter, so a retry replaces the previous list
					// rather than adding to it.
					listAdapter = new ServiceTypeAdapter(serviceTypes, currentActivity, imageLoader, fragmentManager, SeriviceFragment.this, contentId, menuEntity);
					
				    serviceListView.setAdapter(listAdapter);
				    listAdapter.notifyDataSetChanged();
				}

				if (recommendCount == 0) {
					recommendLayout.setVisibility(View.GONE);
				} else {
					Log.i("sizes ", recommendCount + "");
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							20, 10);
					lp.setMargins(10, 20, 0, 0);
					// For example, 10 recommendations give 3 pages, with 2 items on the last.
					int lengs = countPages(recommendCount);
					int lastPageSize = recommendCount % 4;
					// Old pages and dots are discarded first, so a reload does not append to the
					// previous strip.
					pageViews = new ArrayList<View>();
					indicators.clear();
					indicatorLayout.removeAllViews();
					for (int i = 0; i < lengs; i++) {
						LinearLayout ll = new LinearLayout(currentActivity);
						LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						ll.setLayoutParams(lps);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						int loop;
						// Only the last page can hold fewer than four items, and only when the
						// count is not a multiple of four.
						if ((i == lengs - 1) && lastPageSize != 0) {
							loop =lastPageSize;
						} else {
							loop = 4;
						}
						for (int j = 0; j < loop; j++) {
							// Gravity value 1 centres a row horizontally. Full pages are centred,
							// while a short last page keeps its default alignment.
							if (loop != lastPageSize) {
								ll.setGravity(1);
							}
							//4一个大页
							View imaview = LayoutInflater.from(getActivity()).inflate(R.layout.layoutview, null);
							
							ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
										
							imaview.setLayoutParams(params);
							ll.addView(imaview);
							ImageView image1 = (ImageView)imaview.findViewById(R.id.icon_1);
							TextView tv1 = (TextView) imaview.findViewById(R.id.title1);
							// Page i and column j map to item i*4+j. For example, page 1, column 2
							// shows item 6.
							imageLoader.displayImage((entity.getRecommends().get(i*4+j)).getIco(),image1);
							tv1.setText((entity.getRecommends().get(i*4+j)).getName());
							// Page and column are copied into finals so the click listener reads
							// the same item the cell displays.
							final int first = i;
							final int two = j;
							
							image1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									
									final String from = (entity.getRecommends().get(first*4+two)).getFrom();
									final boolean local = (entity.getRecommends().get(first*4+two)).isLocal();
									
									fragmentManager.beginTransaction();

									// A local item is resolved through the XML map; if its from
									// value has no entry, the tap does nothing. Mapped classes
									// that are BaseActivity or FragmentActivity subclasses are
									// started directly. Any other class name is handed to
									// NewServiceActivity. If the class cannot be loaded or
									// instantiated, the stack trace is printed and nothing opens.
									if (local) {
										HashMap<String, String> map = readServiceClassMap();
										String classname = map.get(from);
										if(classname != null){
											try {
												if(Class.forName(classname).newInstance() instanceof BaseActivity || Class.forName(classname).newInstance() instanceof FragmentActivity){
													
													Intent intent = new Intent(getActivity(), Class.forName(classname));
													startActivity(intent);
												}
												else {
													Intent intent = new Intent(getContext(), NewServiceActivity.class);
													intent.putExtra("local", local);
													intent.putExtra("classname", classname);
													getActivity().startActivity(intent);
												}
											} catch (java.lang.InstantiationException e) {
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											} catch (ClassNotFoundException e) {
												e.printStackTrace();
											}
										} 
									}else{
										// A non-local item passes its from value on to
										// NewServiceActivity.
										Intent intent = new Intent(getContext(), NewServiceActivity.class);
										intent.putExtra("local", local);
										intent.putExtra("from", from);
										getActivity().startActivity(intent);
									}
									
								}
							});

						}
                        pageViews.add(ll);
                        ImageView im = new ImageView(getActivity());
						// The first dot starts highlighted because the new adapter starts the
						// pager at page 0.
						if (i == 0) {
							im.setImageResource(R.drawable.doctwo);
						} else {
							im.setImageResource(R.drawable.doc);
						}
                        indicatorLayout.addView(im, lp);
						indicators.add(im);
					}

                    pagerAdapter = new ViewPagerAdapter(pageViews);
					pager.setAdapter(pagerAdapter);
				}
			}
			
			@Override
			public void onFailure(String errorSr) {
				// The failure drawable makes the retry image visible, so a tap calls loadData
				// again.
				loading = false;
				updateLoadState(R.drawable.loading_cup, R.string.load_fail);
			}
		});
		
	}

	/**
	 * Walks the serivicelist XML resource. Every start tag whose name ends in "service" adds its
	 * first attribute as the key and its second as the class name, and a repeated key keeps the
	 * last value. After a parse or read error, the entries read so far are returned.
	 */
	public HashMap<String, String> readServiceClassMap() {
		HashMap<String, String> map = new HashMap<String, String>();
        XmlResourceParser xrp = getResources().getXml(R.xml.serivicelist);
       try {
		while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT ) {

		    if (xrp.getEventType() == XmlResourceParser.START_TAG ) {
		        if (xrp.getName().endsWith("service") ) {
		        	map.put(xrp.getAttributeValue(0), xrp.getAttributeValue(1));
		        }
		    } else if (xrp.getEventType() == XmlResourceParser.END_TAG ) {

		    } else if (xrp.getEventType() == XmlResourceParser.TEXT) {
		        
		    }
		    xrp.next();
		}
	} catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
		xrp.close();
		return map;
	}

	
	 /**
	  * Pages are built in full before the adapter is created, so it only attaches and detaches
	  * them. The modulo leaves any position below the page count unchanged.
	  */
	 class ViewPagerAdapter extends PagerAdapter {

		private List<View> viewList;

		public ViewPagerAdapter(List<View> viewList) {
			this.viewList = viewList;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(viewList.get(position % viewList.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position % viewList.size()));
			return viewList.get(position % viewList.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is also its own key object, so the check is an identity comparison.
			return view == object;
		}
	}

	 
	/** The child page that ServiceTypeAdapter shows over this list; Back leaves it first. */
	public void setCurrentFragment(BaseFragment fragment) {
		currentFragment = fragment;
		isNeedBack = true;
	}

	/**
	 * A child web page first steps back through its own history. Otherwise the child is hidden,
	 * this fragment is shown again, and isNeedBack is cleared. With no child registered, nothing
	 * happens.
	 */
	@Override
	public void goBack() {
		if (currentFragment != null) {
			if (currentFragment instanceof X5LinkFragment && ((X5LinkFragment)currentFragment).getWebView().canGoBack()) {
				((X5LinkFragment)currentFragment).getWebView().goBack();
			} else {
				fragmentManager.beginTransaction().hide(currentFragment).show(this).commit();
				isNeedBack = false;
			}
		}
	}
	
	@Override
	public boolean isNeedBack(){
		return isNeedBack;
	}
	
	
}
