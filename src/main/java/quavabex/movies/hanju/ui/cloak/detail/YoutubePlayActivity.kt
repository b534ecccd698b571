/*
 * Plays a YouTube video and lists other videos under the player. onCreate reads a YoutubeDto
 * and/or a MovieDto from the intent. A YoutubeDto starts the player at once and fills the list
 * from its watch page through loadPlaylist. A MovieDto goes through loadDetailList, which builds
 * the list from the first line of episodes and then starts the player. The field youtubeDto is the
 * shared state: initPlayer loads it, list taps replace it, and onPause saves it with the player's
 * position. Each watch-page fetch hands channel data to bindChannelInfo, and each list fill is
 * followed by a native-ad footer request.
 */
package quavabex.movies.hanju.ui.cloak.detail

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.MovieApi
import app.databinding.YoutubeImageBaseBinding
import app.movies.image.VideoPlaylistParser
import app.movies.image.YoutubeSearch
import ads.NativeAdCallback
import ads.AdManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.zalterel.widget.MarqueeTextView
import com.movie.mopublib.XdMopubBanner
import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.shuyu.gsyvideoplayer.xdkj.VideoVo
import app.network.ImageLoader
import app.network2.ApiClient
import app.network.RxTransformers.retryTransformer
import quavabex.movies.hanju.R
import quavabex.movies.hanju.db.AppDatabase
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.dto.YoutubeOwnerInfoDto
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter
import quavabex.movies.hanju.ui.base.MResourceSubscriber

/**
 * Extends YouTubeBaseActivity, the host activity type that a YouTubePlayerView from the YouTube
 * Android Player API needs for initialize.
 */
class YoutubePlayActivity : YouTubeBaseActivity() {
    /**
     * The video the player loads and onPause saves. It stays null until the intent extra or a
     * finished loadDetailList supplies one.
     */
    var youtubeDto: YoutubeDto? = null
    private var movieDto: MovieDto? = null
    /**
     * Created in onCreate before either load method runs, so the later non-null assertions in the
     * callbacks depend on that order.
     */
    var adapter: BaseMvvmVariableAdapter<YoutubeDto, YoutubeImageBaseBinding>? = null
    /**
     * Set only in onInitializationSuccess; before then a list tap changes youtubeDto but starts no
     * video.
     */
    var player: YouTubePlayer? = null
    /**
     * Mirrors the player's fullscreen callback and drives updateOrientation and onBackPressed.
     */
    private var fullscreen = false
    /**
     * Stays true until the first seek, so a saved position is applied once per activity, on the
     * first onPlaying whose current video has a saved time above zero.
     */
    private var shouldSeekOnPlay = true

