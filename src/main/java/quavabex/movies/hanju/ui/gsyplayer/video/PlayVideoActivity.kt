/*
 * Plays a video in one of two modes: a GSY-based player fed with source lines and episode groups,
 * or a YouTube player with a list of videos under it. initViews picks the mode from intent extras,
 * and the three start overloads in the companion fill those extras. In player mode, setupPlayer
 * reads the lines, groups and positions, applies referer and header maps stored in preferences,
 * and ties switch and resume callbacks to ad and report calls. In YouTube mode, initYoutubeList
 * sets isYoutubeMode and builds the list, which a playlist fetch or the movie API then fills
 * before initYoutubePlayer starts playback. onPause saves progress into a history table, and the
 * other lifecycle methods touch the GSY player only outside YouTube mode.
 */
package quavabex.movies.hanju.ui.gsyplayer.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.youtube.player.YouTubePlayerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeffmony.downloader.model.VideoTaskItem
import com.zalterel.mylibrary.utils.MAPP
import com.zalterel.widget.MarqueeTextView
import com.mopub.common.MoPub
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import com.shuyu.gsyvideoplayer.xdkj.MGsyPlayer
import com.shuyu.gsyvideoplayer.xdkj.MSimpleGSYSampleCallBack
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.shuyu.gsyvideoplayer.xdkj.VideoVo

import app.network.AppPreferences
import app.network.EventReporter
import app.network.ImageLoader
import app.network.RxTransformers.retryTransformer
import app.network2.ApiClient
import ads.AdManager
import ads.NativeAdCallback
import app.api.MovieApi
import app.databinding.YoutubeImageBaseBinding
import app.movies.image.VideoPlaylistParser
import app.movies.image.YoutubeSearch

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer

import quavabex.PlayVideoActivitykdrama.gimy.ui.base.activity.BaseYtbMvcActivity
import quavabex.movies.hanju.R
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.Header
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.dto.YoutubeOwnerInfoDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.HttpResult
import quavabex.movies.hanju.ui.base.MResourceSubscriber

import kotlin.jvm.JvmStatic

/**
 * isYoutubeMode is set only by initYoutubeList, and every lifecycle override branches on it,
 * because player exists only after setupPlayer has run.
 */
class PlayVideoActivity : BaseYtbMvcActivity() {
    /**
     * Filled by setupPlayer from the offline file or from the chosen episode, and playback starts
     * only when both this and videoTitle are non-null.
     */
    private var videoUrl: String? = null
    private var videoTitle: String? = null
    /**
     * Assigned only in setupPlayer, so it stays null in YouTube mode, where the code reaches it
     * only behind an isYoutubeMode check.
     */
    private var player: MGsyPlayer? = null
    
    // Video data
    private var lines: ArrayList<LinesDto>? = null
    /**
     * Keyed by line name, matching LinesDto.name, and each list is indexed by episode position.
     */
    private var groups: HashMap<String, ArrayList<VideoVo>>? = null
    /**
     * Episode index within the selected line's list, and linesPosition is the index into lines;
     * setupPlayer falls back to 0 for both when they do not resolve.
     */
    private var videoPosition = 0
    private var linesPosition = 0
    /**
     * Set from the "videodetail" extra in initViews and again in setupPlayer. The offline and
     * "youtubedto" paths never assign it, so any read of it in those paths throws, which onPause
     * catches.
     */
    lateinit var detail: MovieDto
        private set
    /**
     * Start offset handed to switchPlay for the first play, read from the "videoplayposition"
     * extra.
     */
    private var playPosition = 0
    
    // Ads
    private var adManager: AdManager? = null
    /**
     * Assigned near the end of setupPlayer, so a resume callback that fires before that passes
     * null to prepareNativeAd.
     */
    private var nativeAdCallback: NativeAdCallback? = null
    
    // Orientation
    private var orientationUtils: OrientationUtils? = null

