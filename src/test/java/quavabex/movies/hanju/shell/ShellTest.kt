/*
 * Robolectric tests drive the launch screen and the main screen the way a user would, then check
 * the texts, popups and started intents that result. Each test starts from startApp or a freshly
 * built SplashActivity, and the shared TestServer answers the app's network calls. Tests that
 * change the server's versionCode, forceUpdate or showComment reset them in finally, so that later
 * tests see the defaults again. Time moves two ways: idle advances the paused main looper, while
 * Thread.sleep lets real time pass for code that reads the wall clock.
 */
package quavabex.movies.hanju.shell

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.feedback.FeedbackDialog
import app.network.AppPreferences
import app.popup.UpdatePopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.SplashActivity
import quavabex.movies.hanju.ui.category.CategoryFragment
import quavabex.movies.hanju.detail.openHotTitle
import quavabex.movies.hanju.ui.home.HomeFragment
import quavabex.movies.hanju.ui.mine.MineFragment
import quavabex.movies.hanju.ui.rank.RankFragment
import quavabex.movies.hanju.waitUntil
import java.time.Duration

/** Start and shell: splash, tabs, back, update check and rate prompt (J1, J2, J5-J8). */
class ShellTest : AppTest() {
    /**
     * The server is read through a getter on each use, so the current TestServer.server is used
     * rather than one captured when the test object was built.
     */
    private val server get() = TestServer.server
    /**
     * The Play Store page that both the update button and the praise button are expected to open,
     * addressed by the app's package id.
     */
    private val store = "https://play.google.com/store/apps/details?id=quavabex.movies.hanju"

    /**
     * Robolectric records the most recently shown popup window of the application; it is null
     * while none has been shown, which lets tests assert that no prompt appeared.
     */
    private fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** The window gains focus once the screen is up, as after the start or a return from detail. */
    private fun focus(main: MainActivity) = main.onWindowFocusChanged(true)

    /** Runs the main looper for two seconds of real time while network answers come in. */
    private fun settle() = repeat(40) { idle(50); Thread.sleep(50) }

    /**
     * Advances the paused main looper's clock by ms and runs the tasks that fall due in that span,
     * without any real time passing.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps the first title of the Home hot row, lets the detail screen open and closes it again. */
    private fun visitDetail(main: MainActivity) {
        val detail = openHotTitle(main)
        detail.finish()
        // Finishing the detail screen does not by itself return control in Robolectric, so its
        // result is handed to main by hand before the focus call.
        shadowOf(main).receiveResult(detail.intent, Activity.RESULT_OK, null)
        focus(main)
    }

