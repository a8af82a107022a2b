/*
 * Pages a fixed list of fragments supplied by the caller, titling the first tab 新闻 and every later
 * tab 帖子.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.base.BaseFragment;

import java.util.List;

public class NewsPostPagerAdapter extends BaseTabPagerAdapter {
    private final List<BaseFragment> fragments;

    public NewsPostPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        // Any position other than 0 gets the second title, so a third fragment would repeat it.
        if (position == 0)
            return "新闻";
        return "帖子";
    }
}
