/*
 * Shows the episodes of one line of a video so the user can download them, lets the user switch
 * lines through a popup, and starts a download when an episode is tapped. The start method packs
 * the name, line groups, line position and cover URL into intent extras, and initView reads them
 * back before wiring the popup, storage label and list. loadDownloadData reads each episode's
 * download status from the download database on a pool thread, then hands the group to the adapter
 * on the UI thread. A tap asks for storage permissions, builds a task with request headers for the
 * current line from stored preferences, starts it and marks the row. lineIndex is the shared state
 * that picks which line's group every step works on.
 */
package quavabex.movies.hanju.ui.detail.downlist

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.player.LinesPopup
import app.ui.vod.item.VodItemAdapter
import app.movies.image.StorageUtil
import app.network.AppPreferences
import app.network.EventReporter
import app.network.ThreadPoolManager
import app.rx.autodispose.autoDisposeObservable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.database.VideoDownloadDatabaseHelper
import com.jeffmony.downloader.model.VideoTaskItem
import com.shuyu.gsyvideoplayer.xdkj.VideoGroupDto
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.lang.reflect.Type
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.Header
import quavabex.movies.hanju.ui.base.activity.BaseMvcActivity
import quavabex.movies.hanju.ui.download.DownloadActivity

class DownloadListActivity : BaseMvcActivity() {

    var vodName = ""
    var videoGroup: VideoGroupDto? = null
    /**
     * lineIndex indexes videoGroup.names, and the name at that index is the key into
     * videoGroup.groups. The popup changes it, and the click handler and loadDownloadData read it.
     */
    var lineIndex = 0;
    var picUrl = ""

    private lateinit var linePop:LinesPopup
    var adapter : VodItemAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_download_list

