/*
 * Checks the Home tab of MainActivity under Robolectric against the shared test server: the banner
 * pager with its auto-advance and dots, the hot row, the section list with pull-to-refresh paging
 * and its ad slot, and the continue row fed from watch or YouTube history. The top-level helpers
 * chain as tests need them: homeShown starts the app and waits for two sections and a hot row,
 * openedTitle taps a view and reads the movie from the detail intent, and pull refreshes and waits
 * for rest. Tests that add history rows or switch the server to hallway mode undo that in finally
 * blocks, since database and server outlive each test.
 */
package quavabex.movies.hanju.home

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.HomeSectionAdapter
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.zalterel.widget.BannerView.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.view.ViewGroup
import org.junit.Assert.assertTrue
import org.junit.Test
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
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.ui.home.HomeBanner
import quavabex.movies.hanju.ui.home.HomeFragment
import quavabex.movies.hanju.ui.search.SearchActivity
import quavabex.movies.hanju.waitUntil
import java.time.Duration

/** MainActivity with Home's hot row and first sections shown. */
fun homeShown(): MainActivity = startApp().also { main -> waitUntil { sections(main).childCount == 2 && rows(main, R.id.hotView).childCount > 0 } }

/**
 * The id picks which of Home's lists is returned.
 */
fun rows(main: MainActivity, id: Int): RecyclerView = main.findViewById(id)

/**
 * futureView holds the section list, one item per section.
 */
fun sections(main: MainActivity) = rows(main, R.id.futureView)

/**
 * single fails unless exactly one HomeFragment is attached.
 */
fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

/** Taps [item] and returns the title of the movie the detail screen was opened with. */
fun openedTitle(main: MainActivity, item: View): String {
    item.performClick()
    // Waits for the DetailActivity the tap started and builds it.
    val detail = follow(main, DetailActivity::class.java)
    // The movie travels in the "detailitem" extra; its name is returned.
    return (detail.intent.getSerializableExtra("detailitem") as MovieDto).vod_name
}

/** A user's pull on Home; returns once the refresh indicator is back at rest. */
fun pull(main: MainActivity) {
    val refresh = home(main).dataBinding.refreshLayout
    // autoRefresh returning false would mean no refresh began, so the test stops here.
    assertTrue(refresh.autoRefresh())
    waitUntil { refresh.state == RefreshState.None }
}

class HomeTest : AppTest() {
    @Test fun feedShowsBannerHotRowAndSectionsAndTapsOpenDetail() {
        val main = homeShown()
        val banner = main.findViewById<HomeBanner>(R.id.ad)
        assertEquals(4 + 2, banner.viewPager.adapter!!.count) // four banners and the two loop copies
        // Index 1 is the first real banner, index 0 being a loop copy.
        assertEquals(1, banner.viewPager.currentItem)
        // One 4000 ms tick advances the pager by one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(2, banner.viewPager.currentItem)
        // views[2] is the page now current, so its image opens that banner's title.
        val page = (banner.viewPager.adapter as BannerView<*>.BannerPagerAdapter).views[2]
        assertEquals("The Heir Next Door", openedTitle(main, page.findViewById<ImageView>(R.id.img)))

        assertEquals("Hot", main.findViewById<TextView>(R.id.recommend_title).text.toString())
        val hot = rows(main, R.id.hotView)
        assertEquals("Moonlight Prosecutor", shownTexts(hot)[0])
        assertEquals("Moonlight Prosecutor", openedTitle(main, hot.getChildAt(0)))

        val texts = shownTexts(sections(main))
        // Only the section titles are kept, in the order shown.
        assertEquals(listOf("Dramas", "Movies"), texts.filter { it == "Dramas" || it == "Movies" })
        // Child 1 is the second section; its inner list holds that section's titles.
        val movies = sections(main).getChildAt(1).findViewById<RecyclerView>(R.id.rv)
        assertEquals("Silent Summit", openedTitle(main, movies.getChildAt(0)))
    }

