/*
 * Tests here cover app plumbing that works without a particular screen. They check tokens and user
 * info from login kept in `AppPreferences`, the server config saved there at start-up, and the
 * Room DAOs for the two history tables. They also check events sent by `EventReporter`, how
 * `MResourceSubscriber` branches on an `HttpResult` or an error, and the OkHttp logging level of
 * the `ApiClient`. Server-side effects are read from `TestServer.server`: its token table and
 * event log. Stored rows and events can come from earlier tests, so the checks either clear the
 * tables first or compare only entries added after a count taken at the start.
 */
package quavabex.movies.hanju.shell

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.rxjava3.EmptyResultSetException
import app.movies.image.LoginManager
import app.network.AppPreferences
import app.network.EventReporter
import app.network2.ApiClient
import com.zalterel.widget.MLoadingView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Flowable
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.Header
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.AboutUsActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.base.HttpResult
import quavabex.movies.hanju.ui.base.MResourceSubscriber
import quavabex.movies.hanju.waitUntil
import java.time.Duration

/** Login, config, the watch-history database and the event log (J3, J4, J9). */
class InfraTest : AppTest() {
    /**
     * A getter, so each use reads `TestServer.server` at that moment.
     */
    private val server get() = TestServer.server

    /**
     * An absent key reads as the empty-string default.
     */
    private fun pref(key: String) = AppPreferences.preferences.getString(key, "")!!

    @Test fun j3_quickLoginKeepsTokenAndUser() {
        val main = startApp()
        val token = pref("token")
        // The saved token must be a key in the server's token table, which maps it to the user id;
        // `!!` fails if the server never issued it.
        val user = server.tokens[token]!!
        assertEquals(user, LoginManager.getInstance()!!.getUserId())
        // A quick-login user is named "Guest" followed by its id.
        assertEquals("Guest$user", LoginManager.getInstance()!!.getUserName())
        assertTrue(pref("logininfo").contains(token))
        assertEquals("Guest$user", main.findViewById<TextView>(R.id.tv_username).text.toString())
    }

    @Test fun storedTokenLogsInWithoutARequest() {
        AppPreferences.put("token", "kept-token")
        val issued = server.tokens.size
        var ok = false
        LoginManager.getInstance()!!.login(object : LoginManager.LoginListener {
            override fun onLoginSuccess() { ok = true }
            override fun onLoginFailed() {}
        })
        // Checked with no wait, so success with a stored token is reported before `login` returns.
        assertTrue(ok)
        // The sleep gives a background request time to reach the server before the token count is
        // compared.
        Thread.sleep(300)
        assertEquals(issued, server.tokens.size)
    }

    @Test fun j4_configIsStored() {
        startApp()
        assertEquals("Watch with me", pref("sharetitle"))
        assertEquals("Movies, dramas and shows in one app.", pref("sharecontent"))
        // The default passed is true, so reading false shows that a stored false value came from
        // the config.
        assertFalse(AppPreferences.preferences.getBoolean("hallway", true))
        assertFalse(AppPreferences.preferences.getBoolean("SHOW_PRAISE", true))
        assertEquals("local-smart-banner", pref("AD_SMART_BANNER"))
        // The referer setting is stored as a JSON object of line name to URL, and HEADER as a JSON
        // list of `Header`.
        val referer: Map<String, String> = Gson().fromJson(pref("referer"), object : TypeToken<Map<String, String>>() {}.type)
        assertEquals("https://line-b.example/", referer["Line B"])
        val headers: List<Header> = Gson().fromJson(pref("HEADER"), object : TypeToken<List<Header>>() {}.type)
        assertEquals(listOf("Line B", "Line C"), headers.map { it.line })
        assertEquals("hanju", headers[1].list[1].value)
    }

    @Test fun watchHistoryIsSavedReadDeletedAndCleared() {
        val dao = AppDatabase.getInstance().watchHistoryDao()
        dao.deleteAll(dao.getAll().blockingGet()).blockingGet() // the database outlives a test
        fun saved(id: Int, at: Long) = MovieDto().apply { vod_id = id; vod_name = "Title $id"; playPosition = 5000; lastUpdateTime = at }
        dao.insert(saved(1, 100))
        dao.insert(saved(2, 200))
        // Saving the same `vod_id` again leaves one row for it, with the newer play position of
        // 9000.
        dao.insert(saved(1, 300).apply { playPosition = 9000 }) // the same title saved again
        val rows = dao.getAll().blockingGet()
        assertEquals(listOf(1, 2), rows.map { it.vod_id })
        assertEquals(9000, rows[0].playPosition)
        assertEquals("Title 2", dao.getById(2).blockingGet().vod_name)
        // `delete` returns the number of rows removed.
        assertEquals(1, dao.delete(rows[0]).blockingGet())
        // Once row 1 is deleted, `getById` fails with `EmptyResultSetException` instead of
        // emitting a value.
        dao.getById(1).test().assertError(EmptyResultSetException::class.java)
        // Only row 2 is left, so clearing the table removes 1 row.
        assertEquals(1, dao.deleteAll(dao.getAll().blockingGet()).blockingGet())
        assertTrue(dao.getAll().blockingGet().isEmpty())
        val youtube = AppDatabase.getInstance().youtubeHistoryDao() // the YouTube mode's history
        youtube.deleteAll(youtube.getAll().blockingGet()).blockingGet()
        youtube.insert(YoutubeDto().apply { vedioId = "v1"; title = "Clip"; currentTimeMillis = 4000 })
        val clips = youtube.getAll().blockingGet()
        assertEquals(listOf("Clip" to 4000), clips.map { it.title to it.currentTimeMillis })
        assertEquals(1, youtube.delete(clips[0]).blockingGet())
    }

