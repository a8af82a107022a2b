/*
 * Extends the menu pager adapter with the concrete fragment for each kind of menu page, and with
 * tab-logo data for the pager indicator. The factory overrides choose a fragment from the entry's
 * type string and enter-menu flag. The logo methods read the entry's optional new-icon fields.
 */
package app.adapter;

import androidx.fragment.app.FragmentManager;

import com.drabetro.cloud.fragments.DefaultMenuFragment;
import app.module.fragment.BackMenuFragment;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.cjy.home.CjyHomeNewsFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.fragments.GenericMenuFragment;
import com.drabetro.cloud.fragments.IndividualizationFragment;
import com.drabetro.cloud.fragments.LbsFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.SimpleMenuFragment;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class MenuPagerAdapter2 extends app.adapter.MenuPagerAdapter implements IconPagerAdapter {

    public MenuPagerAdapter2(FragmentManager fm, List<MenuChildEntity> entities, String source, LinkFragment.ViewChangeListener viewChangeListener) {
        super(fm, entities, source, viewChangeListener);
    }

    @Override
    public String getItemKey(int position) {
        return super.getItemKey(position);
    }

    @Override
    protected BaseFragment createDefaultFragment() {
        return new DefaultMenuFragment();
    }

    @Override
    protected BaseFragment createGenericFragment(MenuChildEntity menuEntity) {
        // Checked in order: type 'lbs', then type 'individualization', then the enter-menu flag;
        // an entry matching none of them gets the generic fragment.
        if ("lbs".equals(menuEntity.getType())) {
            return new LbsFragment();
        }
        if ("individualization".equals(menuEntity.getType())) {
            return new IndividualizationFragment();
        }
        if (menuEntity.isIs_enter_menu()) {
            return new CjyHomeNewsFragment();
        }
        return new GenericMenuFragment();
    }

    @Override
    protected BaseFragment createSimpleFragment() {
        return new SimpleMenuFragment();
    }

    @Override
    protected BaseFragment createBackFragment() {
        return new BackMenuFragment();
    }

    @Override
    public float getLogoRatio(int index) {
        MenuChildEntity menuEntity = entities.get(index);
        // The ratio counts only when the new icon is enabled; otherwise 0 is returned.
        if (menuEntity.isNewiconenable()) {
            return menuEntity.getNewiconratio();
        }
        return 0;
    }

    @Override
    public String getPageLogo(int i) {
        MenuChildEntity menuEntity = entities.get(i);
        // Returns an empty string, never null, when the new icon is disabled or has no URL.
        return menuEntity.isNewiconenable() ? (menuEntity.getNewicon() == null ? "" : menuEntity.getNewicon()) : "";
    }
}
