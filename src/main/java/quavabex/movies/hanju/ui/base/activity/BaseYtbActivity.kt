/*
 * Gives YouTube player screens the same loading overlay, main-thread handler and fragment helpers
 * as the AppCompat base, built on YouTubeBaseActivity. showLoading attaches the overlay to the
 * content frame and animates it. hideLoading stops it and posts a delayed message that the handler
 * uses to detach it. onDestroy clears queued messages before the activity goes away.
 */
package quavabex.movies.hanju.ui.base.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.youtube.player.YouTubeBaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.zalterel.widget.MLoadingView

open class BaseYtbActivity : YouTubeBaseActivity() {

    private var fragmentManager: FragmentManager? = null
    private var fragmentTransaction: FragmentTransaction? = null
    private var rotateLoading: MLoadingView? = null
    private var androidContent: FrameLayout? = null
    /**
     * Code of the delayed removal message; the handler also passes these messages to handMsg, so
     * subclass codes must differ.
     */
    private val HIDELOADING: Int = 998761
    var handler = Handler(Looper.getMainLooper(), Handler.Callback {
        handMsg(it)
        if (it.what == HIDELOADING && androidContent?.let { content -> content.indexOfChild(rotateLoading!!) != -1 }!!)
            androidContent?.removeView(rotateLoading)
        // Returning false hands each message on to the Handler's own handleMessage as well.
        false
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        // assigns the field to itself, so it keeps its null value
        fragmentManager = fragmentManager
        rotateLoading = MLoadingView(this)
        rotateLoading?.setLayoutParams(
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        // The attach checks below search this content frame for the loading view.
        androidContent = window.decorView.findViewById(android.R.id.content)
    }

    open fun handMsg(it: Message) {

    }

    override fun onDestroy() {
        // Clearing before super means no queued removal touches views of a destroyed activity.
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

    fun replaceFragment(resId: Int, fragment: Fragment) {
            fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.replace(resId, fragment)
            fragmentTransaction?.commit()
        }

    fun showLoading() {
        // The attach check keeps repeated calls from adding a second overlay.
        // A removal still pending from an earlier hideLoading is dropped.
        handler.removeMessages(HIDELOADING)
        if (!androidContent?.let { it.indexOfChild(rotateLoading!!) != -1 }!!)
            androidContent?.addView(rotateLoading)
        rotateLoading?.startLoading()
    }

    fun hideLoading() {
        rotateLoading?.stopLoading()
        // For example, hideLoading followed by showLoading 100 ms later removes the queued
        // message, so the same view stays attached and animates again.
        handler.sendEmptyMessageDelayed(HIDELOADING,300)
    }

    override fun onBackPressed() {
        // While the overlay is attached, back hides it instead of closing; it stays attached 300
        // ms past hideLoading, so quick repeats only queue extra removals.
        if (androidContent?.let { it.indexOfChild(rotateLoading!!) != -1 }!!)
            hideLoading()
        else
            super.onBackPressed()
    }
}