    /**
     * 【1】这个界面接收: 视频名称，可选线路，片源，封面图片 参数
     * 【2】用封面图片和 "名称(集数标题)" 创建下载任务，
     * 【3】然后调用 VideoDownloadManager 进行下载，
     * 【4】每集的下载状态从下载数据库中读取，设置到集数列表中
     * 【5】点击 "我的下载"，跳转到 DownloadActivity
     */
    override fun initView() {
        // The !! throws if the "vodname" extra is missing, and the cast on the next line throws if
        // "videogroups" is missing, so this screen must be opened through start.
        vodName = intent.getStringExtra("vodname")!!
        videoGroup = intent.getSerializableExtra("videogroups") as VideoGroupDto
        lineIndex = intent.getIntExtra("videolinesposition", 0)
        picUrl = intent.getStringExtra("picurl").toString()

        //初始化弹窗
        linePop  = LinesPopup(this)
        // Picking a line stores its position and reloads the list, so the rows and statuses always
        // belong to the chosen line.
        linePop.showLines(videoGroup!!.names, lineIndex, object : LinesPopup.OnLineSelectedListener {
            override fun onSelected(item: String, position: Int) {
                lineIndex = position
                loadDownloadData()
            }
        })

        //显示存储空间大小
        val tvVol: TextView = findViewById(R.id.tv_volumn)
        tvVol.text = getString(R.string.volumn, StorageUtil.getAvailableSize(), StorageUtil.getTotalSize())

        findViewById<ImageView>(R.id.iv_close).setOnClickListener{finish()}
        findViewById<TextView>(R.id.tv_line).run{
            setOnClickListener { linePop.showPopup(window.decorView, Gravity.BOTTOM) }
        }

        val rv : RecyclerView = findViewById(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        adapter = VodItemAdapter()
        adapter?.setOnItemClickListener { _, _, position ->
            //这里开始下载
            val permissionRequest : Observable<Boolean> = RxPermissions(this@DownloadListActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionRequest
                .autoDisposeObservable(this@DownloadListActivity)
                .subscribe(Consumer<Boolean>{granted ->
                    if(granted){
                        val videoGroupDto = videoGroup
                        if (null != videoGroupDto) {
                            // The group is found by line name. The !! throws if that name has no
                            // group. position indexes the same list that loadDownloadData gave the
                            // adapter, so it matches the tapped row.
                            val group = videoGroupDto.groups[videoGroupDto.names[lineIndex].name]
                            val videoVo = group!![position]
                            //统计上报
                            EventReporter.getInstance().reportPlayback(
                                vodName,
                                videoGroupDto.names[lineIndex].name,
                                videoVo.title,
                                1)
                            //上传事件结束

                            val videoTask = VideoTaskItem(videoVo.playUrl, picUrl, "$vodName(${videoVo.title})", HashMap())
                            // If any step of header reading throws, the download still starts with
                            // whatever headers were added before the failure.
                            try {
                                //这里给这个视频任务 加上请求头
                                AppPreferences.init(AppPreferences.context!!)
                                // "referer" holds a JSON object that maps line names to referer
                                // values. If the current line has no entry, the map lookup yields
                                // null for the header.
                                var storedJson = AppPreferences.preferences.getString("referer", "") as String
                                if (!TextUtils.isEmpty(storedJson)) {
                                    val type: Type = object : TypeToken<Map<String, String>>() {}.type
                                    val map: Map<String, String> = Gson().fromJson(storedJson, type)
                                    videoTask.header["referer"] = map[videoGroupDto.names[lineIndex].name]
                                }

                                //自定义的请求头
                                AppPreferences.init(AppPreferences.context!!)
                                // "HEADER" holds a JSON list of Header entries. Every entry whose
                                // line equals the current line name adds all its key/value pairs.
                                // A later entry overwrites an earlier one with the same key.
                                storedJson = AppPreferences.preferences.getString("HEADER", "") as String
                                if (!TextUtils.isEmpty(storedJson)) {
                                    val gson = Gson()
                                    val type: Type = object : TypeToken<MutableList<Header>>() {}.type
                                    val list: List<Header> = gson.fromJson(storedJson, type)
                                    for (bean in list) {
                                        if (bean.line.equals(videoGroupDto.names[lineIndex].name)) {
                                            for (item in bean.list) {
                                                videoTask.header[item.key] = item.value
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                //请求头读取失败时不带请求头下载
                            }
                            VideoDownloadManager.getInstance().startDownload(videoTask, videoTask.header)
                            // Status 1 is set only in memory so the row updates at once. The next
                            // loadDownloadData replaces it with the status stored in the database.
                            adapter?.data!![position].downloadStatus = 1
                            adapter?.notifyItemChanged(position)
                        }
                    }
                })
        }
        rv.adapter = adapter

        //切换线路
        findViewById<TextView>(R.id.tv_line).run{
            setOnClickListener { linePop.showPopup(window.decorView, Gravity.BOTTOM) }
        }

        //我的下载
        findViewById<TextView>(R.id.tv_mydownload).run{
            setOnClickListener {
                startActivity(Intent(this@DownloadListActivity, DownloadActivity::class.java))
            }
        }

        loadDownloadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume refreshes the statuses after downloads have changed elsewhere, for
        // example after returning from DownloadActivity.
        loadDownloadData()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            vodName: String,
            videoGroupDto: VideoGroupDto,
            position: Int,
            picUrl : String
        ) {
            // These extra keys must match the ones read in initView. The VideoGroupDto travels as
            // a Serializable extra.
            val intent = Intent(context, DownloadListActivity::class.java)
                .putExtra("vodname", vodName)
                .putExtra("videogroups", videoGroupDto)
                .putExtra("videolinesposition", position)
                .putExtra("picurl", picUrl)
            context.startActivity(intent)
        }


    }

    /**
     * Shows the loading state and sets the line label at once. The database reads then run on the
     * pool, and the list is filled back on the UI thread.
     */
    private fun loadDownloadData(){
        showLoading()
        findViewById<TextView>(R.id.tv_line).run {
            // name2 is only the shown label. name is the key used for the groups map and the
            // stored headers.
            text = (videoGroup!!.names[lineIndex].name2)
        }

        ThreadPoolManager
            .instance
            .execute(this@DownloadListActivity::class.java.name, Runnable {
                val videoGroupDto = videoGroup
                if(null != videoGroupDto){
                    val groups = videoGroupDto.groups
                    val names = videoGroupDto.names
                    val group = groups[names[lineIndex].name]
                    if(null != group){
                        for (videoVo in group) {
                            // This writes the status into the shared VideoVo objects of
                            // videoGroup, so the click handler sees the same objects. A new
                            // database helper is created for each episode.
                            videoVo.downloadStatus = VideoDownloadDatabaseHelper(this@DownloadListActivity).getStatusByUrl(videoVo.playUrl)
                        }

                        runOnUiThread {
                            hideLoading()
                            // The group is looked up again with the lineIndex current at this
                            // moment. If the line changed while the pool thread ran, the newer
                            // line's list is shown.
                            val group = groups[names[lineIndex].name]
                            if(null != group){
                                adapter?.setList(group)
                            }
                        }
                    }
                }
            })
    }


}
