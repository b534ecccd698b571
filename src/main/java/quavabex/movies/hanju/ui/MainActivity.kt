/*
 * Hosts the four main tabs and adds a double-back exit, a one-time update check, interstitial ads
 * and a feedback prompt. The fragment and title getters return home, rank, category and mine in
 * that order, and initTab reads tabIcons and the titles at the same position, so all three lists
 * must stay aligned. onActivityResult only sets showPraiseOnReturn. onWindowFocusChanged shows the
 * prompt and starts the update request on the first focus gain.
 */
package quavabex.movies.hanju.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.MovieApi
import app.popup.UpdatePopup
import app.feedback.FeedbackDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.VersionDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.ui.base.activity.BaseMainActivity
import quavabex.movies.hanju.ui.category.CategoryFragment
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.home.HomeFragment
import quavabex.movies.hanju.ui.mine.MineFragment
import quavabex.movies.hanju.ui.rank.RankFragment
import ads.AdManager
import app.rx.autodispose.autoDisposeFlowable
import app.network.AppEnv
import app.network.AppPreferences
import app.network.EventReporter
import app.network2.ApiClient
import app.network.RxTransformers.retryTransformer

class MainActivity : BaseMainActivity() {

    /**
     * Starts at 0, so the first back press always shows the hint.
     */
    private var lastBackPressTime: Long = 0

    private val tabIcons = arrayOf(
        R.drawable.selector_tab_home,
        R.drawable.selector_tab_rank,
        R.drawable.selector_tab_category,
        R.drawable.selector_tab_mine
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun getOffScreenPageLimit(): Int {
        return 3
    }

    override fun getFragmentList(): List<Fragment> {
        val list = ArrayList<Fragment>()
        list.add(HomeFragment())
        list.add(RankFragment())
        list.add(CategoryFragment())
        list.add(MineFragment())
        return list
    }

    /**
     * Reads the titles from string resources on each call; initTab calls it once per tab to take
     * one entry.
     */
    override fun getFragmentTitles(): List<String> {
        val list = ArrayList<String>()
        list.add(getString(R.string.home))
        list.add(getString(R.string.rank))
        list.add(getString(R.string.category))
        list.add(getString(R.string.mine))
        return list
    }

    /**
     * Inflates item_main_tab with no parent and sets it as the tab's custom view; a null tab
     * leaves the view unused, and a position above 3 throws from tabIcons.
     */
    override fun initTab(position: Int, tabAt: TabLayout.Tab?) {
        val inflate = layoutInflater.inflate(R.layout.item_main_tab, null, false)
        val ivIcon = inflate.findViewById<ImageView>(R.id.iv_icon)
        ivIcon.setImageResource(tabIcons[position])
        val tvContent = inflate.findViewById<TextView>(R.id.tv)
        tvContent.text = getFragmentTitles()[position]
        tabAt?.customView = inflate

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Only the request code is checked; the result code and data are ignored, so a cancelled
     * detail screen also sets the prompt flag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 查看详情页返回后，进入到主界面显示“评价”弹窗
        if (requestCode == DetailActivity.requestCode) {
            // Only sets the flag; the dialog is shown from onWindowFocusChanged when this window
            // regains focus.
            showPraiseOnReturn = true
        } else if(requestCode == 10002){
            // 准退出广告
            AdManager.getInstance().showQuitInterstitial()
        }
    }

    /**
     * A hint at t=10000 then a press at t=11500 gives 1500, so the event is reported and the base
     * class handles back; a press at t=12500 gives 2500 and shows the hint again.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            val snackbar =
                Snackbar.make(findViewById<LinearLayout>(R.id.root), getString(R.string.double_click_hint), Snackbar.LENGTH_SHORT)
            snackbar.show()

            lastBackPressTime = System.currentTimeMillis()
        } else {
            EventReporter.getInstance().reportCategory(3)
            super.onBackPressed()
        }
    }

    private var hasCheckedVersion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdManager.getInstance().loadQuitInterstitial(this)
        AdManager.getInstance().loadEnterInterstitial(this, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (!hasCheckedVersion) {
                // Set before the request, so a failed result is not retried on later focus gains,
                // nor when the client or service is null.
                hasCheckedVersion = true
                ApiClient.getInstance()
                    ?.createService(MovieApi::class.java)
                    ?.checkUpdate()
                    ?.compose(retryTransformer())
                    ?.autoDisposeFlowable(this)
                    ?.subscribe(object : MResourceSubscriber<VersionDto>() {
                        override fun onSuccess(data: VersionDto) {
                            // Only a strictly newer server versionCode opens the popup: server 13
                            // against local 12 shows it, 12 against 12 does nothing.
                            if (data.versionCode > AppEnv.versionCode) {
                                //检查更新
                                val updatePopup = UpdatePopup(this@MainActivity)
                                updatePopup.showVersion(data)
                                // For a forced update the listener is set before showing, and any
                                // dismissal finishes this activity.
                                if (data.isForce) {
                                    updatePopup.setOnDismissListener(object : PopupWindow.OnDismissListener {
                                        override fun onDismiss() {
                                            finish()
                                        }
                                    })
                                }
                                updatePopup.showPopup(
                                    window.decorView,
                                    Gravity.CENTER
                                )
                            }
                        }
                    })
            }

            // Cleared first, so each return is considered only once.
            if (showPraiseOnReturn) {
                showPraiseOnReturn = false
                AppPreferences.init(AppPreferences.context!!)
                // Both flags must be true: SHOW_PRAISE defaults to false, SHOW_PRAISE_LOCAL to
                // true.
                if (AppPreferences.preferences.getBoolean("SHOW_PRAISE", false)) {
                    AppPreferences.init(AppPreferences.context!!)
                    if (AppPreferences.preferences.getBoolean("SHOW_PRAISE_LOCAL", true)) {
                        // Without a stored SHOW_PRAISE_TIME the default 0 lets the first check
                        // pass; last shown at t=1,000 and now t=86,400,500 gives 86,399,500, under
                        // 86,400,000, so nothing shows.
                        val currentTimeMillis = System.currentTimeMillis()
                        AppPreferences.init(AppPreferences.context!!)
                        // 距上次弹出超过一天
                        if (currentTimeMillis - AppPreferences.preferences.getLong(
                                "SHOW_PRAISE_TIME",
                                0L
                            ) > 1 * 1000L * 24 * 60 * 60
                        ) {
                            // Saved before the dialog opens, so the next prompt waits another day
                            // however this one is closed.
                            AppPreferences.put(
                                "SHOW_PRAISE_TIME",
                                System.currentTimeMillis()
                            )
                            val feedbackPopup = FeedbackDialog(this@MainActivity)
                            feedbackPopup.showPopup(window.decorView, Gravity.CENTER)
                        }
                    }
                }
            }
        }
    }

    /// 是否需要显示评价弹窗
    private var showPraiseOnReturn = false
}