    @Test fun bannerSetAgainRestartsItsDotsAndTicksAndEmptyDataStopsIt() {
        val banner = homeShown().findViewById<HomeBanner>(R.id.ad)
        val all = ArrayList(banner.banners)
        // The selected dot is the one that is disabled.
        val selectedDots = { (0 until banner.pointLayout.childCount).filter { !banner.pointLayout.getChildAt(it).isEnabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * 4000)) // on the fourth banner
        banner.setBanner(ArrayList(all.take(2)))
        // Setting new banners restarts at the first real one.
        assertEquals(1, banner.viewPager.currentItem)
        // The dot is back on the first of the two.
        assertEquals(listOf(0), selectedDots())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000)) // one tick, not two
        assertEquals(2, banner.viewPager.currentItem)
        assertEquals(listOf(1), selectedDots())
        banner.setBanner(ArrayList())
        // An empty list gives no pages at all, not even loop copies.
        assertEquals(0, banner.viewPager.adapter!!.count)
        assertFalse(banner.autoPlaying)
    }

    @Test fun pullToRefreshAppendsTheNextPage() {
        val main = homeShown()
        pull(main)
        // Four sections: the refresh appended two to the first two.
        waitUntil { sections(main).adapter!!.itemCount == 4 }
        assertTrue(shownTexts(sections(main)).containsAll(listOf("Dramas", "Movies", "Variety", "Anime")))
        // The hot row's title stays after the refresh.
        assertEquals("Hot", main.findViewById<TextView>(R.id.recommend_title).text.toString())
    }

    @Test fun continueRowShowsWatchHistoryNewestFirst() {
        val dao = AppDatabase.getInstance().watchHistoryDao()
        val watched = listOf(1 to "Midnight Express Train", 9 to "Moonlight Prosecutor").mapIndexed { i, (id, name) ->
            MovieDto().apply {
                // Progress is 300 or 600 of 1200, by index.
                vod_id = id; vod_name = name; playPosition = 300 * (i + 1); totalPlayPosition = 1200
                // Far-future times make these the newest entries; i = 1, Moonlight Prosecutor, is
                // newer and shows first.
                lastUpdateTime = Long.MAX_VALUE / 2 + i
            }
        }
        watched.forEach { dao.insert(it) } // as the player saves on pause
        try {
            val main = homeShown()
            val row = rows(main, R.id.recentlyView)
            waitUntil { row.childCount >= 2 }
            assertTrue(main.findViewById<View>(R.id.typeView).isShown)
            assertEquals(listOf("Moonlight Prosecutor", "Midnight Express Train"), shownTexts(row).take(2))
            // 600 is the second entry's saved position, 300 × 2.
            assertEquals(600, row.getChildAt(0).findViewById<ProgressBar>(R.id.item_progress).progress)
            assertEquals("Moonlight Prosecutor", openedTitle(main, row.getChildAt(0)))
        } finally {
            // Deletes the rows so later tests start without this history.
            watched.forEach { dao.delete(it).blockingGet() }
        }
    }

    @Test fun searchIconsOpenSearch() {
        val main = homeShown()
        // The search icon shown while the banner is in view.
        main.findViewById<View>(R.id.best).performClick()
        follow(main, SearchActivity::class.java)
        main.findViewById<View>(R.id.banner_layout).scrollTo(0, 2000) // past the banner: the top bar shows
        val top = main.findViewById<View>(R.id.recommend_more)
        assertTrue(top.isShown)
        top.performClick()
        follow(main, SearchActivity::class.java)
    }

    @Test fun adSlotsLeaveNoAdAndThePagePastTheEndChangesNothing() {
        val main = homeShown()
        val adapter = sections(main).adapter as HomeSectionAdapter
        // The ad unit id the adapter is set up with.
        assertEquals("local-smart-banner", adapter.adView!!.adUnitId)
        val slot = sections(main).getChildAt(1).findViewById<ViewGroup>(R.id.ll_ad)
        assertEquals(View.GONE, slot.visibility)
        // No ad has loaded, so the slot is hidden and empty.
        assertEquals(0, slot.childCount)
        // Were an ad to load, the row at position 1 shows it, also after that row is bound again.
        val adSlot = { sections(main).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.ll_ad) }
        // Fires the load callback directly, as a loaded ad would.
        adapter.adView!!.adListener.onAdLoaded()
        assertEquals(listOf(View.VISIBLE, adapter.adView), listOf(adSlot().visibility, adSlot().getChildAt(0)))
        adapter.notifyItemChanged(1)
        waitUntil { !sections(main).hasPendingAdapterUpdates() && !sections(main).isAnimating }
        // Rebinding the row keeps the ad in it.
        assertEquals(listOf(View.VISIBLE, adapter.adView), listOf(adSlot().visibility, adSlot().getChildAt(0)))
        adapter.adView!!.adListener.onAdLoaded() // the next ad goes to the row now at position 1
        assertEquals(listOf(View.VISIBLE, adapter.adView), listOf(adSlot().visibility, adSlot().getChildAt(0)))
        // The ad view sits in one slot only, not one per bound row.
        assertEquals(1, (0 until sections(main).childCount).count { sections(main).getChildAt(it).findViewById<View>(R.id.ll_ad).isShown })
        pull(main)
        // The first pull brings the list to four sections.
        waitUntil { adapter.itemCount == 4 }
        pull(main) // the page past the end: the native ad is asked for, nothing is added
        assertEquals(4, adapter.data.size)
        assertFalse(adapter.hasFooterLayout())
        // Load more is switched off, so it cannot be started.
        assertFalse(home(main).dataBinding.refreshLayout.autoLoadMore()) // load more is off
    }

    @Test fun hallwayFeedsYoutubeTitlesAndYoutubeHistory() {
        val dao = AppDatabase.getInstance().youtubeHistoryDao()
        val seen = YoutubeDto().apply {
            // 50000 of 200000 ms watched, the progress checked below.
            vedioId = "yt-home-test"; title = "Market at dawn"; durationMillis = 200000; currentTimeMillis = 50000
            // A far-future time so this entry comes first.
            lastUpdateTime = Long.MAX_VALUE / 2
        }
        dao.insert(seen)
        // Hallway mode makes the server return the YouTube feed.
        TestServer.server.hallway = true
        try {
            val main = homeShown()
            assertEquals("Street Food Trip", shownTexts(rows(main, R.id.hotView))[0])
            val row = rows(main, R.id.recentlyView)
            waitUntil { row.childCount > 0 }
            assertEquals("Market at dawn", shownTexts(row)[0])
            // The progress bar takes the saved position in milliseconds.
            assertEquals(50000, row.getChildAt(0).findViewById<ProgressBar>(R.id.item_progress).progress)
            row.getChildAt(0).performClick()
            val player = follow(main, PlayVideoActivity::class.java)
            // The player is opened with the history entry in its "youtubedto" extra.
            assertEquals("yt-home-test", (player.intent.getSerializableExtra("youtubedto") as YoutubeDto).vedioId)
        } finally {
            // Restores the normal feed and removes the entry for later tests.
            TestServer.server.hallway = false
            dao.delete(seen).blockingGet()
        }
    }
}

