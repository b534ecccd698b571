/*
 * Shows one movie's detail screen. It reads the MovieDto handed over by start(), fills the poster,
 * title and intro, then asks the view model for episode groups, favourite and subscription state,
 * and stored playback progress. When the groups arrive, each line's label gains its latest episode
 * title, the first line's episodes fill the list, and the line popup, download button and native
 * ad are wired up. Episode taps and the play button pass names, groups, episode index, line and
 * resume position to PlayVideoActivity. reverseOrder is shared by the sort button, loadEpisodes
 * and the tap handler, so all three see the same order.
 */
package quavabex.movies.hanju.ui.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import ads.NativeAdCallback
import ads.AdManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.network.EventReporter
import app.network.ImageLoader
import app.network.ShareHelper
import com.mopub.common.MoPub
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.shuyu.gsyvideoplayer.xdkj.VideoVo
import app.databinding.BaseDetailBinding
import app.ui.player.LinesPopup
import app.ui.player.VideoAdapter
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.DetailDto
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.activity.BaseMvvmActivity
import quavabex.movies.hanju.ui.detail.downlist.DownloadListActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity
import java.util.ArrayList

class DetailActivity : BaseMvvmActivity<BaseDetailBinding, DetailViewModel>() {
    lateinit var movie: MovieDto
    /**
     * Index into the group's names of the line chosen in the popup. It starts at 0 to match the
     * default line and is passed to the download list and to episode taps.
     */
    private var currentLine = 0
    private var episodeAdapter: VideoAdapter? = null
    private var episodes: ArrayList<VideoVo>? = null
    private var groups: Map<String, ArrayList<VideoVo>>? = null

