/*
 * Base PopupWindow that inflates a subclass layout during construction, wraps content, is
 * focusable and dismisses on outside touch, and dims the host window while shown. Every show entry
 * point sets the window alpha to 0.5 first, and dismiss restores it to 1, unless enableDim is
 * false. When dimming runs, the context must be an Activity, because setWindowDim casts it.
 */
package app.ui.popup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

abstract class BasePopup(val context: Context) : PopupWindow(context) {

    var enableDim = true

    /**
     * getLayoutId and initViews run here, before a subclass's own property initializers, so fields
     * initialized in the subclass are not yet set inside them.
     */
    init {
        contentView = View.inflate(context, getLayoutId(), null)
        isOutsideTouchable = isOutsideTouchable2()
        isFocusable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A non-null background is needed for outside touches to dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(ColorDrawable())
        initViews()
    }

    fun isOutsideTouchable2(): Boolean {
        return true
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initViews()

    fun setWindowDim(show: Boolean) {
        if (!enableDim) {
            return
        }
        val activity = context as Activity
        val window = activity.window
        val params = window.attributes
        if (show) {
            params.alpha = 0.5f
        } else {
            params.alpha = 1f
        }
        activity.window.attributes = params
    }

    override fun dismiss() {
        setWindowDim(false)
        super.dismiss()
    }

    /**
     * showAtLocation is overridden to dim as well, so the alpha is set twice with the same value.
     */
    fun showPopup(view: View?, gravity: Int) {
        setWindowDim(true)
        showAtLocation(view, gravity, 0, 0)
    }

    override fun showAsDropDown(anchor: View?) {
        setWindowDim(true)
        super.showAsDropDown(anchor)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        setWindowDim(true)
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        setWindowDim(true)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        setWindowDim(true)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

}
