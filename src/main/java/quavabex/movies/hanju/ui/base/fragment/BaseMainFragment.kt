/*
 * Builds a tabbed pager screen from fragments and titles that subclasses supply. initView finds
 * mainPager and mainTab, gives the pager an adapter on childFragmentManager, links the tabs to the
 * pager and registers this fragment as the tab listener. Each tab is then passed to initTab for
 * custom setup.
 */
package quavabex.movies.hanju.ui.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.android.material.tabs.TabLayout

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.activity.BaseMainActivity

abstract class BaseMainFragment : BaseFragment(), TabLayout.OnTabSelectedListener {

    protected var viewPager: ViewPager? = null
    protected var tabLayout: TabLayout? = null

    abstract fun getOffScreenPageLimit(): Int

    abstract fun getFragmentList(): List<Fragment>

    abstract fun getFragmentTitles(): List<String>

    abstract override fun onTabSelected(tab: TabLayout.Tab?)

    abstract override fun onTabUnselected(tab: TabLayout.Tab?)

    abstract override fun onTabReselected(tab: TabLayout.Tab?)

    abstract fun initTab(position: Int, tab: TabLayout.Tab?)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById(R.id.mainPager)
        tabLayout = view.findViewById(R.id.mainTab)

        viewPager?.offscreenPageLimit = getOffScreenPageLimit()
        // Using childFragmentManager makes the pages children of this fragment rather than of the
        // activity.
        viewPager?.adapter = BaseMainActivity.MFragmentPageAdapter(childFragmentManager, getFragmentList(), getFragmentTitles())
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle.
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(this)

        //设置自定义tab
        val size = getFragmentList().size
        // With three fragments this calls initTab for positions 0, 1 and 2; an empty list makes no
        // calls.
        for (i in 0..(size - 1)) {
            initTab(i, tabLayout?.getTabAt(i))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("WrongConstant")
    class MFragmentPageAdapter(fm: FragmentManager, list: List<Fragment>, var titles: List<String>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var fragments: List<Fragment> = list

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        /**
         * titles needs at least getCount entries, or this throws IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence? = titles[position]
    }

}
