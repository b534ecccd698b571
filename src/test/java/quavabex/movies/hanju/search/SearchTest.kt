/*
 * Robolectric tests open the search screen from Home's search icon and type into its `EditText`.
 * They start each search through the IME search action. Results are checked through the result
 * list, the `SmartRefreshLayout` visibility and paging, the recommendation and history lists, and
 * the loading overlay, which is found by walking the window's view tree. Row access and paging
 * reuse the rank tests' `item`, `names`, `pull` and `shownMovie`. Shared `TestServer` switches
 * steer the server side: `apiErrors` fails a set number of calls, `hallway` turns on video
 * results, and the server's event log shows which keywords were reported.
 */
package quavabex.movies.hanju.search

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalterel.widget.MLoadingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.rank.item
import quavabex.movies.hanju.rank.names
import quavabex.movies.hanju.rank.pull
import quavabex.movies.hanju.rank.shownMovie
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.ui.home.HomeFragment
import quavabex.movies.hanju.ui.search.SearchActivity
import quavabex.movies.hanju.waitUntil
import app.movies.image.YoutubeSearch
import java.util.Base64

class SearchTest : AppTest() {
    /** Home's search icon; the search screen it starts, kept under its controller (to stop it later). */
    private fun openSearch(main: MainActivity): ActivityController<SearchActivity> {
        // Robolectric records the intent the click would start but launches nothing, so the search
        // activity is built from `nextStartedActivity` and `setup()` takes it to resumed.
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().requireView().findViewById<View>(R.id.best).performClick()
        return Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    private fun SearchActivity.search(keyword: String) {
        findViewById<EditText>(R.id.et).setText(keyword)
        // Calls the field's editor action directly, so the search goes through the same listener
        // as the keyboard's search key.
        findViewById<EditText>(R.id.et).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun SearchActivity.results() = findViewById<RecyclerView>(R.id.rv)
    private fun SearchActivity.srl() = findViewById<SmartRefreshLayout>(R.id.srl)
    /** The loading overlay is up (BaseActivity adds it over the window's content). */
    private fun loading(v: View): Boolean = v is MLoadingView || v is ViewGroup && (0 until v.childCount).any { loading(v.getChildAt(it)) }
    /**
     * The search begins at the decor view, which holds the overlay as well as the layout.
     */
    private fun loading(a: SearchActivity) = loading(a.window.decorView)
    /**
     * Events with id 2 carry the keyword inside JSON, and matching the quoted keyword keeps
     * "short" from matching a "short story" event.
     */
    private fun reported(keyword: String) = TestServer.server.events.any { it.id == 2 && it.txt.contains("\"$keyword\"") }

    @Test fun j19_keywordSearchShowsMatchesReportsAndLoadsMore() {
        val search = openSearch(startApp()).get()
        search.search("short story")
        // A first page holds 10 matches.
        waitUntil { names(search.results()).size == 10 }
        assertTrue(names(search.results()).all { it.startsWith("Short Story") })
        assertEquals(View.VISIBLE, search.srl().visibility)
        // Once a search has results, the result panel shows and the `ll_search` panel is hidden.
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_search).visibility)
        assertTrue(names(search.results())[0] in shownTexts(item(search.results(), 0)))
        waitUntil { reported("short story") }
        TestServer.server.apiErrors.set(1) // a failed load-more stops the spinner and adds nothing
        pull(search.srl()) { search.srl().autoLoadMore() }
        waitUntil { search.srl().state == RefreshState.None }
        assertEquals(10, names(search.results()).size)
        pull(search.srl()) { search.srl().autoLoadMore() }
        // After the failed call, the same page loads: 10 plus 10 gives 20.
        waitUntil { names(search.results()).size == 20 }
        // a new keyword with no match empties the list
        search.search("qwerty")
        // The wait also needs the overlay gone, so the list has settled into its empty state
        // before the check.
        waitUntil { names(search.results()).isEmpty() && !loading(search) }
        // Position 0 is the empty view, and its only text is the no-results message.
        assertEquals(listOf("No results found"), shownTexts(item(search.results(), 0)))
    }

