/*
 * Robolectric tests drive the rank tab, the category tab and CategoryActivity the way a user
 * would, then check the titles, counts, colours and started activities that come back. Control
 * goes through the MainActivity tabs or through a CategoryActivity built from an intent. The
 * helpers below give the steps these tests share, and the search tests import them too. `page`
 * selects a main tab and returns its fragment, and `item` forces a layout so that view holders
 * exist without a drawn window. `pull` starts a refresh or load-more only once the layout is idle,
 * and `names` and `shownMovie` read back adapter data and the movie passed to a detail screen.
 * Paging checks count items in steps of a page size, so each wait names the exact total it
 * expects.
 */
package quavabex.movies.hanju.rank

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quavabex.movies.hanju.AppTest
import quavabex.movies.hanju.R
import quavabex.movies.hanju.TestServer
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.follow
import quavabex.movies.hanju.shownTexts
import quavabex.movies.hanju.startApp
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.ui.category.CategoryActivity
import quavabex.movies.hanju.ui.category.CategoryFragment
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.rank.RankDetailFragment
import quavabex.movies.hanju.ui.rank.RankFragment
import quavabex.movies.hanju.ui.search.SearchActivity
import quavabex.movies.hanju.waitUntil

/** Selects main tab [i] and returns its page. */
fun <T : Fragment> MainActivity.page(i: Int, type: Class<T>): T {
    // The fragment list is searched only after `select()`, so a page attached by the selection is
    // included; `first()` throws `NoSuchElementException` if no fragment of that type is attached.
    tabLayout!!.getTabAt(i)!!.select()
    return supportFragmentManager.fragments.filterIsInstance(type).first()
}

/** Lays [rv] out (its window is not drawn) and returns the item view at adapter position [pos]. */
fun item(rv: RecyclerView, pos: Int): View {
    // Both specs are EXACTLY, so the list gets a fixed 480 by 6000 px viewport; only rows that fit
    // in those 6000 px get view holders.
    rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 480, 6000)
    // `findViewHolderForAdapterPosition` gives null for a position with no bound holder, for
    // example one past the end or one below the viewport, and `!!` turns that into a
    // `NullPointerException`.
    return rv.findViewHolderForAdapterPosition(pos)!!.itemView
}

/** A refresh or load-more gesture, once the layout is at rest. */
fun pull(srl: SmartRefreshLayout, gesture: () -> Boolean) {
    // `autoRefresh` and `autoLoadMore` return false when they don't start a gesture, so the layout
    // is first brought back to `RefreshState.None`. The result is then asserted, so a refused call
    // fails at once instead of leaving a later wait to time out.
    waitUntil { srl.state == RefreshState.None }
    assertTrue(gesture())
}

/** The titles of the movies an adapter holds. */
fun names(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as MovieDto).vod_name }

/** The movie a detail screen was opened with. */
fun shownMovie(detail: DetailActivity) = (detail.intent.getSerializableExtra("detailitem") as MovieDto).vod_name

class RankCategoryTest : AppTest() {
    /**
     * The rank pages are children of the `RankFragment`, so they are looked up in its child
     * fragment manager. Only pages attached at the moment are returned, which is why later checks
     * wait for the count to grow past three.
     */
    private fun rankPages(rank: RankFragment) = rank.childFragmentManager.fragments.filterIsInstance<RankDetailFragment>()
    /**
     * Reads the three header titles in order: first, second, third. It throws if the page has no
     * adapter or header layout yet.
     */
    private fun header(page: RankDetailFragment) = listOf(R.id.title_first, R.id.title_second, R.id.title_third)
        .map { id -> (page.adapter!!.headerLayout!!.findViewById<TextView>(id)).text.toString() }