    @SuppressLint("AutoDispose")
    fun loadDetailList(vodId: Int) {
        // Returns quietly when no client or service can be made, so the list stays empty.
        val service = ApiClient.getInstance()?.createService(MovieApi::class.java) ?: return
        val observable = service.getOnlineMvById(vodId.toString(), 1)
        if (observable != null) {
            observable.compose(retryTransformer())?.subscribe(object : MResourceSubscriber<List<DetailDto>>() {
                override fun onSuccess(detailDtoList: List<DetailDto>) {
                    val videoDataMap = VideoPlaylistParser.parseVideos(
                        detailDtoList[0].vod_play_url
                    )
                    val playerString = detailDtoList[0].vod_player
                    val playerArray: List<String> = playerString.split("\\$\\$\\$".toRegex())
                    // An empty parse returns before the adapter or player is touched.
                    if (videoDataMap.size() == 0) return
                    if (playerArray.isEmpty()) return
                    val map = HashMap<String, ArrayList<VideoVo>>()
                    for (i in playerArray.indices) {
                        // Names beyond the group count get no map entry. For example, "a$$$b$$$c"
                        // with two groups maps a to group 0 and b to group 1, and c is dropped. A
                        // repeated name keeps the later group.
                        if (i >= videoDataMap.size()) continue
                        map[playerArray[i]] = videoDataMap.get(i)
                    }
                    val videoGroupDto = VideoGroupDto()
                    val nameList = ArrayList<LinesDto>()
                    for (string in playerArray) {
                        val linesDto = LinesDto()
                        linesDto.name = string
                        nameList.add(linesDto)
                    }
                    videoGroupDto.names = nameList
                    videoGroupDto.groups = map
                    // Only the first line's videos are listed. Because at least one group exists,
                    // index 0 always has an entry.
                    val videoVoList = map[nameList[0].name]
                    val list = ArrayList<YoutubeDto>()
                    for (videoVo in videoVoList!!) {
                        // Each episode becomes a YoutubeDto whose playUrl serves as the video id
                        // the player loads, with the detail's poster shared by all rows.
                        val youtubeDto = YoutubeDto()
                        youtubeDto.picUrl = detailDtoList[0].vod_pic
                        youtubeDto.title = videoVo.title
                        youtubeDto.vedioId = videoVo.playUrl
                        youtubeDto.vodId = vodId.toString()
                        list.add(youtubeDto)
                    }
                    if (adapter != null) {
                        adapter!!.setNewInstance(list)
                    }
                    // The first episode becomes the current video. Its watch page is fetched only
                    // for channel info, and the no-op callback drops the related list.
                    val youtubeDto = adapter!!.data[0]
                    this@YoutubePlayActivity.youtubeDto = youtubeDto
                    YoutubeSearch.fetchWatchPage(
                        "/watch?v=" + youtubeDto.vedioId,
                        EmptyVideoListCallback,
                        object : YoutubeSearch.OwnerInfoCallback {
                            override fun onOwnerInfo(ownerInfoDto: YoutubeOwnerInfoDto) {
                                bindChannelInfo(ownerInfoDto)
                            }
                        })
                    // Runs after youtubeDto is set so the player opens the first episode.
                    initPlayer()
                    AdManager.getInstance().loadTopNativeAd(this@YoutubePlayActivity,
                        AdManager.getInstance().getAdConfig().getNativeUnitId(),
                        object : NativeAdCallback {
                            // The ad callback is moved to the UI thread before it touches the
                            // adapter, and a null view adds nothing.
                            override fun onNativeAdLoaded(mView: View?) {
                                runOnUiThread(object : Runnable {
                                    override fun run() {
                                        if (mView != null) {
                                            adapter?.addFooterView(mView)
                                        }
                                    }
                                })
                            }

                            override fun onNativeAdFailed() {}
                        })
                }
            })
        }
    }


    /**
     * Landscape while fullscreen, portrait otherwise; called from the fullscreen listener and from
     * onBackPressed.
     */
    fun updateOrientation() {
        requestedOrientation =
            if (fullscreen) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * While fullscreen, back only clears the flag and forces portrait. A second press runs the
     * default behaviour.
     */
    override fun onBackPressed() {
        if (fullscreen) {
            fullscreen = false
            updateOrientation()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on the UI thread. A channel counts as a user channel when "user" appears anywhere in
     * its id, and its name is the last "/" segment; for example, "/user/abc" gives true and "abc".
     * Any exception is printed, and views already set keep their new values.
     */
    fun bindChannelInfo(ownerInfo: YoutubeOwnerInfoDto) {
        runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    val userChannel = ownerInfo.id.contains("user")
                    val idParts = ownerInfo.id.split("/")
                    val channelName = idParts[idParts.size - 1]
                    var tv: TextView = findViewById<TextView>(R.id.tv_channel)
                    tv.setText(ownerInfo.title)
                    var iv: ImageView = findViewById<ImageView>(R.id.iv_header)
                    ImageLoader.loadCenterCropNullSafe(iv, ownerInfo.picUrl)
                    findViewById<RelativeLayout>(R.id.rl_channel)
                        .setOnClickListener(ChannelClickListener(userChannel, channelName))
                    // The subscriber line is hidden when its text is null or empty.
                    findViewById<TextView>(R.id.tv_channel_subscriber)
                        .setVisibility(if (TextUtils.isEmpty(ownerInfo.subscriberTxt)) View.GONE else View.VISIBLE)
                    findViewById<TextView>(R.id.tv_channel_subscriber)
                        .setText(ownerInfo.subscriberTxt)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches the watch page for the given id (onCreate passes playlistId) and replaces the list
     * with the returned videos. backUrl is not used.
     */
    fun loadPlaylist(videoId: String?) {
        YoutubeSearch.fetchWatchPage(videoId, object : YoutubeSearch.VideoListCallback {
            override fun onVideoList(youtubeDtos: MutableList<YoutubeDto>, backUrl: String?) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        // the playing video goes first, even while it is still null
                        (youtubeDtos as MutableList<YoutubeDto?>).add(0, youtubeDto)
                        if (adapter != null) {
                            adapter!!.setNewInstance(youtubeDtos)
                        }
                        AdManager.getInstance().loadTopNativeAd(this@YoutubePlayActivity,
                            AdManager.getInstance().getAdConfig().getNativeUnitId(),
                            object : NativeAdCallback {
                                override fun onNativeAdLoaded(mView: View?) {
                                    runOnUiThread(object : Runnable {
                                        override fun run() {
                                            if (mView != null) {
                                                adapter?.addFooterView(mView)
                                            }
                                        }
                                    })
                                }

                                override fun onNativeAdFailed() {}
                            })
                    }
                })
            }
        }, object : YoutubeSearch.OwnerInfoCallback {
            override fun onOwnerInfo(ownerInfoDto: YoutubeOwnerInfoDto) {
                bindChannelInfo(ownerInfoDto)
            }
        })
    }