    /**
     * 换源列表
     */
    private lateinit var linePop: LinesPopup
    private var videoGroup: VideoGroupDto? = null
    /**
     * True while the list is shown in reverse of group order. The tap handler uses it to map a row
     * back to the group index.
     */
    private var reverseOrder = false
    override fun observeViewModel() {
        showLoading()
        linePop = LinesPopup(this)
        // The cast throws if the extra is absent. start() is the shown path that puts it there.
        movie = intent.getSerializableExtra("detailitem") as MovieDto
        // Disabled only when vod_utb equals 1. Its click handler is attached later, once groups
        // load.
        dataBinding.downloadButton.setEnabled(movie.vod_utb != 1)
        // The same report is sent with 3 in onDestroy.
        EventReporter.getInstance().reportTitleClick(movie.getTitle(),
            1)
        // Decided from the intent's playPosition. movieLiveData later sets the play text whenever
        // a stored record arrives.
        updatePlayButton()
        ImageLoader.loadBlurredNullSafe(dataBinding.blurImage, movie.getImgUrl())
        ImageLoader.loadWithPriorityNullSafe(dataBinding.poster, movie.getImgUrl())
        dataBinding.titleText.text=movie.vod_name
        dataBinding.recyclerList.layoutManager = LinearLayoutManager(this)
        episodeAdapter = VideoAdapter()
        dataBinding.recyclerList.adapter = episodeAdapter
        // Posted so the text view has been laid out and getWidth() returns its real width before
        // the text is fitted to two lines; an intro that already arrived is kept.
        dataBinding.expandText.post(Runnable {
            dataBinding.expandText.initWidth(
                dataBinding.expandText.getWidth())
            dataBinding.expandText.setMaxLines(2)
            dataBinding.expandText.setOriginalText(mViewModel.detailLiveData.value?.vod_content ?: movie.vod_remarks)
        })
        dataBinding.backButton.setOnClickListener(View.OnClickListener { v: View? -> finish() })
        dataBinding.favouriteButton.setOnClickListener(View.OnClickListener { v: View? ->
            mViewModel.toggleFavourite(movie.vod_id.toString())
        })
        dataBinding.subscribeButton.setOnClickListener(View.OnClickListener { v: View? ->
            mViewModel.toggleSubscription(movie.vod_id.toString())
        })
        // Reverses the adapter's data in place, then copies it so setNewInstance gets a new list
        // instance. For example, [e1,e2,e3] becomes [e3,e2,e1]. Flipping reverseOrder keeps
        // loadEpisodes and taps consistent.
        dataBinding.sortButton.setOnClickListener(View.OnClickListener { v: View? ->
            val list = episodeAdapter?.data
            list?.reverse()
            val temp = ArrayList<VideoVo>()
            temp.addAll(list!!)
            episodeAdapter?.setNewInstance(temp)
            reverseOrder = !reverseOrder
            dataBinding.sortButton.setImageResource(if (reverseOrder) R.drawable.ic_play_sort else R.drawable.ic_play_reverse)
        })
        dataBinding.shareButton.setOnClickListener(View.OnClickListener { v: View? ->
            ShareHelper.shareText(
                this)
        })
        // Does nothing until groups have loaded. It resumes with the stored line,
        // movie.currentLine, not the popup's currentLine.
        dataBinding.playButton.setOnClickListener(View.OnClickListener { v: View? ->
            val group = videoGroup
            if (group != null) {
                PlayVideoActivity.start(this,
                    group.names,
                    group.groups,
                    movie.curentPosition,
                    movie.currentLine,
                    movie.playPosition,
                    movie)
            }
        })
        dataBinding.lineButton.setOnClickListener(View.OnClickListener { v: View? ->
            linePop.showPopup(window.decorView, Gravity.BOTTOM)
        })
        // Replaces the intro when details arrive. The posted block above covers details that
        // arrived before layout.
        mViewModel.detailLiveData.observe(this, object : Observer<DetailDto> {
            override fun onChanged(dto: DetailDto) {
                dataBinding.expandText.setOriginalText(dto.vod_content)
            }
        })


        mViewModel.groupsLiveData.observe(this, object : Observer<VideoGroupDto?> {
            override fun onChanged(groupDto: VideoGroupDto?) {
                // Runs before the null check, so the loading state clears even when no groups come
                // back.
                hideLoading()
                if (groupDto == null) return
                var position = 0
                // Builds each label from the last episode of that name's list. For example, name A
                // with episodes titled 1 to 12 gets name2 "A(更新到12)". Every name must map to a
                // non-empty list, or the lookup or the index -1 throws.
                for (videoNameDto in groupDto.names) {
                    val lastIndex = groupDto.groups[groupDto.names[position].name]!!.size - 1
                    groupDto.names[position].name2 =
                        videoNameDto.name + "(更新到" + groupDto.groups[groupDto.names[position].name]!![lastIndex].title + ")"
                    position++
                }
                videoGroup = groupDto
                // Set here so downloading is possible only once groups exist. currentLine is read
                // at click time, so the latest popup choice is used.
                dataBinding.downloadButton.setOnClickListener(View.OnClickListener { v: View? ->
                    DownloadListActivity.start(this@DetailActivity, movie.getTitle(),
                        videoGroup!!, currentLine, movie.vod_pic)
                })
                val defaultName = groupDto.names!![0]
                episodes = (groupDto.groups!! as Map<*, *>)[defaultName] as ArrayList<VideoVo>?
                groups = groupDto.groups
                if (episodeAdapter != null) episodeAdapter!!.setOnItemClickListener(object :
                    OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                        var i = i
                        // Converts a row in the reversed list back to group order. With 10
                        // episodes, tapping row 0 gives i = 9.
                        if (reverseOrder) i = (episodeAdapter?.data?.size)!! - 1 - i
                        //播放从上次结束的位置
                        if (i == movie.curentPosition) {
                            // Resumes at the stored playPosition only when the tapped episode is
                            // the stored one. Any other episode starts from 0.
                            PlayVideoActivity.start(this@DetailActivity,
                                groupDto.names,
                                groupDto.groups,
                                movie.curentPosition,
                                currentLine,
                                movie.playPosition,
                                movie)
                        } else {
                            PlayVideoActivity.start(this@DetailActivity, groupDto.names, groupDto.groups, i,
                                currentLine,
                                0,
                                movie)
                        }
                    }
                })
                linePop.showLines(groupDto.names!!, 0, object : LinesPopup.OnLineSelectedListener {
                    override fun onSelected(item: String, line: Int) {
                        currentLine = line
                        loadEpisodes(item)
                        dataBinding.lineButton.text=groupDto.names!![line].name2
                    }
                })
                loadEpisodes(defaultName.name)
                dataBinding.lineButton.text=defaultName.name2
                // Requested after the groups load.
                AdManager.getInstance().loadTopNativeAd(this@DetailActivity,
                    AdManager.getInstance().getAdConfig().getNativeUnitId(), object :
                        NativeAdCallback{
                        override fun onNativeAdLoaded(adView: View?) {
                            // The callback's thread is not known here, so the view change is
                            // posted to the UI thread. Any earlier ad view is removed first.
                            this@DetailActivity.runOnUiThread(object : Runnable {
                                override fun run() {
                                    if (adView != null) {
                                        dataBinding.container.removeAllViews()
                                        dataBinding.container.addView(adView)
                                    }
                                }
                            })
                        }

                        override fun onNativeAdFailed() {
                            // Hides the ad area when loading fails.
                            dataBinding.container.setVisibility(View.GONE)
                        }
                    })

            }
        })

        mViewModel.favouriteFlag.observe(this, object : Observer<Boolean> {
            override fun onChanged(isFavourite: Boolean) {
                // Picks the top drawable from the flag, filled when the movie is a favourite.
                val collectDrawable =
                    if (isFavourite) ContextCompat.getDrawable(this@DetailActivity,
                        R.drawable.ic_play_collected) else ContextCompat.getDrawable(
                        this@DetailActivity,
                        R.drawable.ic_play_collect)
                dataBinding.favouriteButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    collectDrawable,
                    null,
                    null)
            }
        })
        mViewModel.subscribedFlag.observe(this, object : Observer<Boolean> {
            override fun onChanged(isSubscribed: Boolean) {
                // Picks the top drawable from the flag, as for the favourite button.
                val subscribeDrawable =
                    if (isSubscribed) ContextCompat.getDrawable(this@DetailActivity,
                        R.drawable.ic_play_subscribe) else ContextCompat.getDrawable(
                        this@DetailActivity,
                        R.drawable.ic_play_unsubscribe)
                dataBinding.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    subscribeDrawable,
                    null,
                    null)
            }
        })
        // Copies stored progress into movie so the play button and episode taps resume where
        // viewing stopped. The text becomes play because a record exists.
        mViewModel.movieLiveData.observe(this, object : Observer<MovieDto> {
            override fun onChanged(vo: MovieDto) {
                dataBinding.playButton.text= getString(R.string.play)
                movie.totalPlayPosition = vo.totalPlayPosition
                movie.lastUpdateTime = vo.lastUpdateTime
                movie.playPosition = vo.playPosition
                movie.currentLine = vo.currentLine
                movie.curentPosition = vo.curentPosition
            }
        })
        // The three requests use vod_id as a string. onResume's loadMovie takes it unconverted.
        mViewModel.loadVideoGroups(movie.vod_id.toString())
        mViewModel.checkFavourite(movie.vod_id.toString())
        mViewModel.checkSubscribed(movie.vod_id.toString())
        dataBinding.adBanner.setAdID(AdManager.getInstance().getAdConfig().getBannerUnitId())
        AdManager.getInstance().showQuitInterstitial()
        // Set here and again in onDestroy so the activity that started this one through
        // startActivityForResult receives RESULT_OK.
        setResult(Activity.RESULT_OK)
    }

    /**
     * Copies the named group's list, so reversing it never reorders the shared groups map.
     * getValue throws if the name is not a key. The order follows reverseOrder.
     */
    fun loadEpisodes(name: String) {
        episodes = ArrayList()
        episodes?.addAll(groups!!.getValue(name))
        if (reverseOrder) {
            episodes!!.reverse()
        }
        if (episodeAdapter != null) {
            episodeAdapter!!.setNewInstance(episodes)
        }
    }

    /**
     * A positive playPosition means some progress is stored, so the button offers play. Otherwise
     * it shows open_play.
     */
    fun updatePlayButton() {
        if (movie.playPosition > 0) {
            dataBinding.playButton.text= getString(R.string.play)
        } else {
            dataBinding.playButton.text= getString(R.string.open_play)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reloads the stored movie on every resume, including on return from the player, so the resume
     * fields come through movieLiveData.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.loadMovie(movie.vod_id)
    }

    override fun onDestroy() {
        // Reported with 3, where opening the screen reported 1.
        EventReporter.getInstance().reportTitleClick(movie.getTitle(),
            3)
        // Releases the banner and MoPub resources before the activity is destroyed.
        dataBinding.adBanner.destroy()

        MoPub.onDestroy(this)
        setResult(Activity.RESULT_OK)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail
    }

    companion object {
        /**
         * Request code used by start() for startActivityForResult.
         */
        val requestCode = 1001

        /**
         * context must be an Activity, or the cast throws. The movie travels as the "detailitem"
         * extra that observeViewModel reads back.
         */
        @JvmStatic
        fun start(context: Context, item: MovieDto) {
            (context as Activity).startActivityForResult(
                Intent(context, DetailActivity::class.java).putExtra("detailitem", item),
                requestCode)
        }
    }
}