    @Test fun j9_allSevenEventKindsReachTheLog() {
        // The log size is noted before start-up, so only events from this test are compared.
        val before = server.events.size
        val main = startApp()
        val hot = main.findViewById<RecyclerView>(R.id.hotView)
        waitUntil { hot.findViewHolderForAdapterPosition(0) != null }
        val first = hot.findViewHolderForAdapterPosition(0)!!.itemView
        val title = shownTexts(first).first()
        first.performClick()
        // Opening the detail screen from the first hot item is what gives event 3 its title.
        follow(main, DetailActivity::class.java)
        val reporter = EventReporter.getInstance()
        reporter.reportKeyword("lantern")
        reporter.reportSource("Paper Kites", "Line A", "HD")
        reporter.reportPageView(2)
        reporter.reportWatch("Paper Kites", "Line B", "HD")
        reporter.reportPlayback("Paper Kites", "Line A", "HD", 60)
        // Ids 1 and 3 have no direct reporter call here, so they come from starting the app and
        // opening the detail screen; the other five come from the calls above.
        val expected = mapOf(
            1 to mapOf("typ" to "1"),
            2 to mapOf("keyword" to "lantern"),
            3 to mapOf("title" to title, "typ" to "1"),
            4 to mapOf("title" to "Paper Kites", "source" to "Line A", "series" to "HD"),
            5 to mapOf("typ" to "2"),
            6 to mapOf("title" to "Paper Kites", "source" to "Line B", "series" to "HD"),
            7 to mapOf("title" to "Paper Kites", "source" to "Line A", "series" to "HD", "typ" to "60"))
        // Each event's text is parsed as a JSON map. `containsAll` ignores order and extra events,
        // and every value is compared as a string, so a typ of 60 is checked as "60".
        fun logged() = server.events.drop(before).map { it.id to Gson().fromJson<Map<String, String>>(it.txt, Map::class.java) }
        waitUntil { logged().containsAll(expected.toList()) }
    }

    @Test fun subscriberBranches_failedToastsAndEmpty() {
        val seen = ArrayList<String>()
        // The subscriber records in `seen` which callback ran, in order.
        fun subscriber() = object : MResourceSubscriber<String>() {
            override fun onSuccess(t: String) { seen += "ok $t" }
            override fun onFailed(msg: String?) { seen += "failed $msg" }
            override fun showEmpty() { seen += "empty" }
        }
        fun result(code: Int, data: String?) = HttpResult<String>().apply { Code = code; Msg = "m$code"; Data = data }
        // A 200 with data goes to `onSuccess` and a 200 without data to `showEmpty`. A 404 goes to
        // `onFailed` with its `Msg` and also shows that message as a toast.
        Flowable.just(result(200, "x"), result(200, null), result(404, null)).subscribe(subscriber())
        assertEquals(listOf("ok x", "empty", "failed m404"), seen)
        assertEquals("m404", ShadowToast.getTextOfLatestToast())
        // A network `IOException` reaches `onFailed` with its own message, but the toast shows a
        // generic text.
        Flowable.error<HttpResult<String>>(java.io.IOException("down")).subscribe(subscriber())
        assertEquals("failed down", seen.last())
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast())
        // A JSON parse error goes to `showEmpty`, not `onFailed`.
        Flowable.error<HttpResult<String>>(com.google.gson.JsonSyntaxException("bad")).subscribe(subscriber())
        assertEquals("empty", seen.last())
        // bound to a screen: its loading overlay goes when the request fails
        val screen = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Walks the view tree depth first, as the search tests do, and is true if any view is an
        // `MLoadingView`.
        fun overlay(v: View = screen.window.decorView): Boolean =
            v is MLoadingView || v is ViewGroup && (0 until v.childCount).any { overlay(v.getChildAt(it)) }
        var shown = false
        Flowable.error<HttpResult<String>>(java.io.IOException("down")).subscribe(object : MResourceSubscriber<String>(screen) {
            override fun onSuccess(t: String) {}
            // The overlay is checked while `onFailed` runs.
            override fun onFailed(msg: String?) { shown = overlay() }
        })
        // The overlay is taken down on the main looper, so the looper runs 300 ms of queued work
        // before the final check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(shown)
        assertFalse(overlay())
    }

    @Test fun apiTrafficIsNotLoggedOutsideADebuggableBuild() {
        startApp()
        // `single()` requires the client to have exactly one logging interceptor, and its level
        // must be `NONE`.
        val logging = ApiClient().createHttpClient().interceptors.filterIsInstance<HttpLoggingInterceptor>().single()
        assertEquals(HttpLoggingInterceptor.Level.NONE, logging.level)
    }
}