    /**
     * The adapter and RecyclerView are set up before any load starts, so the callbacks find the
     * adapter. With both extras, both loads run, and loadDetailList later replaces the list and
     * the current video.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtubeplay)
        findViewById<LinearLayout>(R.id.backup)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
        var title: String? = ""
        if (intent.hasExtra("youtubedto")) {
            youtubeDto = intent.getSerializableExtra("youtubedto") as YoutubeDto
            title = youtubeDto!!.title
            youtubeDto?.isFromSearch = 1
        }
        // The MovieDto's title, when present, overrides the YoutubeDto's title in the header.
        var movieDtoTitle: String? = title
        if (intent.hasExtra("detailitem")) {
            movieDto = intent.getSerializableExtra("detailitem") as MovieDto
            movieDtoTitle = movieDto!!.getTitle()
        }
        val centerTv = findViewById<MarqueeTextView>(R.id.video_title)
        centerTv.setText(movieDtoTitle)
        adapter = BaseMvvmVariableAdapter<YoutubeDto, YoutubeImageBaseBinding>(
            9,
            R.layout.item_youtube_recommend
        )
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        if (adapter != null) {
            adapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A tap makes the tapped row current and reloads the player from zero. The
                    // saved-position seek is not repeated if it has already happened. The
                    // watch-page fetch only refreshes the channel block.
                    youtubeDto = this@YoutubePlayActivity.adapter!!.data[position]
                    if (player != null) {
                        player!!.loadVideo(youtubeDto!!.vedioId, 0)
                    }
                    YoutubeSearch.fetchWatchPage(
                        "/watch?v=" + youtubeDto!!.vedioId,
                        EmptyItemClickCallback,
                        object : YoutubeSearch.OwnerInfoCallback {
                            override fun onOwnerInfo(ownerInfoDto: YoutubeOwnerInfoDto) {
                                bindChannelInfo(ownerInfoDto)
                            }
                        })
                }
            })
        }
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The YoutubeDto path starts the player now, while the MovieDto path starts it inside
        // loadDetailList once data arrives.
        if (youtubeDto != null) {
            loadPlaylist(youtubeDto!!.playlistId)
            initPlayer()
        }
        if (movieDto != null) {
            loadDetailList(movieDto!!.vod_id)
        }
        // Gives the banner its unit id from the ad config, then requests the entry interstitial.
        findViewById<XdMopubBanner>(R.id.mopubview)
            .setAdID(AdManager.getInstance().getAdConfig().getBannerUnitId())
        AdManager.getInstance().loadEnterInterstitial(this, true)
    }

    /**
     * Releases the banner, if one is found, and the entry interstitial created in onCreate.
     */
    public override fun onDestroy() {
        super.onDestroy()
        var mopBanner = findViewById<XdMopubBanner>(R.id.mopubview)
        if (mopBanner != null) {
            mopBanner.destroy()
        }
        AdManager.getInstance().destroyEnterInterstitial()
    }

