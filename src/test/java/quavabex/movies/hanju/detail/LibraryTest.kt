/*
 * Robolectric tests of the Mine tab and the screens it opens: favourites, history, download and
 * about, run through the app against the test server. openMine starts the app, selects tab index 3
 * and waits until the history row shows. tap clicks a view and returns the activity it started,
 * and confirm answers the latest popup. Favourites live on the server per user, so a test sets
 * them with keepFavourites and reads deletions from the same live set. History lives in the app
 * database; movie builds its rows and clearHistory wipes them after each test.
 */
package quavabex.movies.hanju.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feedback.FeedbackDialog
import app.movies.image.LoginManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.zalterel.widget.SettingItemView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.AboutUsActivity
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.download.DownloadActivity
import quavabex.movies.hanju.ui.favourite.FavouriteActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.ui.history.HistoryActivity
import quavabex.movies.hanju.waitUntil

/** The app started and its Mine tab selected. */
fun openMine(): MainActivity = startApp().also { main ->
    main.findViewById<TabLayout>(R.id.tablayout).getTabAt(3)!!.select()
    // The tab's content counts as loaded once the history row is shown.
    waitUntil { main.findViewById<View>(R.id.item_history).isShown }
}

/**
 * Clicks the view with the given id and returns the activity of the class it started; follow fails
 * if another class was started.
 */
fun <T : Activity> tap(from: Activity, id: Int, next: Class<T>): T {
    from.findViewById<View>(id).performClick()
    return follow(from, next)
}

/**
 * Shown texts of the activity's view with id rv, top to bottom.
 */
fun texts(a: Activity) = shownTexts(a.findViewById(R.id.rv))

/** Answers the confirm popup that is showing. */
fun confirm(sure: Boolean) = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
    .findViewById<View>(if (sure) R.id.tv_sure else R.id.tv_cancel).performClick()

/** A history row as the player saves it: episode 2 (index 1), [played] ms of 60 s. */
fun movie(id: Int, name: String, played: Int, time: Long) = MovieDto().apply {
    // curentPosition 1 is the zero-based index of EP2. Progress is played over 60000: for example,
    // 30000 gives 50%.
    vod_id = id; vod_name = name; curentPosition = 1; curentTitle = "EP2"; playPosition = played; totalPlayPosition = 60000; lastUpdateTime = time
}

/** Empties both history tables (the database outlives a test). */
fun clearHistory() {
    val movies = AppDatabase.getInstance().watchHistoryDao()
    // Deletes every row getAll returned. Each blockingGet waits, so both tables are empty before
    // the function returns.
    movies.deleteAll(movies.getAll().blockingGet()).blockingGet()
    val videos = AppDatabase.getInstance().youtubeHistoryDao()
    videos.deleteAll(videos.getAll().blockingGet()).blockingGet()
}

class LibraryTest : AppTest() {
    @After fun tearDown() = clearHistory()

    /**
     * Read on each use, so it is the user the app logged in as.
     */
    private val uid get() = LoginManager.getInstance()!!.getUserId()

    /**
     * Clears the server's set and refills it, so it holds exactly the given ids.
     */
    private fun keepFavourites(vararg ids: Int) = TestServer.server.favourites("1", uid).apply { clear(); addAll(ids.toList()) }

    @Test fun favouritesGridEditSelectAllDelete() {
        val main = openMine()
        // Called after openMine, once the app has logged in and has a user id.
        val kept = keepFavourites(10, 13, 27)
        val fav = tap(main, R.id.item_favourite, FavouriteActivity::class.java)
        // The grid lists ids 10, 13 and 27 in the server's order.
        waitUntil { texts(fav) == listOf("Spirit Academy", "The Heir Next Door", "Palace of Jade") }
        fav.findViewById<RecyclerView>(R.id.rv).getChildAt(1).performClick()
        // Tapping the second item starts the detail with the movie under "detailitem", here id 13.
        assertEquals(13, (shadowOf(fav).nextStartedActivity.getSerializableExtra("detailitem") as MovieDto).vod_id)

        // Enters edit mode, selects every item, deletes them and confirms.
        fav.findViewById<View>(R.id.iv_del).performClick()
        fav.findViewById<View>(R.id.tv_select_all).performClick()
        fav.findViewById<View>(R.id.tv_delete).performClick()
        confirm(true)
        // Done only when the server's set is empty and the empty message is shown.
        waitUntil { kept.isEmpty() && shownTexts(fav.window.decorView).contains(fav.getString(R.string.favourite_null)) }
    }

    @Test fun favouritesDeleteOnlySelectedAfterConfirm() {
        val main = openMine()
        val kept = keepFavourites(10, 13, 27)
        val fav = tap(main, R.id.item_favourite, FavouriteActivity::class.java)
        waitUntil { texts(fav).size == 3 }
        fav.findViewById<View>(R.id.iv_del).performClick()
        // Selects only the first item, id 10.
        fav.findViewById<RecyclerView>(R.id.rv).getChildAt(0).performClick()
        fav.findViewById<View>(R.id.tv_delete).performClick()
        confirm(false)
        // Cancelling changes nothing there is to wait for, so a fixed pause lets any request
        // arrive before the set is checked.
        Thread.sleep(300)
        assertEquals(setOf(10, 13, 27), kept.toSet())
        fav.findViewById<View>(R.id.tv_delete).performClick()
        confirm(true)
        // Confirming removes only id 10, leaving the other two titles in order.
        waitUntil { texts(fav) == listOf("The Heir Next Door", "Palace of Jade") }
        assertEquals(setOf(10, 13), kept.toSet())
        // the grid reloaded: none of the remaining titles stands selected
        fav.findViewById<View>(R.id.tv_delete).performClick()
        // With nothing selected after the reload, a confirmed delete sends no removal.
        confirm(true)
        Thread.sleep(300)
        assertEquals(setOf(10, 13), kept.toSet())
        // Leaves this user's server favourites empty for the tests that follow.
        kept.clear()
    }

