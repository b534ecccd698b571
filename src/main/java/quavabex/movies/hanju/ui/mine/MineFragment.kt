/*
 * Sets up the personal "mine" screen. Each SettingItemView row either starts an activity or shares
 * text, and the username label is filled once from LoginManager when the view is set up.
 */
package quavabex.movies.hanju.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zalterel.widget.SettingItemView

import app.network.ShareHelper
import app.movies.image.LoginManager

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.AboutUsActivity
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment
import quavabex.movies.hanju.ui.download.DownloadActivity
import quavabex.movies.hanju.ui.favourite.FavouriteActivity
import quavabex.movies.hanju.ui.history.HistoryActivity

class MineFragment : BaseMvcFragment() {

    /**
     * The layout is given as a raw resource integer. initView looks up views by R.id, so that
     * layout must contain every id used below.
     */
    override fun getLayoutId(): Int = 2131492929

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // requireView throws if no view exists yet; the passed-in view parameter is not used for
        // these lookups.
        requireView().findViewById<SettingItemView>(R.id.item_history).setOnClickListener {
            startActivity(Intent(requireContext(), HistoryActivity::class.java))
        }
        requireView().findViewById<SettingItemView>(R.id.item_favourite).setOnClickListener {
            startActivity(Intent(requireContext(), FavouriteActivity::class.java))
        }
        requireView().findViewById<SettingItemView>(R.id.item_aboutus).setOnClickListener {
            startActivity(Intent(requireContext(), AboutUsActivity::class.java))
        }
        requireView().findViewById<SettingItemView>(R.id.item_share).setOnClickListener {
            // Sharing goes through ShareHelper with the current context instead of starting an
            // activity here.
            ShareHelper.shareText(requireContext())
        }
        requireView().findViewById<SettingItemView>(R.id.item_download).setOnClickListener {
            startActivity(Intent(requireContext(), DownloadActivity::class.java))
        }
        // The !! throws if getInstance returns null. The name is read only at setup, so later
        // login changes are not shown until initView runs again.
        requireView().findViewById<TextView>(R.id.tv_username).text = LoginManager.getInstance()!!.getUserName()
    }
}
