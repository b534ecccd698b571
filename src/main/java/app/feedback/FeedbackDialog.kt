package app.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.popup.BasePopup
import quavabex.movies.hanju.R

class FeedbackDialog(context: Context) : BasePopup(context) {
    override fun getLayoutId(): Int
        = R.layout.dialog_feedback

    override fun initViews() {
        // Opens a chooser titled 意见反馈, so the user picks the mail app each time. Setting the type
        // clears the mailto data, so the recipient goes in EXTRA_EMAIL.
        contentView.findViewById<View>(R.id.suggest).setOnClickListener {
            val data = Uri.parse("mailto:feedback@mail.example")
            val intent = Intent(Intent.ACTION_SEND, data)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(data.schemeSpecificPart))
            intent.type = "text/plain"
            context.startActivity(Intent.createChooser(intent, "意见反馈"))
        }
        contentView.findViewById<View>(R.id.praise).setOnClickListener {
            // Built from the running package name, so the store link follows the installed
            // application id.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(intent)
        }
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}