    @Test fun j15_rankTabsHeaderArtAndSortReloadsEveryPage() {
        val rank = startApp().page(1, RankFragment::class.java)
        val tabs = rank.requireView().findViewById<TabLayout>(R.id.tablayout)
        // Waits until tabs exist and three pages are attached, each with a first movie loaded.
        waitUntil { tabs.tabCount > 0 && rankPages(rank).size == 3 && rankPages(rank).all { it.firstMovie != null } }
        val tabText = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tab_text) }
        // Each tab uses a custom view, so its label is read from `tab_text` inside it rather than
        // from the tab's own text.
        assertEquals(listOf("Movies", "Dramas", "Variety", "Anime", "Short Films"), (0 until tabs.tabCount).map { tabText(it).text.toString() })
        val res = rank.resources
        val selected = res.getDimensionPixelSize(R.dimen.text_size_horizontal_serial).toFloat()
        // Only the selected tab uses the larger size and white; tab 1 shows the unselected colour.
        assertEquals(selected, tabText(0).textSize)
        assertEquals(res.getColor(R.color.white), tabText(0).currentTextColor)
        assertEquals(res.getColor(R.color.unselect_text_color), tabText(1).currentTextColor)
        // the header art comes from the first movie of the first page
        waitUntil { rank.requireView().findViewById<ImageView>(R.id.poster_image).drawable != null }
        val sort = rank.requireView().findViewById<TextView>(R.id.selected_title)
        assertEquals("Hot", sort.text.toString())

        sort.performClick()
        // Robolectric doesn't draw the popup; its shadow application keeps the most recently shown
        // popup window, and that is the one inspected here.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView as RecyclerView
        assertEquals(listOf("Hot", "Newest", "Score"), (list.adapter as BaseQuickAdapter<*, *>).data)
        // Position 1 of the option list is "Newest", so the label changes and the popup closes.
        item(list, 1).performClick()
        assertEquals("Newest", sort.text.toString())
        assertFalse(popup.isShowing)
        // The pages are sorted by their "position" argument, so `pages[i]` belongs to tab i
        // whatever order the fragment manager lists them in.
        val pages = rankPages(rank).sortedBy { it.arguments!!.getInt("position") }
        // All three pages already made must reload under the new sort. For example, the Dramas
        // third title is "Palace of Jade" under Hot (see j16) but "Crown of Frost" under Newest.
        waitUntil { header(pages[0])[0] == "Silent Summit" && header(pages[2])[0] == "Street Food Trip" && header(pages[1])[2] == "Crown of Frost" }
        assertEquals(listOf("Moonlight Prosecutor", "The Heir Next Door", "Crown of Frost"), header(pages[1]))
        // a page made later loads with the chosen sort too, and its tab takes the selected style
        tabs.getTabAt(3)!!.select()
        // Tab 3 has no page yet, so the test waits for a fourth page whose first movie has loaded.
        waitUntil { rankPages(rank).size > 3 && rankPages(rank).any { it.arguments!!.getInt("position") == 3 && it.firstMovie != null } }
        val anime = rankPages(rank).first { it.arguments!!.getInt("position") == 3 }
        assertEquals("Toon Lab Shorts", anime.firstMovie!!.vod_name)
        assertEquals(res.getColor(R.color.white), tabText(3).currentTextColor)
        assertEquals(res.getColor(R.color.unselect_text_color), tabText(0).currentTextColor)
    }

    /**
     * Checks the rank list's split between the three-title header and the numbered rows, and that
     * both kinds of entry open a detail screen.
     */
    @Test fun j16_rankListTopThreeAndNumberedRowsOpenDetail() {
        val main = startApp()
        val rank = main.page(1, RankFragment::class.java)
        waitUntil { rankPages(rank).any { it.arguments!!.getInt("position") == 1 && it.firstMovie != null } }
        val dramas = rankPages(rank).first { it.arguments!!.getInt("position") == 1 }
        assertEquals(listOf("Moonlight Prosecutor", "The Heir Next Door", "Palace of Jade"), header(dramas))
        val rv = dramas.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // ten dramas: three in the header, seven numbered rows 4..10, the last one kept
        assertEquals(7, dramas.adapter!!.data.size)
        // Adapter position 0 is the header view, so rows 1 to 7 map to data 0 to 6; each row's
        // first two texts are its rank number and title.
        val rows = (1..7).map { shownTexts(item(rv, it)).take(2) }
        assertEquals(listOf("4", "Crown of Frost"), rows.first())
        assertEquals(listOf("10", "Summer Exam Days"), rows.last())

        // Adapter position 2 is data index 1, the fifth drama overall, which is "Hospital Nights".
        item(rv, 2).performClick()
        assertEquals("Hospital Nights", shownMovie(follow(main, DetailActivity::class.java)))
        // The clickable area for the header's first title is `tertiary_first`; it opens the drama
        // ranked first.
        dramas.adapter!!.headerLayout!!.findViewById<View>(R.id.tertiary_first).performClick()
        assertEquals("Moonlight Prosecutor", shownMovie(follow(main, DetailActivity::class.java)))
    }

    @Test fun j17_categoryFiltersGridPagingDetailAndSearch() {
        val main = startApp()
        val category = main.page(2, CategoryFragment::class.java)
        val view = category.requireView()
        val grid = view.findViewById<RecyclerView>(R.id.rv)
        // The first page holds 18 titles.
        waitUntil { category.movieAdapter?.data?.size == 18 }
        val rows = listOf(R.id.rv_type, R.id.rv_area, R.id.rv_year, R.id.rv_select).map { view.findViewById<RecyclerView>(it) }
        // `single()` asserts that each filter cell shows exactly one text. The filter rows are
        // type, area, year and sort.
        val filters = rows.map { rv -> (0 until rv.adapter!!.itemCount).map { shownTexts(item(rv, it)).single() } }
        assertEquals(listOf("All", "Movies", "Dramas", "Variety", "Anime", "Documentary", "Short Films"), filters[0])
        assertEquals(listOf("All", "China", "Japan", "Korea", "Thailand", "USA"), filters[1])
        assertEquals("All", filters[2][0])
        assertEquals(listOf("Hot", "Newest", "Score"), filters[3])
        // All types: 50 titles, 18 a page
        val srl = view.findViewById<SmartRefreshLayout>(R.id.srl_view)
        pull(srl) { srl.autoLoadMore() }
        // One load-more appends a second page of 18, giving 36.
        waitUntil { category.movieAdapter!!.data.size == 36 }
        pull(srl) { srl.autoRefresh() }
        // A refresh replaces the list with page one instead of appending to it.
        waitUntil { category.movieAdapter!!.data.size == 18 }
        // The cell's label is taken as its first child, cast to `TextView`.
        val text = { rv: RecyclerView, i: Int -> (item(rv, i) as android.view.ViewGroup).getChildAt(0) as TextView }
        val theme = category.resources.getColor(R.color.theme)
        assertEquals(theme, text(rows[0], 0).currentTextColor)

        // `filters[0]` puts Dramas at index 2, and the grid shrinks to the 10 dramas.
        item(rows[0], 2).performClick() // Dramas
        waitUntil { category.movieAdapter!!.data.size == 10 }
        assertTrue(category.movieAdapter!!.data.all { it.type_id == 2 })
        assertEquals(theme, text(rows[0], 2).currentTextColor)
        // The chosen cell is drawn in the theme colour and disabled, while the "All" cell it
        // replaced is enabled again.
        assertFalse(text(rows[0], 2).isEnabled)
        assertTrue(text(rows[0], 0).isEnabled)
        // Index 3 of the area row is Korea; both filters apply together, leaving 4 Korean dramas.
        item(rows[1], 3).performClick() // Korea
        waitUntil { category.movieAdapter!!.data.size == 4 }
        assertEquals(listOf("Moonlight Prosecutor", "The Heir Next Door", "Hospital Nights", "Second Spring"), names(grid))

        // The grid has no header, so adapter position 1 is data index 1.
        item(grid, 1).performClick()
        assertEquals(names(grid)[1], shownMovie(follow(main, DetailActivity::class.java)))
        view.findViewById<View>(R.id.iv_search).performClick()
        follow(main, SearchActivity::class.java)
        // no Korean drama of 2021: the grid empties
        item(rows[2], filters[2].indexOf("2021")).performClick()
        waitUntil { category.movieAdapter!!.data.isEmpty() }
    }

    // A failed load-more (the server answers 500 once) is sent once, stops the spinner and keeps the
    // grid; the next load-more asks for the same page.
    @Test fun categoryLoadMoreFailureEndsTheSpinnerAndAsksForThePageAgain() {
        val category = startApp().page(2, CategoryFragment::class.java)
        waitUntil { category.movieAdapter?.data?.size == 18 }
        val srl = category.requireView().findViewById<SmartRefreshLayout>(R.id.srl_view)
        // `apiErrors` holds how many upcoming API calls the server answers with an error.
        TestServer.server.apiErrors.set(1)
        pull(srl) { srl.autoLoadMore() }
        waitUntil { srl.state == RefreshState.None }
        // The counter back at 0 shows that the failing request reached the server.
        assertEquals(0, TestServer.server.apiErrors.get())
        assertEquals(18, category.movieAdapter!!.data.size)
        pull(srl) { srl.autoLoadMore() }
        // Page two brings the list to 36. Asking for page three would instead give 32, since 50
        // titles split as 18, 18 and 14.
        waitUntil { category.movieAdapter!!.data.size == 36 }
    }

    /**
     * `setup()` takes the activity through create, start and resume, with the type id and name
     * passed as the intent extras it reads.
     */
    private fun categoryActivity(typeId: Int, name: String) = Robolectric.buildActivity(CategoryActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CategoryActivity::class.java).putExtra("typeid", typeId).putExtra("typename", name)).setup().get()

    @Test fun j18_categoryActivityFromItsIntent() {
        val activity = categoryActivity(6, "Short Films")
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // Type 6 starts with a full page of 18.
        waitUntil { rv.adapter!!.itemCount == 18 }
        assertTrue("Short Films" in shownTexts(activity.findViewById(R.id.titlebar)))
        val srl = activity.findViewById<SmartRefreshLayout>(R.id.srl)
        pull(srl) { srl.autoLoadMore() }
        // A second page of only 2 items brings the count to 20; the wait also needs the layout
        // idle, so the next call sees the final paging state.
        waitUntil { rv.adapter!!.itemCount == 20 && srl.state == RefreshState.None }
        assertFalse(srl.autoLoadMore()) // a short page ended the paging
        pull(srl) { srl.autoRefresh() }
        waitUntil { rv.adapter!!.itemCount == 18 }
        item(rv, 0).performClick()
        assertEquals(names(rv)[0], shownMovie(follow(activity, DetailActivity::class.java)))
    }

    @Test fun categoryActivityShowsEmptyViewForATypeWithoutMovies() {
        // Type 5 has no titles, so the list shows its empty-view text instead of rows.
        val empty = categoryActivity(5, "Documentary")
        waitUntil { "Nothing here yet" in shownTexts(empty.findViewById(R.id.rv)) }
    }
}