    // --- YOUTUBE MODE ---
    private var isYoutubeMode: Boolean = false
    /**
     * Rows of the YouTube list; the click handler reads back through data by position.
     */
    var adapter: BaseMvvmVariableAdapter<YoutubeDto, YoutubeImageBaseBinding>? = null
        private set
    /**
     * The video currently shown: replaced on list click, chosen by index in loadDetailPlaylist,
     * and written to YouTube history in onPause.
     */
    var youtubeDto: YoutubeDto? = null
    var youTubePlayer: YouTubePlayer? = null
    /**
     * Stays true until the first onPlaying has applied the saved offset.
     */
    private var shouldSeekOnPlay: Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_play_video_ytb

    /**
     * Three launch paths. A true "playoffline" extra plays a local file in the GSY player; a
     * "youtubedto" extra enters YouTube mode with a playlist; anything else must carry
     * "videodetail", whose vod_utb of 1 selects YouTube mode fed from the movie API, while any
     * other value selects the GSY player.
     */
    override fun initViews() {
        adManager = AdManager.getInstance()
        
        if (intent.getBooleanExtra("playoffline", false)) {
            setupPlayer()
        } else {
            val ytb = intent.getSerializableExtra("youtubedto")
            if (ytb != null) {
                youtubeDto = ytb as YoutubeDto
                initYoutubeList()
                findViewById<MarqueeTextView>(R.id.center_tv).text = youtubeDto?.title
                // The playlist fetch completes asynchronously, and the player below starts at once
                // with youtubeDto's own video, so the list can arrive after playback begins.
                loadPlaylist(youtubeDto!!.playlistId)
                initYoutubePlayer()
            } else {
                // A non-null cast, so a launch with none of the three extras throws here.
                val detailDto = intent.getSerializableExtra("videodetail") as MovieDto
                detail = detailDto
                if (detailDto.vod_utb != 1) {
                    setupPlayer()
                } else {
                    initYoutubeList()
                    // initYoutubePlayer is not called here; it runs inside the API success handler
                    // once youtubeDto has been picked from the result.
                    loadDetailPlaylist(detailDto.vod_id)
                }
            }
        }
        
        findViewById<LinearLayout>(R.id.backup).setOnClickListener { finish() }
    }

