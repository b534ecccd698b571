/*
 * Drives the download flow through the real screens under Robolectric against the shared test
 * server. It taps episodes in a title's picker, then checks the row icons, the server's media
 * requests and logged events, the download database and the files on disk. openPicker walks home,
 * detail and picker, then loaded waits for the picker's pool reads. downloadTwo grants storage,
 * sets the server's media delay and starts EP1 and EP2. myDownloads and openDownloads reach the
 * downloads screen, whose rows are read through rows, row and percent. The database and the
 * server's hit list persist across steps, so tests note counts before acting.
 */
package quavabex.movies.hanju.download

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.network.ThreadPoolManager
import app.ui.download.DownloadedListAdapter
import app.ui.download.DownloadingListAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.database.VideoDownloadDatabaseHelper
import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.model.VideoTaskState
import com.shuyu.gsyvideoplayer.xdkj.MGsyPlayer
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import quavabex.movies.hanju.*
import quavabex.movies.hanju.ui.MainActivity
import quavabex.movies.hanju.detail.openHotTitle
import quavabex.movies.hanju.ui.detail.downlist.DownloadListActivity
import quavabex.movies.hanju.ui.download.*
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import java.io.File
import java.time.Duration

/** Downloads (J35-J38) and offline play (J32): the episode picker, the downloading and downloaded tabs, the downloads screen. */
class DownloadTest : AppTest() {
    /**
     * A getter, so each use reads TestServer's current server instead of one captured when the
     * test object was built.
     */
    private val server get() = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The three icon states are compared by the resource id the drawable was created from, through
     * iconRes.
     */
    private val grey = R.drawable.ic_insert               // not downloaded
    private val amber = R.drawable.ic_file_download_none // downloading
    private val green = R.drawable.ic_file_download      // done

    // Helpers: the user's way to the picker and the downloads screen, and what the rows show.
    private fun grant() = shadowOf(app).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Home -> the first hot title (16 episodes, 3 lines) -> its download button. */
    private fun openPicker(main: MainActivity = startApp()): DownloadListActivity {
        val detail = openHotTitle(main)
        val button = detail.findViewById<TextView>(R.id.tv_download)
        // A click before the listener is attached would do nothing, so the test waits for it
        // first.
        waitUntil { button.hasOnClickListeners() }
        button.performClick()
        val picker = follow(detail, DownloadListActivity::class.java)
        // Rows are only tappable once the episode list has laid out at least one child.
        waitUntil { picker.findViewById<RecyclerView>(R.id.rv).childCount > 0 }
        return picker.also { loaded(it) }
    }

