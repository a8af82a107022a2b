/*
 * Builds one page fragment for each tag of a special and serves them to a tab pager, using each
 * tag's name as its page title. setData must run before any page shows. It replaces the fragment
 * list and keeps tagList for titles, so the two stay in step by index. A signup tag opens a
 * LinkFragment on the tag's url. A politics tag chooses between AskStatementFragment and
 * ContainerFragment from a stored setting. Every other tag gets a SpecialListFragment bound to the
 * special's content id, tag id and site id.
 */
package app.special.tag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapter.BaseTabPagerAdapter
import app.consult.fragment.AskStatementFragment
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.cjy.fragment.ContainerFragment
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.SpecialItemListEntity
import com.drabetro.cloud.fragments.LinkFragment
import com.drabetro.cloud.fragments.SpecialListFragment
import com.cmstopcloud.librarys.utils.XmlUtils

class SpecialTagPagerAdapter(fragmentManager: FragmentManager?) : BaseTabPagerAdapter(
    fragmentManager!!
) {
    private val fragments: MutableList<BaseFragment> = ArrayList()
    private var tagList: List<SpecialItemListEntity.TagListEntity>? = null
    private var newItem: NewItem? = null
    override fun getPageTitle(position: Int): CharSequence? {
        if (tagList != null) {
            // setData builds tagList and fragments from the same list, so any position below
            // getCount also indexes tagList.
            val entity = tagList!![position]
            if (entity != null) {
                return entity.tag
            }
        }
        return null
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): BaseFragment {
        return fragments[position]
    }

    fun setData(
        context: Context?,
        tagList: List<SpecialItemListEntity.TagListEntity>?,
        newItem: NewItem?
    ) {
        // If either argument is null, nothing changes and the previous pages stay.
        if (tagList != null && newItem != null) {
            this.tagList = tagList
            this.newItem = newItem
            fragments.clear()

            for (entity in tagList) {
                val bundle = Bundle()
                var fragment: Fragment? = null
                val type = entity.type
                if (type != null) {
                    when (type) {
                        "signup" -> {
                            fragment = LinkFragment()
                            bundle.putSerializable("url", entity.url)
                        }

                        "politics" -> {
                            // An empty or missing "askstatement" value selects
                            // AskStatementFragment, and any stored value selects
                            // ContainerFragment. Both get an empty argument bundle.
                            fragment = if (TextUtils.isEmpty(
                                    XmlUtils.getInstance(context)
                                        .getKeyStringValue("askstatement", "")
                                )
                            ) {
                                AskStatementFragment()
                            } else {
                                ContainerFragment()
                            }
                        }
                    }
                }
                // Any other tag type shows the special's news list for that tag
                if (fragment == null) {
                    fragment = SpecialListFragment()
                    bundle.putString("contentId", newItem.contentid)
                    bundle.putString("tagId", entity.tagid)
                    bundle.putString("shareSiteId", newItem.siteid)
                }
                fragment.arguments = bundle
                // The cast requires each fragment class chosen above to extend BaseFragment.
                fragments.add(fragment as BaseFragment)
            }
            // This tells the pager that the page count and fragments have changed.
            notifyDataSetChanged()
        }
    }
}
