/*
 * Gives fragments a shared base: onCreateView inflates the layout from getLayoutId once and keeps
 * it in rootView, then onViewCreated passes that view to initView. Subclasses override initView
 * for their setup. Helpers add, show or replace child fragments through childFragmentManager, and
 * forward loading-dialog calls to the host activity. The status bar is styled through the
 * immersion bar library.
 */
package quavabex.movies.hanju.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentTransaction

import com.gyf.immersionbar.ImmersionBar

import com.gyf.immersionbar.components.SimpleImmersionOwner

import quavabex.movies.hanju.ui.base.activity.BaseActivity

abstract class BaseFragment : Fragment(), SimpleImmersionOwner {

    /**
     * Holds the transaction most recently started by addFragment or replaceFragment; each call
     * overwrites it.
     */
    protected var fragmentTransaction: FragmentTransaction? = null

    //布局资源id
    abstract fun getLayoutId(): Int

    //添加fragment
    fun addFragment(resId: Int, fragment: Fragment) {
        fragmentTransaction = childFragmentManager.beginTransaction()
        // A fragment not yet added goes through add with resId; an already added one goes through
        // show, and resId is ignored.
        if (!fragment.isAdded) fragmentTransaction?.add(resId, fragment)
        else fragmentTransaction?.show(fragment)
        fragmentTransaction?.commit()
    }

    //替换fragment
    fun replaceFragment(resId: Int, fragment: Fragment) {
        fragmentTransaction = childFragmentManager.beginTransaction()
        // Replace removes whatever fragments sit in the resId container before adding this one.
        fragmentTransaction?.replace(resId, fragment)
        fragmentTransaction?.commit()
    }

    override fun immersionBarEnabled(): Boolean = true

    override fun initImmersionBar() {
        ImmersionBar.with(this).run {
            statusBarColor(2131099706)   //状态栏颜色
            statusBarDarkFont(false) //true表示深色字体
            navigationBarDarkIcon(false) //导航栏图标是否深色
            flymeOSStatusBarFontColor(android.R.color.white)  // 修改flyme OS状态栏字体颜色
            fitsSystemWindows(true)
            // init applies the settings chained above, so it has to come last.
            init();
        }
    }

    /**
     * rootView outlives onDestroyView, so a fragment coming back from the back stack gets the same
     * view rather than a fresh inflation.
     */
    protected var rootView: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == rootView) {
            // The cast throws ClassCastException when the layout's root is not a ViewGroup.
            rootView = inflater.inflate(getLayoutId(), container, false) as ViewGroup
        }
        return rootView
    }

    //默认空实现，子类按需重写
    open fun initView(view: View, savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView's second parameter receives the fragment's arguments bundle, not the saved
        // state; it is null when no arguments were set.
        initView(view, arguments)
    }

    //显示进度对话框
    fun showLoading() {
        // Skipped while detached; a host that is not a BaseActivity throws ClassCastException
        // here.
        if (null != activity) (activity as BaseActivity).showLoading()
    }

    //隐藏进度对话框
    fun hideLoading() {
        if (null != activity) (activity as BaseActivity).hideLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
