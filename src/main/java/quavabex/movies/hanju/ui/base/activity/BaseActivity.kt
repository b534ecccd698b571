/*
 * Gives screens a shared loading overlay, a main-thread handler and fragment helpers. showLoading
 * attaches the overlay over the content frame and animates it, while hideLoading stops it at once
 * but detaches it only when a delayed message reaches the handler. Back presses close a visible
 * overlay first, and onDestroy drops queued messages.
 */
package quavabex.movies.hanju.ui.base.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.zalterel.widget.MLoadingView

open class BaseActivity : AppCompatActivity() {

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var rotateLoading: MLoadingView? = null
    private var androidContent: FrameLayout? = null
    /**
     * Message code that marks a delayed overlay removal; a subclass message using the same code
     * would also remove the overlay.
     */
    private val HIDELOADING: Int = 998761
    /**
     * Every message goes to handMsg first, and returning false lets the Handler's own
     * handleMessage run too.
     */
    var handler = Handler(Looper.getMainLooper(), Handler.Callback {
        handMsg(it)
        if (it.what == HIDELOADING && androidContent?.let { content -> content.indexOfChild(rotateLoading!!) != -1 }!!)
            androidContent?.removeView(rotateLoading)
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        fragmentManager = supportFragmentManager
        // Created detached; it is attached to androidContent, centered, only while loading shows.
        rotateLoading = MLoadingView(this)
        rotateLoading?.setLayoutParams(
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        androidContent = window.decorView.findViewById(android.R.id.content)
    }

    open fun handMsg(it: Message) {

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    //添加Fragment
     fun addFragment(resId: Int, fragment: Fragment) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            if (!fragment.isAdded) {
                //添加Fragment，参数，1.Activity的layout的Id，
                // 2.fragment对象
                fragmentTransaction?.add(resId, fragment)
            } else {
                //显示该Fragment
                fragmentTransaction?.show(fragment)
            }
            fragmentTransaction?.commit() //提交
        }

    /**
     * Replace clears the container before adding the fragment, unlike addFragment, which leaves
     * other fragments in place.
     */
    fun replaceFragment(resId: Int, fragment: Fragment) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.replace(resId, fragment)
            fragmentTransaction?.commit()
        }

    fun showLoading() {
        // Adds the view only once, so repeated calls never stack overlays.
        // A removal still pending from an earlier hideLoading is dropped.
        handler.removeMessages(HIDELOADING)
        if (!androidContent?.let { it.indexOfChild(rotateLoading!!) != -1 }!!)
            androidContent?.addView(rotateLoading)
        rotateLoading?.startLoading()
    }

    fun hideLoading() {
        rotateLoading?.stopLoading()
        // Detaching waits 300 ms; for example, hideLoading at 0 ms and showLoading at 100 ms
        // cancel the removal and keep the same view.
        handler.sendEmptyMessageDelayed(HIDELOADING,300)
    }

    override fun onBackPressed() {
        // A second back press within those 300 ms queues another removal, which finds the view
        // already gone and does nothing.
        if (androidContent?.let { it.indexOfChild(rotateLoading!!) != -1 }!!)
            hideLoading()
        else
            super.onBackPressed()
    }
}
