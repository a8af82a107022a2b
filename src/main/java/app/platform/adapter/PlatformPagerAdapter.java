/*
 * Serves a fixed list of PlatformHomeFragment pages to a tabbed pager, with tab titles taken from
 * a category list supplied separately through setTitles. The page count follows the fragment list
 * only.
 */
package app.platform.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapter.BaseTabPagerAdapter;
import app.platform.ui.PlatformHomeFragment;

import com.drabetro.cloud.officialaccount.entity.PlatformCategoryEntity;

import java.util.List;

public class PlatformPagerAdapter extends BaseTabPagerAdapter {

    private List<PlatformCategoryEntity> titles;
    private List<PlatformHomeFragment> fragments;

    public PlatformPagerAdapter(FragmentManager fm, List<PlatformHomeFragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setTitles must have been called with a non-empty list before titles are requested; if
        // the position has no usable title, the first category's name is used instead.
        try {
            return titles.get(position).getName();
        } catch (Exception e) {
            return titles.get(0).getName();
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

    public void setTitles(List<PlatformCategoryEntity> titles) {
        this.titles = titles;
    }
}