    companion object {
        /**
         * Used by the lines-and-groups start overload, whose caller then receives the RESULT_OK
         * that setupPlayer sets.
         */
        fun requestCode(): Int = 10001
        
        @JvmStatic
        fun start(context: Context, youtubeDto: YoutubeDto) {
            val intent = Intent(context, PlayVideoActivity::class.java)
                .putExtra("youtubedto", youtubeDto)
            context.startActivity(intent)
        }
        
        /**
         * Launched for a result so the caller gets the RESULT_OK set in setupPlayer. The positions
         * are indexes into lines and into the chosen group, not checked here.
         */
        fun start(
            context: Activity, lines: ArrayList<LinesDto>?,
            groups: HashMap<String, ArrayList<VideoVo>>?,
            videoPosition: Int, linesPosition: Int,
            playPosition: Int, detail: MovieDto
        ) {
            val intent = Intent(context, PlayVideoActivity::class.java).apply {
                putExtra("videolines", lines)
                putExtra("videogroups", groups)
                putExtra("videoposition", videoPosition)
                putExtra("videolinesposition", linesPosition)
                putExtra("videoplayposition", playPosition)
                putExtra("videodetail", detail)
            }
            context.startActivityForResult(intent, requestCode())
        }
        
        /**
         * The VideoTaskItem goes in as a Parcelable and setupPlayer reads it back with
         * getParcelableExtra; isOffline must be true for initViews to take the offline path.
         */
        fun start(context: Context, isOffline: Boolean, fileInfo: VideoTaskItem) {
            val intent = Intent(context, PlayVideoActivity::class.java).apply {
                putExtra("playoffline", isOffline)
                putExtra("playfileurl", fileInfo)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Start offset is playPosition as read from the intent, or 0 in the offline path.
     */
    private fun playVideo(url: String, title: String) {
        player?.switchPlay(title, url, playPosition.toLong())
    }

    /**
     * Called from fetch callbacks, so the view work is posted to the UI thread. The channel flag
     * is true when the id contains "user", and the id passed on is the last path segment, for
     * example "/user/abc" gives "abc". Any exception while filling the views is only printed.
     */
    private fun showOwnerInfo(ownerInfo: YoutubeOwnerInfoDto) {
        runOnUiThread {
            try {
                val isChannelUrl = ownerInfo.id.contains("user")
                val id = ownerInfo.id.split("/").last()
                findViewById<TextView>(R.id.tv_channel).text = ownerInfo.title
                ImageLoader.loadCenterCropNullSafe(findViewById<ImageView>(R.id.iv_header), ownerInfo.picUrl)
                findViewById<RelativeLayout>(R.id.rl_channel).setOnClickListener {
                    YoutubeSearch.openYoutube(isChannelUrl, id)
                }
                // An empty or null subscriber text hides the view instead of showing a blank line.
                findViewById<TextView>(R.id.tv_channel_subscriber).visibility =
                    if (TextUtils.isEmpty(ownerInfo.subscriberTxt)) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_channel_subscriber).text = ownerInfo.subscriberTxt
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * In GSY mode a first back press leaves fullscreen, a second leaves a small-window state if
     * GSYVideoManager reports one, and only then does the activity close. YouTube mode closes
     * directly.
     */
    override fun onBackPressed() {
        if (!isYoutubeMode) {
            if (player?.isIfCurrentIsFullscreen!!) {
                player?.fullscreenButton?.performClick()
                return
            }
            if (GSYVideoManager.backFromWindowFull(this)) return
        }
        super.onBackPressed()
    }

    /**
     * Pauses before reading positions so the saved values match what is on screen. Each mode
     * inserts its DTO into its own history table, stamped with the current time, and the saved
     * currentTimeMillis is what onPlaying seeks to on the next open.
     */
    override fun onPause() {
        if (!isYoutubeMode) {
            player!!.pause()
            try {
                // In the offline path detail is unassigned, so this throws and the save ends in
                // the catch block.
                detail.apply {
                    curentPosition = player!!.currentPosition
                    currentLine = player!!.currentLine
                    lastUpdateTime = System.currentTimeMillis()
                    playPosition = player!!.playPosition
                    totalPlayPosition = player!!.totalPlayPosition
                    curentTitle = player!!.currentTitle
                    AppDatabase.getInstance().watchHistoryDao().insert(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                youtubeDto?.apply {
                    lastUpdateTime = System.currentTimeMillis()
                    // If the YouTube player never initialized, the elvis operator keeps the values
                    // already in the DTO, so a failed start does not erase earlier progress.
                    durationMillis = youTubePlayer?.durationMillis ?: durationMillis
                    currentTimeMillis = youTubePlayer?.currentTimeMillis ?: currentTimeMillis
                    AppDatabase.getInstance().youtubeHistoryDao().insert(this)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onPause()
    }

    /**
     * Mirrors the YouTube player's fullscreen state, which the fullscreen listener sets.
     */
    private var isFullscreen = false

    /**
     * Fullscreen forces landscape and leaving it forces portrait, so the screen orientation
     * follows the YouTube control and not the sensor.
     */
    private fun updateOrientation() {
        requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onResume() {
        if (!isYoutubeMode) {
            player!!.resume()
        }
        super.onResume()
    }

    /** GSY video-player setup and ad callbacks */
    private fun setupPlayer() {
        // The view is made visible here because YouTube mode leaves it unused.
        player = findViewById<MGsyPlayer?>(R.id.player)?.apply {
            visibility = View.VISIBLE
        }
        player?.setShowPauseCover(false)
        
        // The offline file path and name become the URL and title, and playLocal switches the
        // player into local playback before playVideo runs below.
        if (intent.getBooleanExtra("playoffline", false)) {
            intent.getParcelableExtra<VideoTaskItem>("playfileurl").let {
                videoUrl = it?.filePath
                videoTitle = it?.mName
            }
            player?.playLocal()
        } else {
            // Unchecked casts of the extras; a missing "videolines" or "videogroups" throws here,
            // since the casts are to non-null types.
            @Suppress("UNCHECKED_CAST")
            lines = intent.getSerializableExtra("videolines") as ArrayList<LinesDto>
            @Suppress("UNCHECKED_CAST")
            groups = intent.getSerializableExtra("videogroups") as HashMap<String, ArrayList<VideoVo>>
            videoPosition = intent.getIntExtra("videoposition", 0)
            detail = intent.getSerializableExtra("videodetail") as MovieDto
            linesPosition = intent.getIntExtra("videolinesposition", 0)
            playPosition = intent.getIntExtra("videoplayposition", 0)

            try {
                videoUrl = groups!![lines!![linesPosition].name]!![videoPosition].playUrl
                videoTitle = groups!![lines!![linesPosition].name]!![videoPosition].title
                player?.setData(lines!!, linesPosition, groups!!, videoPosition)
            } catch (e: Exception) {
                videoUrl = groups!![lines!![0].name]!![0].playUrl
                videoTitle = groups!![lines!![0].name]!![0].title
                player?.setData(lines!!, 0, groups!!, 0)
            }
            
            // Reads the line and episode back from the player after setData, so the report matches
            // the fallback when it was used.
            val line: String = lines!![player!!.currentLine].name
            EventReporter.getInstance().reportSource(
                detail.getTitle(),
                line,
                groups!![line]!![player!!.currentPosition].title
            )
        }

        // The "referer" preference holds a JSON object that is parsed into a name-to-value map for
        // the player. An empty string skips it.
        AppPreferences.init(AppPreferences.context!!)
        val referers = AppPreferences.preferences.getString("referer", "") as String
        if (!TextUtils.isEmpty(referers)) {
            val map: Map<String, String> =
                Gson().fromJson<Map<String, String>>(referers, object : TypeToken<Map<String?, String?>?>() {}.type)
            player?.setReferers(map)
        }

        // The "HEADER" preference is a JSON list of Header items, flattened into line name → (key
        // → value). A repeated line replaces its earlier map, and a repeated key keeps the last
        // value.
        AppPreferences.init(AppPreferences.context!!)
        val headerString = AppPreferences.preferences.getString("HEADER", "") as String
        if (!TextUtils.isEmpty(headerString)) {
            val list: List<Header> =
                Gson().fromJson<List<Header>>(headerString, object : TypeToken<List<Header?>?>() {}.type)
            val headersMap = HashMap<String, HashMap<String, String>>()
            list.forEach { header ->
                headersMap[header.line] = HashMap<String, String>()
                header.list.forEach { headerSub ->
                    headersMap[header.line]?.put(headerSub.key, headerSub.value)
                }
            }
            player?.setHeaders(headersMap)
        }

        // Player events feed reporting and ads. A full event reports a page view with its
        // position, a switch shows an interstitial, and a line switch reports the episode at the
        // player's position in the new group.
        player?.setOnSwitchPlayListener(object : MGsyPlayer.OnSwitchPlayListener {
            override fun onFull(position: Int) {
                EventReporter.getInstance().reportPageView(position)
            }
            
            override fun onSwitch() {
                adManager?.showEnterInterstitial()
            }
            
            override fun onSwitchLine(group: String) {
                EventReporter.getInstance().reportWatch(
                    detail.getTitle(),
                    group,
                    groups!![group]!![player!!.position].title
                )
            }
        })

        // Each resume click asks for a new native ad, so the pause view is refreshed for the next
        // pause.
        player?.setCallback(object : MSimpleGSYSampleCallBack() {
            override fun onClickResume(url: String?, vararg objects: Any?) {
                super.onClickResume(url, *objects)
                adManager?.prepareNativeAd(MAPP.context, nativeAdCallback)
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
                super.onClickResumeFullscreen(url, *objects)
                adManager?.prepareNativeAd(MAPP.context, nativeAdCallback)
            }
        })

        // Automatic rotation is turned off; the player still gets the utils object for its own
        // fullscreen handling.
        orientationUtils = OrientationUtils(this, player)
        orientationUtils?.isEnable = false
        player?.setOrientationUtils(orientationUtils)
        
        videoUrl?.let { url ->
            videoTitle?.let { title ->
                playVideo(url, title)
            }
        }
        
        // Set before playback state changes, so the caller started with requestCode() sees
        // RESULT_OK on any exit after setup.
        setResult(RESULT_OK)
        
        // Setup native ad callback
        nativeAdCallback = object : NativeAdCallback {
            override fun onNativeAdLoaded(adView: View?) {
                player?.setPauseView(adView)
            }

            override fun onNativeAdFailed() {
            }
        }
        adManager?.prepareNativeAd(MAPP.context, nativeAdCallback)
    }

    @SuppressLint("AutoDispose")
    private fun loadDetailPlaylist(id: Int) {
        ApiClient.getInstance()?.createService(MovieApi::class.java)?.getOnlineMvById(id.toString(), 1)?.compose(retryTransformer<HttpResult<List<DetailDto>>>())?.subscribe(object :
            MResourceSubscriber<List<DetailDto>>() {
            override fun onSuccess(t: List<DetailDto>) {
                val episodeLists = VideoPlaylistParser.parseVideos(t[0].vod_play_url)
                val lineNames = t[0].vod_player.split("[$][$][$]".toRegex())
                if (episodeLists.size() != 0 && !lineNames.isEmpty()) {
                    val videoMap = HashMap<String, ArrayList<VideoVo>>()
                    for (i in lineNames.indices) {
                        if (i < episodeLists.size()) {
                            videoMap[lineNames[i]] = episodeLists[i]
                        }
                    }
                    
                    val dto = VideoGroupDto().apply {
                        names = ArrayList<LinesDto>().apply {
                            for (lineName in lineNames) {
                                add(LinesDto().also { it.name = lineName })
                            }
                        }
                        groups = videoMap
                    }
                    
                    // Index 0 always has a list here because of the size check above. Each
                    // episode's playUrl becomes the row's video id, and the movie poster is used
                    // for every row.
                    val list = videoMap[dto.names!![0].name]!!.map { video ->
                        YoutubeDto().apply {
                            picUrl = t[0].vod_pic
                            title = video.title
                            vedioId = video.playUrl
                            vodId = id.toString()
                        }
                    }
                    
                    adapter?.setNewInstance(list as? MutableList<YoutubeDto>?)
                    // The "videoposition" extra picks the starting row, so an index beyond the
                    // first line's episode count throws.
                    youtubeDto = adapter!!.data[intent.getIntExtra("videoposition", 0)]
                    
                    findViewById<MarqueeTextView>(R.id.center_tv).text = youtubeDto?.title
                    YoutubeSearch.fetchWatchPage(
                        "/watch?v=${youtubeDto!!.vedioId}",
                        object : YoutubeSearch.VideoListCallback {
                            override fun onVideoList(items: MutableList<YoutubeDto>, nextPageRef: String?) {
                                // Not used
                            }
                        },
                        object : YoutubeSearch.OwnerInfoCallback {
                            override fun onOwnerInfo(ownerInfo: YoutubeOwnerInfoDto) {
                                showOwnerInfo(ownerInfo)
                            }
                        }
                    )
                    // Started only now, because initYoutubePlayer reads youtubeDto's video id.
                    initYoutubePlayer()
                }
            }
        })
    }

    /**
     * Sets isYoutubeMode before anything else so the lifecycle methods skip the GSY player. A row
     * click swaps youtubeDto, loads that video from 0, refreshes the owner info and shows an
     * interstitial.
     */
    private fun initYoutubeList() {
        isYoutubeMode = true
        findViewById<View>(R.id.view_ytb).visibility = View.VISIBLE
        
        adapter = BaseMvvmVariableAdapter<YoutubeDto, YoutubeImageBaseBinding>(9, R.layout.item_youtube_recommend).also { adapterRef ->
            findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
            adapterRef.setOnItemClickListener { _, _, position ->
                youtubeDto = this.adapter!!.data[position]
                findViewById<MarqueeTextView>(R.id.center_tv).text = youtubeDto?.title
                
                // If the YouTube player has not initialized yet, only the title changes and no
                // video is loaded.
                youTubePlayer?.loadVideo(youtubeDto!!.vedioId, 0)
                
                YoutubeSearch.fetchWatchPage(
                    "/watch?v=${youtubeDto!!.vedioId}",
                    object : YoutubeSearch.VideoListCallback {
                        override fun onVideoList(items: MutableList<YoutubeDto>, nextPageRef: String?) {
                            // Not used for owner fetch
                        }
                    },
                    object : YoutubeSearch.OwnerInfoCallback {
                        override fun onOwnerInfo(ownerInfo: YoutubeOwnerInfoDto) {
                            showOwnerInfo(ownerInfo)
                        }
                    }
                )
                
                adManager?.showEnterInterstitial()
            }
        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    /**
     * The fetched items arrive with the launched video inserted at index 0, so the current video
     * heads the list; the adapter update is posted to the UI thread because the callback may
     * arrive elsewhere.
     */
    private fun loadPlaylist(playlistId: String) {
        YoutubeSearch.fetchWatchPage(playlistId, object : YoutubeSearch.VideoListCallback {
            override fun onVideoList(items: MutableList<YoutubeDto>, nextPageRef: String?) {
                runOnUiThread {
                    @Suppress("UNCHECKED_CAST")
                    (items as MutableList<YoutubeDto?>).add(0, youtubeDto)
                    adapter?.setNewInstance(items)
                }
            }
        }, object : YoutubeSearch.OwnerInfoCallback {
            override fun onOwnerInfo(ownerInfo: YoutubeOwnerInfoDto) {
                showOwnerInfo(ownerInfo)
            }
        })
    }

    private fun initYoutubePlayer() {
        findViewById<YouTubePlayerView>(R.id.youtubeplayer).initialize(youtubeDto?.vedioId, object : YouTubePlayer.OnInitializedListener {
            override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {
            }

            override fun onInitializationSuccess(provider: YouTubePlayer.Provider, initializedPlayer: YouTubePlayer, wasRestored: Boolean) {
                // Kept so that list clicks and onPause can reach the player.
                youTubePlayer = initializedPlayer
                initializedPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                initializedPlayer.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
                    override fun onBuffering(isBuffering: Boolean) {
                    }
                    override fun onPaused() {
                       
                    }
                    override fun onStopped() {
                       
                    }
                    // Seeks once to the offset saved by onPause, and only when it is positive.
                    // Later resumes leave the position alone because shouldSeekOnPlay is cleared.
                    override fun onPlaying() {
                        if (youtubeDto?.currentTimeMillis!! > 0 && shouldSeekOnPlay) {
                            initializedPlayer.seekToMillis(youtubeDto!!.currentTimeMillis)
                            // Only the first play seeks; a resume continues where it is.
                            shouldSeekOnPlay = false
                        }
                    }

                    override fun onSeekTo(millis: Int) {
                    }
                })
                // Each fullscreen change flips the requested orientation through
                // updateOrientation.
                initializedPlayer.setOnFullscreenListener { isFullscreen ->
                    this@PlayVideoActivity.isFullscreen = isFullscreen
                    updateOrientation()
                }
                adManager?.showEnterInterstitial()
                // Loads from 0; the saved offset is applied later by onPlaying.
                initializedPlayer.loadVideo(youtubeDto?.vedioId, 0)
            }
        })
    }

    /**
     * Ad and player teardown runs only in GSY mode. The callbacks are cleared after release, and
     * GSYVideoManager and MoPub are released last.
     */
    override fun onDestroy() {
        if (!isYoutubeMode) {
            adManager?.destroyTopNativeAd()
            adManager = null
            nativeAdCallback = null
            player!!.release()
            player!!.setVideoAllCallBack(null)
            GSYVideoManager.releaseAllVideos()
            MoPub.onDestroy(this)
        }
        super.onDestroy()
    }
}
