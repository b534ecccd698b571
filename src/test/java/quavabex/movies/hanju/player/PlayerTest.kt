package quavabex.movies.hanju.player

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.movies.image.VideoPlaylistParser
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubePlayerView
import com.shuyu.gsyvideoplayer.xdkj.MGsyPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import quavabex.movies.hanju.*
import quavabex.movies.hanju.R
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.detail.openHotTitle
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.cloak.detail.YoutubePlayActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import quavabex.movies.hanju.ui.history.HistoryActivity
import java.time.Duration

// Helpers (test-only): the user's taps on lists and popups; idleFor runs the stand-in players' clock;
// followController gives the controller, to pause the player as the system would.
private val app get() = RuntimeEnvironment.getApplication()
private val server get() = TestServer.server
private const val LAST_EP = "本线路已是最后一集，切换线路看看吧！"

private fun <T : Activity> followController(from: Activity, type: Class<T>): ActivityController<T> {
    var next: Intent? = null
    waitUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
    check(next!!.component!!.className == type.name) { "started ${next!!.component}" }
    return Robolectric.buildActivity(type, next).setup()
}

private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

private fun tapRow(rv: RecyclerView, pos: Int) {
    waitUntil { rv.scrollToPosition(pos); !rv.hasPendingAdapterUpdates() && rv.findViewHolderForAdapterPosition(pos) != null }
    rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
}

private fun pickInPopup(row: Int) = tapRow(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rv), row)

private fun playEpisode(index: Int): ActivityController<PlayVideoActivity> {
    val detail = openHotTitle(startApp())
    tapRow(detail.findViewById(R.id.rv_episode), index)
    return followController(detail, PlayVideoActivity::class.java)
}

private fun <T> hallway(block: () -> T): T {
    server.hallway = true
    try { return block() } finally { server.hallway = false }
}

private fun ytPlayer(player: Any?) = player as YouTubePlayerView.Player

class PlayerTest : AppTest() {
    private fun media(p: MGsyPlayer) = p.url.substringAfter(server.url().trimEnd('/'))

