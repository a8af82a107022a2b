/*
 * Turns menu child entries into a tab pager of fragments, one per entry with a non-empty type,
 * choosing the fragment class and its arguments from the entry's type, flags and app id. The shown
 * list, fragments, changes only through commitPending, which swaps in the staged pendingFragments
 * and notifies. setEntities rebuilds the stage from scratch, while addEntity and removeEntity seed
 * it from the shown fragments. Scroll events from every created fragment go to one listener.
 * setCurrentMenu must be called before fragments are created for its flags to reach them.
 */
package app.adapter;

import android.os.Bundle;

import app.application.fragment.ApplicationFragment;
import app.consult.fragment.TitledFragment;
import app.defaults.fragment.DefaultFragment;
import app.callera.ui.CalleraSubscriptionsFragment;
import app.web.fragment.BackWebFragment;

import com.drabetro.cloud.applets.AppletsFragment;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.changjiangahao.d.ChangjiangFragment;
import com.drabetro.cloud.cjy.home.CjyHomeNewsFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.DefaultMenuFragment;
import com.drabetro.cloud.fragments.Individual2Fragment;
import com.drabetro.cloud.fragments.IndividualFragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.LianboFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MediaFragment;
import com.drabetro.cloud.fragments.MenuAppFragment;
import com.drabetro.cloud.fragments.ShortVideoFragment;
import com.drabetro.cloud.fragments.SmallFragment;
import com.drabetro.cloud.fragments.StreamFragment;
import com.drabetro.cloud.fragments.SubmenuFragment;
import com.drabetro.cloud.rongjun.code.RongJunCodeHomeFragment;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MenuPagerAdapter extends BaseTabPagerAdapter {

	/**
	 * Holds one fragment per entity with a non-empty type, in entity order, so its indexes fall
	 * behind those of entities when an entity has no type.
	 */
	protected List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	/**
	 * Staging list for the next commitPending; it is empty between commits, which addEntity and
	 * removeEntity take as the sign to copy fragments into it first.
	 */
	protected List<BaseFragment> pendingFragments = new ArrayList<BaseFragment>();
	protected List<MenuChildEntity> entities;
	protected LinkFragment.ViewChangeListener viewChangeListener;
	protected String pageSource;
	/**
	 * Parent menu that createFragment reads for the second-menu and home flags; it stays null
	 * until setCurrentMenu is called.
	 */
	private MenuEntity currentMenu;
	private ScrollEventListener scrollListener;

	public MenuPagerAdapter(androidx.fragment.app.FragmentManager fm,
			List<MenuChildEntity> entities, String pageSource, LinkFragment.ViewChangeListener viewChangeListener) {
		super(fm);
		// A non-null list is kept as given, not copied; null becomes an empty list.
		this.entities = entities != null ? entities
				: new ArrayList<MenuChildEntity>();
		this.viewChangeListener = viewChangeListener;
		this.pageSource = pageSource;
		// This runs before setCurrentMenu can be called, so these first fragments are built with
		// currentMenu null.
		loadFragments();
	}

	private void loadFragments() {
		fragments.clear();
		for (MenuChildEntity entity : entities) {
			if (entity != null
					&& !StringUtils.isEmpty(entity.getType())) {
				fragments.add(createFragment(entity));
			}
		}
	}

	public void commitPending() {
		if (fragments != null) {
			// Copies the stage so later staging cannot alter the shown list, then empties the
			// stage.
			fragments = new ArrayList<BaseFragment>(
					pendingFragments);
			pendingFragments.clear();
			notifyDataSetChanged();
		}
	}

	public void setEntities(List<MenuChildEntity> entities) {
		// Copies the argument, so later changes to the caller's list do not reach the adapter.
		this.entities = entities != null ? new ArrayList<MenuChildEntity>(
				entities) : new ArrayList<MenuChildEntity>();
		pendingFragments.clear();
		for (MenuChildEntity entity : this.entities) {
			if (entity != null
					&& !StringUtils.isEmpty(entity.getType())) {
				BaseFragment baseFragment = createFragment(entity);
				if(baseFragment != null){
					pendingFragments.add(baseFragment);
				}
			}
		}
		commitPending();
	}

	protected BaseFragment createFragment(
			MenuChildEntity entity) {
		if (entity == null) {
			return null;
		}
		BaseFragment baseFragment = null;
		Bundle bundle = new Bundle();
		// Checks run in order and the first match wins: the lianbo type, then a non-empty submenu,
		// then the short-video flag, then the other types. An entry with a submenu therefore gets
		// SubmenuFragment whatever its type.
		if ("lianbo".equals(entity.getType())) {
			bundle.putSerializable("entity", entity);
			baseFragment = new LianboFragment();
		} else if (entity.getSubmenu() != null && entity.getSubmenu().size() > 0) {
			bundle.putSerializable("entity", entity);
			baseFragment = new SubmenuFragment();
		}else if (entity.getIsshortvideo() == 1){
			bundle.putSerializable("entity", entity);
			baseFragment = new ShortVideoFragment();
		} else if ("individual3".equals(entity.getType())) {
			bundle.putSerializable("entity", entity);
			// With no current menu, the entry's own name is compared with the fixed name;
			// otherwise the current menu's name is. Either way, isGYHome is set only when
			// CmsCloudApplication.ISGONGYI is true.
			if (currentMenu == null) {
				if (entity.getName() != null && entity.getName().equals("首页")) {
					if (CmsCloudApplication.ISGONGYI) {
						bundle.putBoolean("isGYHome", true);
					}
				}
			} else if (currentMenu.getName() != null && currentMenu.getName().equals("首页")) {
				if (CmsCloudApplication.ISGONGYI) {
					bundle.putBoolean("isGYHome", true);
				}
			}
			baseFragment = new IndividualFragment();
		} else if (entity.getType().equals("media")) {
			bundle.putInt("menu_id", entity.getMenuid());
			baseFragment = new MediaFragment();
		} else if (entity.getType().equals("link")) {
			bundle.putString("url", entity.getUrl());
			bundle.putBoolean("isCountIntegarl", false);
			// isInSecondMenu is true only when a current menu is set, is flagged as having
			// children and holds a non-empty submenu; the same test recurs below.
			bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
					&& currentMenu.getSubmenu() != null
					&& currentMenu.getSubmenu().size() > 0);
			baseFragment = new LinkFragment();
		} else if (entity.getType().equals("stream")) {
			bundle.putSerializable("entity", entity);
			bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
					&& currentMenu.getSubmenu() != null
					&& currentMenu.getSubmenu().size() > 0);
			baseFragment = new StreamFragment();
		} else if (entity.getType().equals("lbs")) {
			bundle.putSerializable("entity", entity);
			baseFragment = createGenericFragment(entity);
		} else if (entity.getType().equals("individualization")) {
			bundle.putSerializable("entity", entity);
			baseFragment = createGenericFragment(entity);
        } else if (entity.getType().equals("individual2")) {
            bundle.putSerializable("entity", entity);
            baseFragment = createSimpleFragment();
        }else if (entity.getType().equals("app")) {
			// Each listed app id selects a fixed fragment class; any other id falls back to
			// createGenericFragment.
			switch (entity.getAppid()) {
				case 209:
				case 213:
					bundle.putSerializable("entity", entity);
					bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
							&& currentMenu.getSubmenu() != null
							&& currentMenu.getSubmenu().size() > 0);
					baseFragment = new StreamFragment();
					break;
				case 210:
					bundle.putSerializable("entity", entity);
					bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
							&& currentMenu.getSubmenu() != null
							&& currentMenu.getSubmenu().size() > 0);
					baseFragment = new ApplicationFragment();
					break;
				case 212:
					bundle.putSerializable("entity", entity);
					baseFragment = new MenuAppFragment();
					break;
				case 308:
					bundle.putSerializable("entity", entity);
					baseFragment = new ChangjiangFragment();
					break;
				case 400:
					bundle.putSerializable("entity", entity);
					baseFragment = new SmallFragment();
					break;
				case 1510:
					bundle.putSerializable("entity", entity);
					baseFragment = new RongJunCodeHomeFragment();
					break;
				case 10002:
				case 10015:
					bundle.putString("title", entity.getName());
					bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
							&& currentMenu.getSubmenu() != null
							&& currentMenu.getSubmenu().size() > 0);
					baseFragment = createDefaultFragment();
					break;
				case 10003:
					bundle.putString("title", entity.getName());
					bundle.putBoolean("isInSecondMenu", currentMenu != null && currentMenu.isHaschild()
							&& currentMenu.getSubmenu() != null
							&& currentMenu.getSubmenu().size() > 0);
					baseFragment = new TitledFragment();
					break;
				case 10018:
					bundle.putBoolean("hideBack", true);
					// hideNav uses the same condition as isInSecondMenu.
					bundle.putBoolean("hideNav",currentMenu != null && currentMenu.isHaschild() && currentMenu.getSubmenu()
							!=null && currentMenu.getSubmenu().size()>0);
					baseFragment = createBackFragment();
					break;
				case 10602:
					bundle.putSerializable("entity", entity);
					baseFragment = new AppletsFragment();
					break;
				default:
					bundle.putSerializable("entity", entity);
					baseFragment = createGenericFragment(entity);
			}

		} else if (entity.getType().equals("subscriptions")){
			// This branch puts no entity in the arguments, only the show key.
			baseFragment = new CalleraSubscriptionsFragment();
			bundle.putString("show", "block");
		} else {
			bundle.putSerializable("entity", entity);
			if (currentMenu != null && currentMenu.getName() != null && currentMenu.getName().equals("首页")) {
				if (CmsCloudApplication.ISGONGYI) {
					bundle.putBoolean("isGYHome", true);
				}
			}
			baseFragment = createGenericFragment(entity);
		}
		if (baseFragment != null) {
			// An empty pageSource gives just the entry name; otherwise the name follows a slash,
			// so source A and name B give A/B.
			bundle.putString("pageSource",
					StringUtils.isEmpty(pageSource) ? entity.getName()
							: pageSource + "/" + entity.getName());
			baseFragment.setArguments(bundle);
			baseFragment.setChangeViewByLink(viewChangeListener);
			// The forwarding listener reads scrollListener each time an event arrives. A listener
			// set after the fragments are built still gets their events, and none are forwarded
			// while it is null.
			baseFragment.setOnRecyclerScrollListener(new BaseFragment.OnRecyclerViewScrollListener() {
				@Override
				public void onBottomTipsRelease() {
					if (scrollListener != null)
						scrollListener.onBottomTipsRelease();
				}

				@Override
				public void onScrollStateChanged(int newState) {
					if (scrollListener != null)
						scrollListener.onScrollStateChanged(newState);
				}

				@Override
				public void onScrolled(boolean canScrollVertically, int dx, int dy) {
					if (scrollListener != null)
						scrollListener.onScrolled(canScrollVertically, dx, dy);
				}
			});
		}
		return baseFragment;
	}

	protected  BaseFragment createDefaultFragment(){
		// The factory methods are protected so subclasses can swap in other fragment classes.
		return new DefaultFragment();
	}

	public List<MenuChildEntity> getEntities() {
		// Returns a copy, unlike getEntityList, which hands out the live list.
		return new LinkedList<MenuChildEntity>(this.entities);
	}

	protected BaseFragment createGenericFragment(
			MenuChildEntity menuChildEntity) {
		
		// The type checks come before the enter-menu flag, so lbs and individualization entries
		// never reach CjyHomeNewsFragment.
		if ("lbs".equals(menuChildEntity.getType())){
			return new LbsFragment();
		}
		else if ("individualization".equals(menuChildEntity.getType())){
			return new IndividualizationFragment();
		}
		else if (menuChildEntity.isIs_enter_menu()){
			return new CjyHomeNewsFragment();
		}
		else
			return new DefaultMenuFragment();
	}

    protected BaseFragment createSimpleFragment() {
        return new Individual2Fragment();
    }

	@Override
	public BaseFragment getItem(int position) {
		return fragments.get(position);
	}
	
	public ArrayList<MenuChildEntity> getEntityList() {
		// The cast needs an ArrayList: setEntities and the null path always make one, while the
		// constructor keeps the caller's list as given.
		return (ArrayList<MenuChildEntity>)entities;
	}

	protected BaseFragment createBackFragment(){
		return new BackWebFragment();
	}

	public boolean isLinkAt(int position) {
		return entities != null && entities.size() > position && entities.get(position) != null && "link".equals(entities.get(position).getType());
	}

	public void reloadLinkAt(int position) {
		// The same index is used for entities and fragments.
		if(isLinkAt(position) && fragments.size() > position){
			if(fragments.get(position) != null){
				fragments.get(position).reloadWebView();
			}
		}
	}

	public void removeEntity(MenuChildEntity childEntity) {
		// An empty stage is seeded from the shown fragments, so removals start from the current
		// pages.
		if (pendingFragments.isEmpty()) {
			pendingFragments = new ArrayList<BaseFragment>(fragments);
		}
		if (entities != null) {
			int fragmentIndex = 0;
			for (int i = 0; i < entities.size(); i++) {
				boolean hasPage = entities.get(i) != null && !StringUtils.isEmpty(entities.get(i).getType());
				// A match needs menu id, share site id and site id to be equal. The entity is removed,
				// and so is its fragment when it has one.
				if (childEntity.getMenuid() == entities.get(i).getMenuid() && childEntity.getSharesiteid()
						.equals(entities.get(i).getSharesiteid()) && childEntity.getSiteid() == entities.get(i)
						.getSiteid()) {
					// Removing shifts later entries down, so i steps back to test the entry now at
					// i; every matching entry is removed, not just the first.
					entities.remove(i);
					// fragmentIndex counts only entries that have a page, so it points at this
					// entry's fragment. With entities A, B without a type, and a matching C, C
					// goes at entity index 2 and its fragment at index 1.
					if (hasPage) {
						pendingFragments.remove(fragmentIndex);
					}
					i--;
				} else if (hasPage) {
					fragmentIndex++;
				}
			}
			commitPending();
		}
	}
	public void setScrollListener(ScrollEventListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * Receives the scroll events forwarded from every page fragment.
	 */
	public interface ScrollEventListener {
		void onBottomTipsRelease();

		void onScrollStateChanged(int newState);

		void onScrolled(boolean canScrollVertically, int dx, int dy);
	}
	@Override
	public CharSequence getPageTitle (int position) {
		// A position outside entities falls back to the first entry's name, which itself needs a
		// non-empty list.
		try {
			return entities.get(position).getName();
		} catch (Exception e) {
			return entities.get(0).getName();
		}
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
		// rebuilds its pages from the current fragments.
		return POSITION_NONE;
	}

	@Override
	public String getItemKey(int position) {
		if (entities == null || entities.isEmpty())
			return "" + position;
		MenuChildEntity m = entities.get(position);
		// The leading empty string makes the fields join as text instead of adding up: menu id 12,
		// content id 3, site id 4 and share site id 7 give 12347.
		return "" + m.getMenuid() + m.getContentId() + m.getSiteid() + m.getSharesiteid();
	}

	public void addEntity(MenuChildEntity menuEntity) {
		if (menuEntity != null && !StringUtils.isEmpty(menuEntity.getType())) {
			// The stage is seeded from the shown fragments before the new one is added.
			if (pendingFragments.isEmpty()) {
				pendingFragments = new ArrayList<>(fragments);
			}
			// The fragment and the entity are both added at the end, so the two lists stay in the
			// same order.
			pendingFragments.add(createFragment(menuEntity));
			entities.add(menuEntity);
			commitPending();
		}
	}
	public void setCurrentMenu(MenuEntity entity) {
		// This affects only fragments created afterwards; existing pages keep their arguments.
		currentMenu = entity;
	}
}