    @Test fun j1_startCountsDownIntoMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val countdown = splash.findViewById<TextView>(R.id.tv_countdown)
        val seen = LinkedHashSet<String>()
        // waitUntil keeps polling, and the set stores each distinct label once, so the condition
        // turns true on the fourth distinct text; the assertion then checks they came in the order
        // 3, 2, 1, 0.
        waitUntil { countdown.isShown && seen.add(countdown.text.toString()) && seen.size == 4 }
        assertEquals(listOf("3 Skip", "2 Skip", "1 Skip", "0 Skip"), seen.toList())
        val main = follow(splash, MainActivity::class.java)
        // After handing over to main, the splash must also finish itself.
        assertTrue(splash.isFinishing)
        assertTrue(shownTexts(main.window.decorView).containsAll(listOf("Home", "Rank", "Category", "Mine")))
    }

    @Test fun j2_skipOpensMainAtOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val countdown = splash.findViewById<TextView>(R.id.tv_countdown)
        waitUntil { countdown.isShown }
        countdown.performClick()
        // Skip starts MainActivity at once, without waiting for the count to reach 0.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        // the pending ticks are gone: no second MainActivity when the countdown would have ended
        idle(5000)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test fun j5_fourTabsShowTheirPages() {
        val main = startApp()
        val tabs = main.tabLayout!!
        val pager = main.viewPager!!
        val icons = listOf(R.drawable.selector_tab_home, R.drawable.selector_tab_rank, R.drawable.selector_tab_category, R.drawable.selector_tab_mine)
        val pages = listOf(HomeFragment::class.java, RankFragment::class.java, CategoryFragment::class.java, MineFragment::class.java)
        assertEquals(4, tabs.tabCount)
        listOf("Home", "Rank", "Category", "Mine").forEachIndexed { i, title ->
            val tab = tabs.getTabAt(i)!!
            assertEquals(title, tab.customView!!.findViewById<TextView>(R.id.tv).text.toString())
            // createdFromResId ties each icon to the selector resource it was inflated from, so a
            // tab with the wrong selector fails here.
            assertEquals(icons[i], shadowOf(tab.customView!!.findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId)
            tab.view.performClick()
            waitUntil { pager.currentItem == i }
            // This is the tag a FragmentPagerAdapter gives its pages: the pager id plus the
            // position, so tab 2 must hold a CategoryFragment.
            val page = main.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.vp}:$i")!!
            assertEquals(pages[i], page.javaClass)
            assertTrue(page.requireView().isShown)
        }
    }

    @Test fun j6_doubleBackExits() {
        val main = startApp()
        // Events sent before this point are skipped, so only this test's exit report counts.
        val before = server.events.size
        main.onBackPressed()
        waitUntil { "Press back again to exit" in shownTexts(main.window.decorView) }
        Thread.sleep(2100) // more than 2 s later (the app reads the wall clock): only the hint again
        main.onBackPressed()
        // The second press came after the 2 s window, so it only showed the hint again.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // The third press falls within 2 s of the second, so the app finishes.
        assertTrue(main.isFinishing)
        waitUntil { server.events.drop(before).any { it.id == 1 && it.txt == """{"typ":"3"}""" } }
    }

    @Test fun j7_newerVersionShowsUpdatePopup() {
        // The app itself is at version 1, so version 2 on the server makes the check offer an
        // update.
        server.versionCode = 2
        try {
            val main = startApp()
            focus(main)
            // Both the type and isShowing are checked, since the latest popup can exist without
            // showing.
            waitUntil { popup() is UpdatePopup && popup()!!.isShowing }
            val shown = popup()!!.contentView
            assertEquals(server.updateMsg, shown.findViewById<TextView>(R.id.content).text.toString())
            shown.findViewById<TextView>(R.id.ok).performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, next.action)
            assertEquals(store, next.dataString)
            // Cancel on an update that is not forced only closes the popup; the app keeps running.
            shown.findViewById<TextView>(R.id.cancel).performClick()
            assertFalse(popup()!!.isShowing)
            assertFalse(main.isFinishing)
        } finally {
            server.versionCode = 1
        }
    }

    @Test fun updateCheckRules_forcedFinishesOnDismiss_equalVersionShowsNothing() {
        val equal = startApp()
        focus(equal)
        // settle also lets real time pass, so a late network answer would have shown its popup
        // before the null check.
        settle()
        assertNull(popup())
        server.versionCode = 2
        server.forceUpdate = true
        try {
            val main = startApp()
            focus(main)
            waitUntil { popup() is UpdatePopup }
            // With forceUpdate on, cancelling ends the app instead of leaving it running.
            popup()!!.contentView.findViewById<TextView>(R.id.cancel).performClick()
            assertTrue(main.isFinishing)
        } finally {
            server.versionCode = 1
            server.forceUpdate = false
        }
    }

    @Test fun j8_ratePromptAfterDetailVisit() {
        server.showComment = true
        try {
            val main = startApp()
            // The server's showComment flag reaches the app as the SHOW_PRAISE preference.
            assertTrue(AppPreferences.preferences.getBoolean("SHOW_PRAISE", false))
            visitDetail(main)
            waitUntil { popup() is FeedbackDialog }
            val dialog = popup()!!
            assertTrue(dialog.isShowing)
            // Suggest opens a chooser that wraps a plain-text mail to the feedback address.
            dialog.contentView.findViewById<TextView>(R.id.suggest).performClick()
            val mail = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, mail.action)
            val send = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("text/plain", send.type)
            assertEquals(listOf("feedback@mail.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
            dialog.contentView.findViewById<TextView>(R.id.praise).performClick()
            assertEquals(store, shadowOf(main).nextStartedActivity.dataString)
            dialog.contentView.findViewById<TextView>(R.id.close).performClick()
            assertFalse(dialog.isShowing)
        } finally {
            server.showComment = false
        }
    }

    @Test fun ratePromptWaitsADayAndNeedsTheSwitch() {
        val main = startApp()
        visitDetail(main) // SHOW_PRAISE off (server default)
        assertNull(popup())
        // With the switch forced on, only the time since the last prompt decides.
        AppPreferences.put("SHOW_PRAISE", true)
        // 23 hours ago is 82,800,000 ms, which is still under a day, so no prompt shows.
        AppPreferences.put("SHOW_PRAISE_TIME", System.currentTimeMillis() - 23 * 3600_000L)
        visitDetail(main)
        assertNull(popup())
        // 25 hours ago is 90,000,000 ms, which is past a day, so the next return from detail shows
        // the dialog.
        AppPreferences.put("SHOW_PRAISE_TIME", System.currentTimeMillis() - 25 * 3600_000L)
        visitDetail(main)
        assertTrue(popup() is FeedbackDialog)
    }
}
