/*
 * Shows the activity_about_us layout; each tap on the praise item builds a new FeedbackDialog and
 * shows it centred over the window's decor view.
 */
package quavabex.movies.hanju.ui

import android.view.Gravity
import app.feedback.FeedbackDialog
import com.zalterel.widget.SettingItemView
import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity

class AboutUsActivity : BaseMvcActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        val itemPraise = findViewById<SettingItemView>(R.id.item_praise)

        itemPraise.setOnClickListener {
            val feedbackPopup = FeedbackDialog(this@AboutUsActivity)
            feedbackPopup.showPopup(window.decorView, Gravity.CENTER)
        }
    }
}
