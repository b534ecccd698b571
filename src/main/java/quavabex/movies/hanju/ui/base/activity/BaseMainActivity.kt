/*
 * Builds a tabbed pager screen from lists the subclass supplies. onCreate sets the layout, fills
 * the pager with one page per fragment and links the tab layout to it. It then lets the subclass
 * set up each tab, and the subclass reacts to tab selection through the listener methods it must
 * implement.
 */
package quavabex.movies.hanju.ui.base.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import quavabex.movies.hanju.R

abstract class BaseMainActivity : BaseActivity(), TabLayout.OnTabSelectedListener {
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain views with ids vp and tablayout; if either is missing, the safe
        // calls below skip it.
        setContentView(getLayoutId())
        viewPager = findViewById(R.id.vp)
        tabLayout = findViewById(R.id.tablayout)
        viewPager?.offscreenPageLimit = getOffScreenPageLimit()
        viewPager?.adapter =
            MFragmentPageAdapter(supportFragmentManager, getFragmentList(), getFragmentTitles())
        // Runs after the adapter is set, so tabs are created from its page titles and getTabAt
        // below finds them.
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(this)
        for (position in 0 until getFragmentList().size) {
            initTab(position, tabLayout?.getTabAt(position))
        }
    }

    abstract fun initTab(position: Int, tab: TabLayout.Tab?)

    @SuppressLint("WrongConstant")
    class MFragmentPageAdapter : FragmentPagerAdapter {

        var fragments: List<Fragment>
        var titles: List<String>

        constructor(
            fm: FragmentManager,
            list: List<Fragment>,
            titles: List<String>
        ) : super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {
            fragments = list
            this.titles = titles
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        // Titles are indexed by page position, so the title list needs at least as many entries as
        // the fragment list.
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    abstract fun getFragmentTitles(): List<String>

    abstract fun getFragmentList(): List<Fragment>

    abstract fun getOffScreenPageLimit(): Int

    abstract fun getLayoutId(): Int

    abstract override fun onTabReselected(tab: TabLayout.Tab?)

    abstract override fun onTabUnselected(tab: TabLayout.Tab?)

    abstract override fun onTabSelected(tab: TabLayout.Tab?)

}