    /**
     * Each pause stamps the current video with the time, duration and position and inserts it into
     * history. Without a player, the stored duration and position are kept. Errors are printed and
     * do not stop the pause.
     */
    public override fun onPause() {
        super.onPause()
        try {
            if (youtubeDto != null) {
                youtubeDto!!.lastUpdateTime = System.currentTimeMillis()
                youtubeDto!!.durationMillis = player?.durationMillis ?: youtubeDto!!.durationMillis
                youtubeDto!!.currentTimeMillis = player?.currentTimeMillis ?: youtubeDto!!.currentTimeMillis
                AppDatabase.getInstance().youtubeHistoryDao().insert(youtubeDto!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Can run from onCreate or from loadDetailList. On success, the player is stored, the current
     * youtubeDto is loaded from zero, and playback and fullscreen listeners are attached.
     */
    fun initPlayer() {
        findViewById<YouTubePlayerView>(R.id.youtubeplayer)
            .initialize(youtubeDto?.vedioId, object : YouTubePlayer.OnInitializedListener {
                override fun onInitializationFailure(
                    provider: YouTubePlayer.Provider,
                    youTubeInitializationResult: YouTubeInitializationResult
                ) {
                }

                override fun onInitializationSuccess(
                    provider: YouTubePlayer.Provider,
                    youTubePlayer: YouTubePlayer,
                    wasRestored: Boolean
                ) {
                    player = youTubePlayer
                    youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                    // Starts at zero; any saved position is applied later in onPlaying, once
                    // playback is under way.
                    youTubePlayer.loadVideo(youtubeDto?.vedioId, 0)
                    youTubePlayer.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
                        override fun onPlaying() {
                            //如果视频缓存时间大于 0
                            if (youtubeDto?.currentTimeMillis!! > 0) {
                                // Clearing the flag right after the seek keeps later resumes from
                                // jumping back to the saved point.
                                if (shouldSeekOnPlay) {
                                    youTubePlayer.seekToMillis(youtubeDto!!.currentTimeMillis)
                                    // Only the first play seeks; a resume continues where it is.
                                    shouldSeekOnPlay = false
                                }
                            }
                        }

                        override fun onPaused() {}
                        override fun onStopped() {}
                        override fun onBuffering(isBuffering: Boolean) {}
                        override fun onSeekTo(millis: Int) {}
                    })
                    // Keeps fullscreen in sync with the player and turns the screen to match.
                    youTubePlayer.setOnFullscreenListener(object : YouTubePlayer.OnFullscreenListener {
                        override fun onFullscreen(isFullscreen: Boolean) {
                            fullscreen = isFullscreen
                            updateOrientation()
                        }
                    })
                }
            })
    }

    /**
     * Captures the values parsed in bindChannelInfo and hands them to YoutubeSearch.openYoutube on
     * a tap.
     */
    private class ChannelClickListener(
        private val isUserChannel: Boolean,
        private val channelName: String
    ) : OnClickListener {
        override fun onClick(v: View) {
            YoutubeSearch.openYoutube(isUserChannel, channelName)
        }
    }

    /**
     * No-op list callbacks for watch-page fetches where only the owner info is used.
     */
    companion object {
        private val EmptyVideoListCallback: YoutubeSearch.VideoListCallback =
            object : YoutubeSearch.VideoListCallback {
                override fun onVideoList(
                    youtubeDtos: MutableList<YoutubeDto?>?,
                    backUrl: String?
                ) {
                }
            }
        private val EmptyItemClickCallback: YoutubeSearch.VideoListCallback =
            object : YoutubeSearch.VideoListCallback {
                override fun onVideoList(
                    youtubeDtos: MutableList<YoutubeDto?>?,
                    backUrl: String?
                ) {
                }
            }
    }
}
