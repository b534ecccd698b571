/*
 * Confirmation popup with a title, a description and cancel and confirm buttons, shown centered
 * over the Activity's decor view with the base class's dimming. show creates the popup, fills both
 * texts and sets the listener before displaying it. Each button calls the matching listener
 * method, if one is set, and then dismisses, which restores the window alpha.
 */
package app.ui.popup

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.zalterel.mylibrary.R

class TipPopup(context: Context) : BasePopup(context) {

    companion object {
        fun show(
            context: Context,
            title: String,
            des: String,
            listener: TipListener
        ) {
            val popup = TipPopup(context)
            popup.titleView.text = title
            popup.desView.text = des
            popup.listener = listener
            popup.showPopup(((context as Activity).window.decorView), Gravity.CENTER)
        }
    }

    lateinit var titleView: TextView
    lateinit var desView: TextView
    lateinit var cancelView: TextView
    lateinit var sureView: TextView

    /**
     * This null initializer runs after initViews, and the click lambdas read the listener only
     * when a button is tapped, after show has assigned it.
     */
    var listener: TipListener? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_base_tip
    }

    override fun initViews() {
        titleView = contentView.findViewById(R.id.tv_title)
        desView = contentView.findViewById(R.id.tv_des)
        cancelView = contentView.findViewById(R.id.tv_cancel)
        sureView = contentView.findViewById(R.id.tv_sure)

        cancelView.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        sureView.setOnClickListener {
            listener?.onSure()
            dismiss()
        }
    }


    interface TipListener {
        fun onCancel()
        fun onSure()
    }
}
