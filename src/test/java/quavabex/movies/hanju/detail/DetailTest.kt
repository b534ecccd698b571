/*
 * Robolectric tests of the detail screen, driven by tapping through the running app. Each test
 * starts from the launcher with startApp and opens the first title of Home's hot row with
 * openHotTitle. It then checks what the detail shows and what the player or the test server
 * receives. Network answers arrive on other threads, so every check that follows a tap goes
 * through waitUntil, which keeps pumping the main looper instead of asserting at once. History
 * rows written by a test are cleared after it, because the database outlives one test.
 */
package quavabex.movies.hanju.detail

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.movies.image.LoginManager
import app.ui.player.VideoAdapter
import com.shuyu.gsyvideoplayer.xdkj.MGsyPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.detail.downlist.DownloadListActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.waitUntil

/** Taps the first title of Home's hot row and waits for the detail's episodes. */
fun openHotTitle(main: MainActivity): DetailActivity {
    val hot = main.findViewById<RecyclerView>(R.id.hotView)
    // The row fills only after the server's home answer arrives, so the first child must exist
    // before it is tapped.
    waitUntil { hot.childCount > 0 }
    hot.getChildAt(0).performClick()
    val detail = follow(main, DetailActivity::class.java)
    // Returns only after at least one episode label shows, so callers can read the episode list
    // straight away.
    waitUntil { episodes(detail).isNotEmpty() }
    return detail
}

/**
 * Only shown, non-blank labels of laid-out children are returned, in view order.
 */
fun episodes(detail: DetailActivity) = shownTexts(detail.findViewById<RecyclerView>(R.id.rv_episode))

/** Picks line [index] in the detail's line popup. */
fun pickLine(detail: DetailActivity, index: Int) {
    // Tapping the line label opens a popup. The application's latest popup window is taken to be
    // that popup, so no other popup may open in between.
    detail.findViewById<View>(R.id.tv_info).performClick()
    val lines = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        .findViewById<RecyclerView>(R.id.recyclerView)
    // Needs index + 1 rows: for index 1, two rows must exist before the second is tapped.
    waitUntil { lines.childCount > index }
    lines.getChildAt(index).performClick()
}

/**
 * Index 1 of compoundDrawables is the top drawable; the resource it was created from tells which
 * icon is showing.
 */
fun topIcon(view: TextView) = shadowOf(view.compoundDrawables[1]).createdFromResId

fun player(play: PlayVideoActivity) = play.findViewById<MGsyPlayer>(R.id.player)

class DetailTest : AppTest() {
    // Runs after every test so that saved progress cannot change what the play button does in a
    // later one.
    @After fun tearDown() = clearHistory()

    // Hot row, first: Moonlight Prosecutor, lines A, B, C of 16 episodes each.
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures: the intro needs more than two lines
    @Test fun detailShowsTitleIntroLinesAndEpisodes() {
        val detail = openHotTitle(startApp())
        assertEquals("Moonlight Prosecutor", detail.findViewById<TextView>(R.id.detail_name).text.toString())
        val poster = detail.findViewById<ImageView>(R.id.iv_poster)
        // the server's image, in place of the placeholder
        waitUntil { poster.drawable is BitmapDrawable && shadowOf(poster.drawable).createdFromResId != R.drawable.spin_star_pic }
        val intro = detail.findViewById<TextView>(R.id.tv_introduce)
        waitUntil { intro.text.startsWith("By day a clerk") }
        // The intro starts collapsed to two lines; the tap is expected to lift the limit entirely.
        assertEquals(2, intro.maxLines)
        intro.performClick()
        assertEquals(Int.MAX_VALUE, intro.maxLines)
        val line = detail.findViewById<TextView>(R.id.tv_info)
        assertEquals("Line A(更新到EP16)", line.text.toString())
        assertEquals("EP1", episodes(detail)[0])

        // With 16 episodes, sorting moves the first label from EP1 to EP16.
        detail.findViewById<View>(R.id.iv_sort).performClick()
        waitUntil { episodes(detail)[0] == "EP16" }
        pickLine(detail, 1)
        waitUntil { line.text.toString() == "Line B(更新到EP16)" }
        val shown = detail.findViewById<RecyclerView>(R.id.rv_episode).adapter as VideoAdapter
        // Switching to line B keeps the reversed order. The URL holds title id 9, line index 1 and
        // episode 16.
        assertTrue(shown.data[0].playUrl.endsWith("/9/1/16.mp4"))
        assertEquals("EP16", episodes(detail)[0])
    }