    @Test fun searchEmptyKeywordNoMatchAndEndOfPaging() {
        val search = openSearch(startApp()).get()
        // an empty keyword is ignored: the button and the IME action start nothing
        search.findViewById<View>(R.id.tv_search).performClick()
        search.search("")
        // Neither path showed the result panel.
        assertEquals(View.GONE, search.srl().visibility)
        waitUntil { names(search.findViewById(R.id.rv_recommend)).isNotEmpty() && !loading(search) }
        search.search("no such title")
        // The overlay goes up as soon as a search starts, before any reply arrives.
        assertTrue(loading(search))
        waitUntil { !loading(search) }
        assertEquals(listOf("No results found"), shownTexts(item(search.results(), 0)))
        // the last page: an empty next page switches load more off
        search.search("kitchen")
        waitUntil { names(search.results()) == listOf("Kitchen Battle") }
        pull(search.srl()) { search.srl().autoLoadMore() }
        waitUntil { search.srl().state == RefreshState.None }
        // Returning false shows that load-more was turned off after the empty page.
        assertFalse(search.srl().autoLoadMore())
        assertEquals(listOf("Kitchen Battle"), names(search.results()))
    }

    @Test fun j20_historyKeptAcrossRestartTappedAndCleared() {
        val main = startApp()
        val first = openSearch(main)
        first.get().search("kitchen")
        first.get().search("palace")
        // The first screen is destroyed, so the second can only get its history from stored data.
        first.pause().stop().destroy()
        val second = openSearch(main).get()
        val history = second.findViewById<RecyclerView>(R.id.rv_search)
        // The newest keyword comes first.
        assertEquals(listOf("palace", "kitchen"), (history.adapter as BaseQuickAdapter<*, *>).data)
        item(history, 1).performClick()
        assertEquals("kitchen", second.findViewById<EditText>(R.id.et).text.toString())
        waitUntil { names(second.results()) == listOf("Kitchen Battle") }
        // Tapping a history entry runs it again and moves it to the front.
        assertEquals(listOf("kitchen", "palace"), (history.adapter as BaseQuickAdapter<*, *>).data)
        second.findViewById<EditText>(R.id.et).setText("") // the history panel comes back
        second.findViewById<View>(R.id.tv_clear).performClick()
        assertTrue((history.adapter as BaseQuickAdapter<*, *>).data.isEmpty())
        val third = openSearch(main).get()
        // A new screen opened after clearing shows the empty-history text in place of entries.
        assertTrue("No search history" in shownTexts(third.findViewById(R.id.rv_search)))
    }

    @Test fun j21_recommendationsBeforeSearchOpenDetail() {
        val search = openSearch(startApp()).get()
        val recommend = search.findViewById<RecyclerView>(R.id.rv_recommend)
        // Before any search, the screen lists 9 recommendations.
        waitUntil { names(recommend).size == 9 }
        assertTrue(names(recommend)[0] in shownTexts(item(recommend, 0)))
        item(recommend, 0).performClick()
        assertEquals(names(recommend)[0], shownMovie(follow(search, DetailActivity::class.java)))
    }

    @Test fun j22_hallwaySearchesYoutubePagesAndOpensPlayer() {
        // This flag lives on the shared server, so the `finally` block turns it off even when an
        // assertion fails.
        TestServer.server.hallway = true
        try {
            val search = openSearch(startApp()).get()
            search.search("toon")
            val videos = { (search.results().adapter as BaseQuickAdapter<*, *>).data.map { it as YoutubeDto } }
            // The first video page holds 5 results and the next one adds 3, for 8 in all.
            waitUntil { videos().size == 5 }
            assertEquals("Toon Lab Shorts", videos()[0].title)
            pull(search.srl()) { search.srl().autoLoadMore() }
            waitUntil { videos().size == 8 }
            assertEquals("Pixel Pets - Game Over", videos()[7].title)
            // no continuation left: a further pull ends at once and adds nothing
            pull(search.srl()) { search.srl().autoLoadMore() }
            waitUntil { search.srl().state == RefreshState.None }
            assertEquals(8, videos().size)
            item(search.results(), 2).performClick()
            val player = follow(search, PlayVideoActivity::class.java)
            // The player receives the tapped video as the "youtubedto" extra, matched on
            // `vedioId`.
            assertEquals(videos()[2].vedioId, (player.intent.getSerializableExtra("youtubedto") as YoutubeDto).vedioId)
            // a continuation page that holds playlists lists them as the first page does
            var page: List<YoutubeDto>? = null
            // `YoutubeSearch.searchVideos` is called directly with a continuation token made by
            // URL-safe Base64 encoding of "0:toon". The callback's list is then compared with the
            // first five results by title and playlist id.
            val fromStart = Base64.getUrlEncoder().encodeToString("0:toon".toByteArray())
            YoutubeSearch.searchVideos("""{"context":{"clickTracking":{}},"continuation":"$fromStart"}""") { list, _ -> page = list }
            waitUntil { page != null }
            assertEquals(videos().take(5).map { it.title to it.playlistId }, page!!.map { it.title to it.playlistId })
        } finally {
            TestServer.server.hallway = false
        }
    }
}