    @Test fun onlinePlaySwitchesLineSpeedEpisodeAndSavesProgress() {
        val events = server.events.size
        val c = playEpisode(13)
        val p = c.get().findViewById<MGsyPlayer>(R.id.player)
        assertEquals("/media/9/0/14.mp4", media(p))
        assertEquals(mapOf("referer" to "https://line-a.example/"), p.mapHeadData)
        assertTrue(shownTexts(p).containsAll(listOf("EP14", "Speed", "Lines", "Episodes")))

        idleFor(10_000)
        p.btnLine.performClick(); pickInPopup(1)   // Line B, same episode, same place
        assertEquals("/media/9/1/14.mp4", media(p))
        assertEquals(mapOf("referer" to "https://line-b.example/", "X-Line" to "B"), p.mapHeadData)
        idleFor(100)
        assertTrue(p.playPosition >= 10_000)

        p.btnSpeed.performClick(); pickInPopup(2)
        assertEquals(1.5f, p.speed)
        assertEquals("1.5x", p.btnSpeed.text.toString())
        idleFor(34_000)                             // the last 50 s at 1.5x: completion plays the next one
        assertEquals("/media/9/1/15.mp4", media(p))
        assertEquals("Speed", p.btnSpeed.text.toString())

        p.ivNext.performClick()
        assertEquals("/media/9/1/16.mp4", media(p))
        p.btnXuanji.performClick(); pickInPopup(1)
        assertEquals("/media/9/1/2.mp4", media(p))

        p.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, c.get().requestedOrientation)
        p.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.get().requestedOrientation)

        idleFor(5_000)
        val at = p.playPosition
        c.pause()
        val saved = AppDatabase.getInstance().watchHistoryDao().getAll().blockingGet().first { it.vod_id == 9 }
        assertEquals(listOf(1, 1, "EP2", at, 60_000),
            listOf(saved.curentPosition, saved.currentLine, saved.curentTitle, saved.playPosition, saved.totalPlayPosition))
        assertTrue(at >= 5_000)
        assertTrue(System.currentTimeMillis() - saved.lastUpdateTime < 60_000)
        waitUntil {
            val log = server.events.drop(events)
            log.any { it.id == 4 && it.txt.contains("\"source\":\"Line A\"") && it.txt.contains("EP14") } &&
                log.any { it.id == 6 && it.txt.contains("\"source\":\"Line B\"") } &&
                log.count { it.id == 5 } == 2
        }
    }

    // At the last episode completion and "next" say so and keep it (the saved progress stays right);
    // a line with headers but no referer (Line C) gets no headers.
    @Test fun lastEpisodeSaysSoAndLineWithoutRefererSendsNoHeaders() {
        val c = playEpisode(15)
        val p = c.get().findViewById<MGsyPlayer>(R.id.player)
        idleFor(61_000)
        assertEquals(LAST_EP, ShadowToast.getTextOfLatestToast())
        assertEquals("/media/9/0/16.mp4", media(p))
        ShadowToast.reset()
        p.ivNext.performClick()
        assertEquals(LAST_EP, ShadowToast.getTextOfLatestToast())

        p.btnLine.performClick(); pickInPopup(2)
        assertEquals("/media/9/2/16.mp4", media(p))
        assertEquals(emptyMap<String, String>(), p.mapHeadData)
        c.pause()
        val saved = AppDatabase.getInstance().watchHistoryDao().getAll().blockingGet().first { it.vod_id == 9 }
        assertEquals(listOf(15, 2, "EP16"), listOf(saved.curentPosition, saved.currentLine, saved.curentTitle))
    }

    // Hallway mode: a YouTube title (vod_utb 1) plays its episodes in the YouTube player.
    @Test fun youtubeTitlePlaysInYoutubePlayerWithEpisodesAndChannel() = hallway {
        val detail = openHotTitle(startApp())
        tapRow(detail.findViewById(R.id.rv_episode), 2)
        val play = follow(detail, PlayVideoActivity::class.java)
        waitUntil { play.findViewById<TextView>(R.id.tv_channel).text.isNotEmpty() }
        assertEquals("kitchen0003", ytPlayer(play.youTubePlayer).videoId)
        assertEquals(listOf("Fish Cake Soup in the Harbor", "Kitchen Corner", "128K subscribers", "Night Market Dumplings"),
            shownTexts(play.window.decorView).take(4))

        tapRow(play.findViewById(R.id.rv), 1)
        assertEquals("kitchen0002", ytPlayer(play.youTubePlayer).videoId)
        assertEquals("Spicy Rice Cakes at the Station", play.findViewById<TextView>(R.id.center_tv).text.toString())

        val channel = play.findViewById<View>(R.id.rl_channel)
        channel.performClick()
        assertEquals("YouTube is not installed", ShadowToast.getTextOfLatestToast())
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.youtube" })
        channel.performClick()
        assertEquals("http://www.youtube.com/channel/UCkitchen", shadowOf(app).nextStartedActivity.dataString)
    }

    // YoutubePlayActivity (nothing starts it) from its intent, as a search result: its progress goes to
    // the YouTube history; History shows it, and a tap there plays it again from the saved time.
    @Test fun youtubePlayActivitySavesHistoryThatHistoryShowsAndResumes() {
        val dto = YoutubeDto().apply { vedioId = "roadnote001"; title = "Local Train to the Coast"; playlistId = "/watch?v=roadnote001" }
        val c = Robolectric.buildActivity(YoutubePlayActivity::class.java,
            Intent(app, YoutubePlayActivity::class.java).putExtra("youtubedto", dto)).setup()
        val yt = c.get()
        waitUntil { yt.findViewById<TextView>(R.id.tv_channel).text.isNotEmpty() && yt.findViewById<RecyclerView>(R.id.rv).childCount > 1 }
        assertEquals("roadnote001", ytPlayer(yt.player).videoId)
        assertEquals(listOf("Local Train to the Coast", "Road Notes", "56.2K subscribers", "Local Train to the Coast", "A Day in an Old Castle Town"),
            shownTexts(yt.window.decorView).take(5))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.youtube" })
        yt.findViewById<View>(R.id.rl_channel).performClick()
        assertEquals("http://www.youtube.com/user/roadnotes", shadowOf(app).nextStartedActivity.dataString)

        idleFor(20_000)
        val at = yt.player!!.currentTimeMillis
        c.pause()
        val saved = AppDatabase.getInstance().youtubeHistoryDao().getAll().blockingGet().first { it.vedioId == "roadnote001" }
        assertEquals(listOf(at, 60_000), listOf(saved.currentTimeMillis, saved.durationMillis))
        assertTrue(at >= 20_000)
        // back on screen: the first play goes to the saved time, a later pause and play go on from there
        c.resume()
        ytPlayer(yt.player).play()
        idleFor(5_000)
        yt.player!!.pause()
        ytPlayer(yt.player).play()
        idleFor(100)
        assertTrue(yt.player!!.currentTimeMillis >= at + 5_000)

        hallway {
            val main = startApp()
            main.findViewById<TabLayout>(R.id.tablayout).getTabAt(3)!!.select()
            waitUntil { main.findViewById<View>(R.id.item_history).isShown }
            main.findViewById<View>(R.id.item_history).performClick()
            val history = follow(main, HistoryActivity::class.java)
            val rv = history.findViewById<RecyclerView>(R.id.rv)
            waitUntil { shownTexts(rv).contains("Local Train to the Coast") }
            val row = (0 until rv.childCount).map { rv.getChildAt(it) }.first { shownTexts(it).contains("Local Train to the Coast") }
            assertTrue(shownTexts(row).contains("已观看${at * 100 / 60_000}%"))
            row.findViewById<View>(R.id.item_layout).performClick()
            val play = follow(history, PlayVideoActivity::class.java)
            val player = ytPlayer(play.youTubePlayer)
            waitUntil { shownTexts(play.findViewById(R.id.rv)).take(2) == listOf("Local Train to the Coast", "A Day in an Old Castle Town") }
            assertEquals("roadnote001", player.videoId)
            assertTrue(player.currentTimeMillis >= saved.currentTimeMillis)
            idleFor(5_000)
            player.pause()
            player.play()
            idleFor(100)
            assertTrue(player.currentTimeMillis >= saved.currentTimeMillis + 5_000)
        }
    }

    // The split the detail and the player use: "$$$" between lines, "#" between episodes, "title$url".
    @Test fun playlistParserSplitsLinesAndEpisodes() {
        val lines = VideoPlaylistParser.parseVideos("EP1\$h/9/0/1.mp4#EP2\$h/9/0/2.mp4$$\$EP1\$h/9/1/1.m3u8#bad\$h/x.mp4$$\$HD\$h/1/2/1.mp4")
        assertEquals(3, lines.size())
        assertEquals(listOf("EP1" to "h/9/0/1.mp4", "EP2" to "h/9/0/2.mp4"), lines[0].map { it.title to it.playUrl })
        assertEquals(listOf("EP1"), lines[1].map { it.title })   // an m3u8 line keeps only m3u8 episodes
        assertEquals(listOf("HD" to "h/1/2/1.mp4"), lines[2].map { it.title to it.playUrl })
        assertEquals(0, VideoPlaylistParser.parseVideos("").size())
    }
}
