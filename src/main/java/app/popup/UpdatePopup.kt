/*
 * Shows a full-screen update prompt that outside touches do not dismiss. After showVersion fills
 * in the update message, the ok button opens the store listing for this app's package and cancel
 * closes the popup. Taps on the popup body are consumed so they do nothing.
 */
package app.popup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.VersionDto

class UpdatePopup(context: Context) : app.ui.popup.BasePopup(context) {
    override fun getLayoutId(): Int {
        return R.layout.update_dialog
    }

    override fun initViews() {
        setWidth(MATCH_PARENT)
        setHeight(MATCH_PARENT)
    }

    /**
     * Returning false keeps the prompt open when the user touches outside it, which leaves the
     * cancel button to close it.
     */
    override fun isOutsideTouchable(): Boolean {
        return false
    }

    /**
     * This looks up views in contentView, so the content view must already exist. Calling it again
     * replaces the text and all three listeners.
     */
    fun showVersion(version: VersionDto) {
        contentView.findViewById<TextView>(R.id.content).text =
            version.updateMsg
        contentView.findViewById<View>(R.id.ok).setOnClickListener {
            // This opens the store page for this app's own package.
            val uri = Uri.parse(
                "https://play.google.com/store/apps/details?id=" + context.packageName
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The ok handler does not dismiss the popup, so the prompt is still showing when the
            // user comes back.
            context.startActivity(intent)
        }
        contentView.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.popup_layout).setOnClickListener(NoopClickListener)
    }

    // swallows clicks on the popup body
    private object NoopClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
