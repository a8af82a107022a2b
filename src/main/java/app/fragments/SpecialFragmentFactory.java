/*
 * Maps a numeric special type to a SpecialPage fragment: 2 and 4 share the tag fragment, 3 gets
 * the pager fragment, and any other value falls back to the news special fragment.
 */
package app.fragments;

import android.content.Context;

import com.drabetro.cloud.cjy.fragment.CjySpecialPagerFragment;
import com.drabetro.cloud.cjy.fragment.CjySpecialTagFragment;
import com.drabetro.cloud.fragments.CjyNewsSpecialFragment;

public final class SpecialFragmentFactory {

    public static SpecialPage create(Context context, int specialType, boolean showSearch) {
        if(specialType == 4 || specialType == 2){
            return new CjySpecialTagFragment();
        }
        if (specialType == 3) {
            return new CjySpecialPagerFragment();
        }
        return new CjyNewsSpecialFragment();
    }

}