    @Test fun historyProgressDeleteOneClearAll() {
        // Starts from empty tables, whatever ran before.
        clearHistory()
        val dao = AppDatabase.getInstance().watchHistoryDao()
        // Time 2 is newer than time 1, so id 13 lists first. 60000 of 60000 shows the finished
        // label, and 30000 of 60000 shows 50%.
        dao.insert(movie(10, "Palace of Jade", 30000, 1), movie(13, "The Heir Next Door", 60000, 2))
        val history = tap(openMine(), R.id.item_history, HistoryActivity::class.java)
        waitUntil { texts(history) == listOf("The Heir Next Door(EP2)", "已看完", "Palace of Jade(EP2)", "已观看50%") }
        val rows = history.findViewById<RecyclerView>(R.id.rv)
        rows.getChildAt(0).findViewById<View>(R.id.item_layout).performClick()
        assertEquals(13, (shadowOf(history).nextStartedActivity.getSerializableExtra("detailitem") as MovieDto).vod_id)

        // Child 1 is the second row, id 10, so only 13 should remain.
        rows.getChildAt(1).findViewById<View>(R.id.iv_del).performClick()
        waitUntil { dao.getAll().blockingGet().map { it.vod_id } == listOf(13) && texts(history).size == 2 }
        // The first button on the right asks for confirmation before clearing the whole history.
        history.findViewById<LinearLayout>(R.id.right_btns).getChildAt(0).performClick()
        confirm(true)
        waitUntil { dao.getAll().blockingGet().isEmpty() && texts(history) == listOf(history.getString(R.string.history_null)) }
    }

    @Test fun youtubeHistoryInHallway() {
        clearHistory()
        // The row with an empty vodId has 30000 of 120000 played, which shows 25%. The row with
        // vodId "22" is played to its full length.
        AppDatabase.getInstance().youtubeHistoryDao().insert(YoutubeDto().apply { vedioId = "kitchen0001"; title = "Night Market Dumplings"; vodId = ""
            currentTimeMillis = 30000; durationMillis = 120000; lastUpdateTime = 2 },
            YoutubeDto().apply { vedioId = "kitchen0002"; title = "Spicy Rice Cakes at the Station"; vodId = "22"
            currentTimeMillis = 90000; durationMillis = 90000; lastUpdateTime = 1 })
        TestServer.server.hallway = true
        try {
            val history = tap(openMine(), R.id.item_history, HistoryActivity::class.java)
            waitUntil { texts(history) == listOf("Night Market Dumplings", "已观看25%", "Spicy Rice Cakes at the Station", "已看完") }
            val rows = history.findViewById<RecyclerView>(R.id.rv)
            rows.getChildAt(0).findViewById<View>(R.id.item_layout).performClick()
            // A row without a vodId starts the player with the YoutubeDto under "youtubedto".
            assertEquals("kitchen0001", (shadowOf(history).nextStartedActivity.getSerializableExtra("youtubedto") as YoutubeDto).vedioId)
            rows.getChildAt(1).findViewById<View>(R.id.item_layout).performClick()
            // A row with vodId "22" opens the detail of the movie with id 22.
            assertEquals(22, (follow(history, DetailActivity::class.java)).movie.vod_id)
        } finally {
            TestServer.server.hallway = false
        }
    }

    @Test fun mineShowsUserAndOpensRows() {
        val main = openMine()
        // The name is "Guest" followed by the user id, which the server's users map holds as a
        // value.
        assertEquals("Guest$uid", main.findViewById<TextView>(R.id.tv_username).text.toString())
        assertTrue(TestServer.server.users.containsValue(uid))
        // Each follow checks which activity class the tap started.
        tap(main, R.id.item_history, HistoryActivity::class.java)
        tap(main, R.id.item_favourite, FavouriteActivity::class.java)
        tap(main, R.id.item_download, DownloadActivity::class.java)
        tap(main, R.id.item_aboutus, AboutUsActivity::class.java)
        main.findViewById<View>(R.id.item_share).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Movies, dramas and shows in one app.",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // a row's second title: hidden while both parts are empty, shown again once one is set
        val row = main.findViewById<SettingItemView>(R.id.item_share)
        // Both parts of the second title start empty, so it is hidden. Setting one part makes it
        // show.
        val title2 = row.findViewById<TextView>(R.id.tv_title2)
        assertFalse(title2.isShown)
        row.setTitle2("Ver", "")
        assertEquals("Ver", title2.text.toString())
        assertTrue(title2.isShown)
    }

    @Test fun aboutRateRowOpensFeedback() {
        val about = tap(openMine(), R.id.item_aboutus, AboutUsActivity::class.java)
        about.findViewById<View>(R.id.item_praise).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The praise row is expected to show a FeedbackDialog as the latest popup.
        assertTrue(popup is FeedbackDialog && popup.isShowing)
    }
}