    @Test fun episodeTapPlaysThatLineAndEpisode() {
        val detail = openHotTitle(startApp())
        pickLine(detail, 1)
        detail.findViewById<View>(R.id.iv_sort).performClick()
        waitUntil { episodes(detail)[0] == "EP16" }
        detail.findViewById<RecyclerView>(R.id.rv_episode).getChildAt(0).performClick()
        val player = player(follow(detail, PlayVideoActivity::class.java))
        // Both values are zero-based: line B is 1, and EP16 is position 15.
        assertEquals(1, player.currentLine)
        assertEquals(15, player.currentPosition)
        assertTrue(player.currentPlayer.url.endsWith("/9/1/16.mp4"))
    }

    @Test fun playButtonResumesSavedEpisode() {
        AppDatabase.getInstance().watchHistoryDao().insert(MovieDto().apply {
            vod_id = 9; vod_name = "Moonlight Prosecutor"; currentLine = 2; curentPosition = 4
            playPosition = 20000; totalPlayPosition = 60000; lastUpdateTime = System.currentTimeMillis()
        })
        val detail = openHotTitle(startApp())
        val play = detail.findViewById<TextView>(R.id.tv_towatch)
        waitUntil { play.text == detail.getString(R.string.play) }
        play.performClick()
        val player = player(follow(detail, PlayVideoActivity::class.java))
        assertEquals(2, player.currentLine)
        assertEquals(4, player.currentPosition)
        assertTrue(player.currentPlayer.url.endsWith("/9/2/5.mp4"))
        // Reaching 20000 ms shows that playback resumed at the saved offset rather than at zero.
        waitUntil { player.playPosition >= 20000 }
    }

    @Test fun favouriteAndSubscribeToggleOnServer() {
        val main = startApp()
        val uid = LoginManager.getInstance()!!.getUserId()
        // These are the server's live id sets for this user, which the collect and subscribe
        // toggles write to. Removing 9 first makes both toggles start off.
        val favourites = TestServer.server.favourites("1", uid).apply { remove(9) }
        val subscribed = TestServer.server.favourites("3", uid).apply { remove(9) }
        val detail = openHotTitle(main)
        // Waits for both view-model flags to read false, so the first tap of each toggle turns it
        // on.
        waitUntil { detail.mViewModel.favouriteFlag.value == false && detail.mViewModel.subscribedFlag.value == false }
        toggleTwice(detail.findViewById(R.id.detail_collect), favourites, R.drawable.ic_play_collected, R.drawable.ic_play_collect)
        toggleTwice(detail.findViewById(R.id.detail_subscribe), subscribed, R.drawable.ic_play_subscribe, R.drawable.ic_play_unsubscribe)
    }

    // Each tap must change both the server's set and the top icon. The toggle is turned on and
    // then off, so the title ends as it began.
    private fun toggleTwice(toggle: TextView, kept: Set<Int>, on: Int, off: Int) {
        toggle.performClick()
        waitUntil { 9 in kept && topIcon(toggle) == on }
        toggle.performClick()
        waitUntil { 9 !in kept && topIcon(toggle) == off }
    }

    @Test fun shareAndDownload() {
        val detail = openHotTitle(startApp())
        detail.findViewById<View>(R.id.tv_share).performClick()
        // Sharing starts a chooser whose inner intent carries the share text.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Watch with me", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Movies, dramas and shows in one app.", share.getStringExtra(Intent.EXTRA_TEXT))
        detail.findViewById<View>(R.id.tv_download).performClick()
        follow(detail, DownloadListActivity::class.java)

        // The hallway flag changes the server's answers. The finally block turns it off even when
        // an assertion fails, so later tests see the normal data.
        TestServer.server.hallway = true
        try { // hallway: the hot row holds YouTube titles, whose download button is off
            val ytb = openHotTitle(startApp())
            assertFalse(ytb.findViewById<View>(R.id.tv_download).isEnabled)
        } finally {
            TestServer.server.hallway = false
        }
    }
}