    /** The picker reads its rows' states on a pool thread (on create, resume and a line switch): waits until no such
     *  load is left and its rows are set, so a tap is not undone by a list read before it. */
    private fun loaded(picker: DownloadListActivity) {
        val pool = ThreadPoolManager.instance.executorFor(picker::class.java.name)
        // Both checks are needed: activeCount alone misses reads still queued, and an empty queue
        // alone misses one already running.
        waitUntil { pool.activeCount == 0 && pool.queue.isEmpty() }
        // Runs the main-thread messages the finished reads posted, so the rows show their states
        // before a tap.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * i is a child index on screen, not an adapter position, so it names episode i only while the
     * first row is the first child shown.
     */
    private fun episode(a: Activity, i: Int): View = a.findViewById<RecyclerView>(R.id.rv).let { rv ->
        waitUntil { !rv.isLayoutRequested && !rv.hasPendingAdapterUpdates() }
        rv.getChildAt(i)
    }
    /**
     * Robolectric's shadow gives the drawable's source resource, so the icon compares directly
     * against grey, amber or green.
     */
    private fun iconRes(a: Activity, i: Int) =
        shadowOf(episode(a, i).findViewById<ImageView>(R.id.item_download_icon).drawable).createdFromResId

    /**
     * Takes the first attached fragment of type T; requireView throws if that fragment has no view
     * yet.
     */
    private inline fun <reified T> page(dl: FragmentActivity): View =
        dl.supportFragmentManager.fragments.first { it is T }.requireView()

    /** The rows on screen, once the list has been laid out after its last change. */
    private fun rows(page: View): List<View> {
        val rv = page.findViewById<RecyclerView>(R.id.rv)
        waitUntil { !rv.isLayoutRequested && !rv.hasPendingAdapterUpdates() }
        // Children without a title view are dropped, so only task rows are counted.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_title) != null }
    }

    /**
     * Matches on the "(EPn)" suffix, so "Moonlight Prosecutor(EP1)" matches EP1 but "(EP11)" does
     * not; single fails the test on zero or several matches.
     */
    private fun row(page: View, episode: String) = rows(page).single { text(it, R.id.tv_title).endsWith("($episode)") }

    /**
     * Takes the digits before the first %, so "42%" gives 42; the !! fails the test if the text
     * has no percentage.
     */
    private fun percent(row: View) =
        Regex("(\\d+)%").find(row.findViewById<TextView>(R.id.tv_complete_text).text)!!.groupValues[1].toInt()

    /**
     * Reads the download tasks from the database, so checks see what was stored, not what a screen
     * shows.
     */
    private fun tasks() = VideoDownloadDatabaseHelper(app).downloadInfos

    /** The Mine tab -> Downloads. */
    private fun openDownloads(main: MainActivity): DownloadActivity {
        // Tab index 3 is Mine; its Downloads item is clicked only once it is actually shown.
        main.findViewById<TabLayout>(R.id.tablayout).getTabAt(3)!!.select()
        waitUntil { main.findViewById<View>(R.id.item_download)?.isShown == true }
        main.findViewById<View>(R.id.item_download).performClick()
        return follow(main, DownloadActivity::class.java)
    }

    /** Starts EP1 and EP2 of Line A from the picker; the picker stays on screen. */
    private fun downloadTwo(delayMs: Int, main: MainActivity = startApp()): DownloadListActivity {
        grant()
        // Set before any tap so both downloads are served with it: tests pass 1000 to watch
        // progress and pauses, and 0 when only finished files matter.
        server.mediaDelayMs = delayMs
        // Children 0 and 1 are EP1 and EP2 of the line shown first, Line A.
        return openPicker(main).also { episode(it, 0).performClick(); episode(it, 1).performClick() }
    }

    private fun myDownloads(picker: DownloadListActivity): View {
        picker.findViewById<TextView>(R.id.tv_mydownload).performClick()
        // The picker's link opens DownloadActivity; the Downloading page's view is returned.
        return page<DownloadingFragment>(follow(picker, DownloadActivity::class.java))
    }

    private fun tap(page: View, id: Int) = page.findViewById<View>(id).performClick()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test fun pickerDownloadsAnEpisodeWithTheLineHeaders() {
        // With Robolectric's 4096-byte blocks, 2048 blocks make 8.0MB total and 1024 free blocks
        // 4.0MB, the text checked next.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 1024, 1024)
        // No delay, so this download finishes on its own.
        server.mediaDelayMs = 0
        val picker = openPicker()
        assertTrue(shownTexts(picker.window.decorView).contains("Free 4.0MB / Total 8.0MB"))
        assertEquals(grey, iconRes(picker, 0))

        // Line switch: the popup lists the lines; Line B's episodes are shown.
        picker.findViewById<TextView>(R.id.tv_line).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { popup.childCount == 3 }
        // Child 1 of the three popup rows is Line B.
        popup.getChildAt(1).performClick()
        waitUntil { picker.findViewById<TextView>(R.id.tv_line).text.startsWith("Line B") }
        // A line switch starts another pool read of the row states, which must finish before
        // tapping.
        loaded(picker)

        // A tap without the storage permission starts nothing.
        val before = server.mediaHits.size
        episode(picker, 0).performClick()
        // Runs anything the tap posted, so a started download would already show here.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(grey, iconRes(picker, 0))
        assertTrue(tasks().isEmpty())

        grant()
        episode(picker, 0).performClick()
        waitUntil { iconRes(picker, 0) == amber }
        waitUntil { server.events.any { it.id == 7 && it.txt.contains("\"series\":\"EP1\"") && it.txt.contains("Line B") } }
        waitUntil { server.mediaHits.size > before }
        val hit = server.mediaHits[before]
        // The path's middle number is the line index: 1 for Line B, episode 1.
        assertEquals("/media/9/1/1.mp4", hit.path)
        // The request carries Line B's Referer and its extra X-Line header.
        assertEquals("https://line-b.example/", hit.headers.getFirst("Referer"))
        assertEquals("B", hit.headers.getFirst("X-Line"))

        // Done once the file is in: the picker shows it on its next resume.
        waitUntil { tasks().singleOrNull()?.isSuccessState() == true }
        // The picker reads its row states on resume, so a pause and resume is what turns the icon
        // green.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(picker); callActivityOnResume(picker) }
        waitUntil { iconRes(picker, 0) == green }
        // Only EP1 was started; EP2 stays grey.
        assertEquals(grey, iconRes(picker, 1))

        myDownloads(picker)
    }

    @Test fun downloadingTabShowsLiveProgressPausesAndResumes() {
        val page = myDownloads(downloadTwo(1000))
        // Waiting for EP1 at 1 to 80 percent leaves room to watch it rise and to pause it before
        // it ends.
        waitUntil { rows(page).size == 2 && percent(row(page, "EP1")) in 1..80 }
        val row = row(page, "EP1")
        // A running row shows its speed, ending in "/s".
        assertTrue(text(row, R.id.tv_download_status).endsWith("/s"))
        val seen = percent(row)
        waitUntil { percent(row) > seen }

        tap(row, R.id.btn_download_control)
        waitUntil { text(row, R.id.tv_download_status) == "Paused" }
        val paused = percent(row)
        // EP2 runs on and leaves the list once done; the paused EP1 stays where it was.
        waitUntil { rows(page).size == 1 }
        assertEquals(paused, percent(row(page, "EP1")))

        val before = server.mediaHits.size
        tap(row(page, "EP1"), R.id.btn_download_control)
        waitUntil { rows(page).isEmpty() }
        // single fails unless the resume made exactly one new media request.
        val resumed = server.mediaHits.drop(before).single()
        assertEquals("/media/9/0/1.mp4", resumed.path)
        // A Range header starting above zero, such as "bytes=65536-", shows the resume continues
        // from the bytes already stored.
        assertTrue(resumed.headers.getFirst("Range")!!.matches(Regex("bytes=[1-9]\\d*-")))
        // 327680 bytes are 320 × 1024, the "320.00KB" the Downloaded tab shows.
        assertTrue(tasks().all { it.isSuccessState() && File(it.filePath).length() == 327680L })
    }

    @Test fun deletingSelectedDownloadsRemovesTheirFilesAndTasks() {
        val page = myDownloads(downloadTwo(1000))
        // Both files must exist on disk so the delete has something to remove.
        waitUntil { rows(page).size == 2 && tasks().all { it.filePath != null && File(it.filePath).exists() } }
        val files = tasks().map { File(it.filePath) }

        tap(page, R.id.tvEdit)
        tap(page, R.id.tvDelete)  // nothing selected yet: nothing goes
        assertEquals("未选择任何数据", ShadowToast.getTextOfLatestToast())
        assertEquals(2, tasks().size)
        // The checkboxes appear only in edit mode.
        waitUntil { rows(page)[0].findViewById<View>(R.id.checkbox).isShown }
        tap(rows(page)[0], R.id.checkbox)
        assertEquals("删除所选(1)", text(page, R.id.tvDelete))
        // Select-all brings the count to two, both rows.
        tap(page, R.id.tvSelect)
        assertEquals("删除所选(2)", text(page, R.id.tvDelete))
        tap(page, R.id.tvDelete)
        waitUntil { rows(page).isEmpty() }
        assertTrue(tasks().isEmpty())
        assertTrue(files.none { it.exists() })
        // Deleting the selection leaves edit mode.
        assertFalse(page.findViewById<View>(R.id.rlEdit).isShown)
    }

    @Test fun downloadedTabPlaysAFileOfflineAndDeletes() {
        val main = startApp()
        // The same MainActivity is passed so openDownloads later works from the screen the picker
        // was opened on.
        downloadTwo(0, main)
        waitUntil { tasks().size == 2 && tasks().all { it.isSuccessState() } }

        val dl = openDownloads(main)
        // Tab 1 is Downloaded.
        dl.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        val page = page<DownloadedFragment>(dl)
        waitUntil { rows(page).size == 2 }
        assertEquals(listOf("Moonlight Prosecutor(EP1)", "320.00KB"), shownTexts(row(page, "EP1")))
        row(page, "EP1").performClick()
        val player = follow(dl, PlayVideoActivity::class.java)
        val played = player.intent.getParcelableExtra<VideoTaskItem>("playfileurl")!!
        assertEquals(327680L, File(played.filePath).length())
        // offline play (J32): the player plays that file, without line, episode list and next
        val p = player.findViewById<MGsyPlayer>(R.id.player)
        // Advances the main clock three seconds so the player's position moves past 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_000))
        assertTrue(p.url.endsWith("/video.mp4") && File(p.url).length() == 327_680L)
        assertTrue(p.playPosition >= 3_000)
        assertEquals(listOf("Moonlight Prosecutor(EP1)", "Speed"), shownTexts(p))
        assertEquals(View.GONE, p.ivNext.visibility)

        tap(page, R.id.tvEdit)
        row(page, "EP2").performClick()
        assertEquals("删除所选(1)", text(page, R.id.tvDelete))
        tap(page, R.id.tvDelete)
        waitUntil { rows(page).size == 1 }
        row(page, "EP1")
        // Strips the server's base URL so only EP1's stored path is compared.
        assertEquals(listOf("/media/9/0/1.mp4"), tasks().map { it.url.substringAfter(server.url().trimEnd('/')) })
        assertTrue(page.findViewById<View>(R.id.tvEdit).isShown)
    }

    // A download that fails shows "retry" and stays so until the user taps its button again.
    @Test fun aFailingDownloadShowsRetryAndIsNotResumedOnItsOwn() {
        val main = startApp()
        // A path the test server does not serve, so the task ends in ERROR.
        val broken = VideoTaskItem(server.url() + "missing/1.mp4", null, "Broken(EP1)", HashMap())
        // Started straight through the download manager, without the picker.
        VideoDownloadManager.getInstance().startDownload(broken, null)
        waitUntil { tasks().singleOrNull()?.taskState == VideoTaskState.ERROR }
        val page = page<DownloadingFragment>(openDownloads(main))
        waitUntil { rows(page).size == 1 }
        tap(rows(page)[0], R.id.btn_download_control)
        waitUntil { text(rows(page)[0], R.id.tv_download_status) == "retry" }
        // Gives pool threads 300 ms to act on their own, then runs what they posted; status and
        // stored state must still be the error ones.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("retry", text(rows(page)[0], R.id.tv_download_status))
        assertEquals(VideoTaskState.ERROR, tasks().single().taskState)
    }

    // A recycled row bound to another item fires no listener of the item it showed before, and a row whose button
    // a finished task hid shows it again for a running one.
    @Test fun recycledRowsKeepEachItemsSelectionAndTheControlButton() {
        // A bare list with no activity, so the adapters are bound by hand.
        val rv = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app) }
        for (adapter in listOf<BaseQuickAdapter<VideoTaskItem, BaseViewHolder>>(DownloadingListAdapter(), DownloadedListAdapter())) {
            // Only the second item starts selected, so a stray listener would show as a change on
            // either.
            val items = listOf(VideoTaskItem("a", null, "A", null), VideoTaskItem("b", null, "B", null).apply { isSelect = true })
            adapter.setList(items)
            rv.adapter = adapter
            // One holder is reused for both items, as recycling would.
            val holder = adapter.createViewHolder(rv, 0)
            adapter.bindViewHolder(holder, 0)
            adapter.bindViewHolder(holder, 1)
            // Binding B into the holder that showed A must not have cleared or set A's selection.
            assertFalse(items[0].isSelect)
            // A payload bind of item 0 must leave item 1 selected.
            adapter.onBindViewHolder(holder, 0, mutableListOf<Any>(1))
            assertTrue(items[1].isSelect)
            if (adapter is DownloadingListAdapter) {
                items[0].taskState = VideoTaskState.SUCCESS
                adapter.onBindViewHolder(holder, 0, mutableListOf<Any>(1))
                // A finished task hides the control button.
                assertEquals(View.GONE, holder.getView<View>(R.id.btn_download_control).visibility)
                items[1].taskState = VideoTaskState.DOWNLOADING
                adapter.bindViewHolder(holder, 1)
                // Binding a running item into that holder shows the button again.
                assertEquals(View.VISIBLE, holder.getView<View>(R.id.btn_download_control).visibility)
            }
        }
    }

    @Test fun downloadsScreenHasTwoTabsAndCloses() {
        val dl = openDownloads(startApp())
        val tabs = dl.findViewById<TabLayout>(R.id.tablayout)
        assertEquals(listOf("Downloading", "Downloaded"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The empty Downloading page shows its placeholder text.
        waitUntil { shownTexts(page<DownloadingFragment>(dl)).contains("Nothing here yet") }
        tabs.getTabAt(1)!!.select()
        // Selecting the tab moves the pager to page 1.
        waitUntil { dl.viewPager!!.currentItem == 1 }
        dl.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(dl.isFinishing)
    }
}
