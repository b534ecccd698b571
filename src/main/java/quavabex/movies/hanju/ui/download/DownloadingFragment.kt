/*
 * Shows the download tasks that are not yet finished, read from the downloader's database, and
 * keeps each row in step with the download manager through one global listener. initView builds
 * the adapter and list, loads the tasks, wires the edit bar (edit, done, select all, delete) and
 * registers both the listener and the event bus. Listener callbacks are posted to the main thread
 * and swap in the new item by url; a finished task is removed instead. Visibility hints register
 * or drop the listener and reload from the database, and onDestroy undoes every registration.
 * Selection lives in each item's isSelect flag, and allSelected mirrors the select-all button.
 */
package quavabex.movies.hanju.ui.download

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.database.VideoDownloadDatabaseHelper
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.utils.ContextUtils
import com.zalterel.widget.EmptyView

import app.event.CheckChangedEvent
import app.ui.download.DownloadingListAdapter

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadingFragment : BaseMvcFragment() {
    private var adapter: DownloadingListAdapter? = null
    private var downloadListener: DownloadListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Tracks whether tvSelect shows its clear-all text. It is reset when one row is unchecked or
     * after a delete, but it is not set when every row is checked one by one.
     */
    private var allSelected = false
    /**
     * Built once, from the application context, on the first load and reused by every later
     * reload.
     */
    private var dbHelper: VideoDownloadDatabaseHelper? = null
    // The first visibility hint is ignored.
    private var skipFirstHint = true

    override fun getLayoutId(): Int = 2131492927

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        EventBus.getDefault().register(this)

        adapter = DownloadingListAdapter().apply {
            setEmptyView(EmptyView(requireContext()).apply {
                setPic(2131231023)
                setTxt(getString(R.string.empty_tip))
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DownloadingFragment.adapter
        }

        // Must run before the check below, since that check reads the data this call puts into the
        // adapter.
        loadDownloadInfos()

        // The edit bar is shown only when at least one unfinished task is listed.
        if (adapter?.data.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvEdit)?.setOnClickListener {
            adapter?.setSelectMode(true)
            requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvDone)?.setOnClickListener {
            adapter?.setSelectMode(false)
            requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.GONE
        }

        // Toggles between checking and clearing every row. The flag and the label change together,
        // then the delete label is recounted.
        requireView().findViewById<TextView>(R.id.tvSelect)?.setOnClickListener {
            if (allSelected) {
                adapter?.selectAll(false)
                allSelected = false
                requireView().findViewById<TextView>(R.id.tvSelect).text = "全选"
            } else {
                adapter?.selectAll(true)
                allSelected = true
                requireView().findViewById<TextView>(R.id.tvSelect).text = "取消全选"
            }
            updateDeleteLabel()
        }

        requireView().findViewById<TextView>(R.id.tvDelete)?.setOnClickListener {
            // Only checked rows are deleted; with none checked, a toast is shown and the list is
            // left as it is.
            val selected = querySelectedItems()
            if (selected.isEmpty()) {
                Toast.makeText(context, "未选择任何数据", Toast.LENGTH_SHORT).show()
            } else {
                deleteTasks(selected)
            }
        }

        // The listener is made once per fragment instance and kept, so setUserVisibleHint can
        // register this same object again.
        if (downloadListener == null) {
            downloadListener = object : DownloadListener() {
                override fun onDownloadDefault(item: VideoTaskItem?) {
                    super.onDownloadDefault(item)
                    updateTaskItem(item)
                }
                override fun onDownloadError(item: VideoTaskItem?) {
                    super.onDownloadError(item)
                    // A failed download shows its state; the row's button resumes it.
                    updateTaskItem(item)
                }
                override fun onDownloadPause(item: VideoTaskItem?) {
                    super.onDownloadPause(item)
                    updateTaskItem(item)
                }
                override fun onDownloadPending(item: VideoTaskItem?) {
                    super.onDownloadPending(item)
                    updateTaskItem(item)
                }
                override fun onDownloadPrepare(item: VideoTaskItem?) {
                    super.onDownloadPrepare(item)
                    updateTaskItem(item)
                }
                override fun onDownloadProgress(item: VideoTaskItem?) {
                    super.onDownloadProgress(item)
                    updateTaskItem(item)
                }
                override fun onDownloadSpeed(item: VideoTaskItem?) {
                    super.onDownloadSpeed(item)
                    updateTaskItem(item)
                }
                override fun onDownloadStart(item: VideoTaskItem?) {
                    super.onDownloadStart(item)
                    updateTaskItem(item)
                }
                // Unlike the other callbacks, success removes the row rather than updating it, and
                // the removal is posted to run 200 ms later on the main thread.
                override fun onDownloadSuccess(item: VideoTaskItem?) {
                    super.onDownloadSuccess(item)
                    mainHandler.postDelayed({
                        adapter?.remove(item!!)
                    }, 200)
                }
            }
        }

        // This makes the fragment's listener the manager's global one; setUserVisibleHint and
        // onDestroy later replace it with null.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadListener)

        // Clicks do nothing outside select mode.
        adapter?.setOnItemClickListener { quickAdapter, _, position ->
            if (adapter?.isSelectMode == true) {
                val current = adapter?.data?.get(position)
                // Flips the row's flag. If select all was on and this row is now unchecked, select
                // all turns off; checking the last unchecked row does not turn it back on.
                current?.isSelect = !(current?.isSelect!!)
                if (allSelected) {
                    val sel = adapter?.data?.get(position)?.isSelect!!
                    if (!sel) {
                        allSelected = false
                        requireView().findViewById<TextView>(R.id.tvSelect).text = "全选"
                    }
                }
                quickAdapter.notifyItemChanged(position)
                updateDeleteLabel()
            }
        }
    }

    /**
     * Recounts checked rows on each call. For example, with 3 checked rows the delete label
     * carries the count 3 in parentheses, and with 0 it falls back to the plain label.
     */
    private fun updateDeleteLabel() {
        val count = countSelectedItems()
        if (count > 0) {
            view?.findViewById<TextView>(R.id.tvDelete)?.text = "删除所选(${count})"
        } else {
            view?.findViewById<TextView>(R.id.tvDelete)?.text = "删除"
        }
    }

    /**
     * After deleting, select mode always ends and the edit button returns. When no rows remain,
     * the whole edit bar is hidden.
     */
    private fun deleteTasks(tasks: List<VideoTaskItem>) {
        // Each task is deleted in the manager by its url, with the true flag passed along, and its
        // row is then removed from the adapter by url.
        for (task in tasks) {
            task?.let {
                VideoDownloadManager.getInstance().deleteVideoTask(it.url, true)
                removeTaskItem(it)
            }
        }
        adapter?.setSelectMode(false)
        // The bar leaves select mode also when it is hidden, so it comes back right once rows
        // appear again.
        allSelected = false
        requireView().findViewById<TextView>(R.id.tvSelect).text = "全选"
        requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.VISIBLE
        updateDeleteLabel()
        if (adapter?.data.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.GONE
        }
    }

    /**
     * Reads every download info from the database on each call; a null result leaves the list as
     * it was.
     */
    private fun loadDownloadInfos() {
        if (dbHelper == null) {
            dbHelper = VideoDownloadDatabaseHelper(ContextUtils.getApplicationContext())
        }
        val list = dbHelper?.downloadInfos
        if (list != null) showTaskList(list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is cleared here, so posted updates that run later find no adapter and do
        // nothing; the manager lets go of this fragment's listener.
        adapter = null
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckChangedEvent) {
        updateDeleteLabel()
    }

    private fun querySelectedItems(): List<VideoTaskItem> {
        val out = ArrayList<VideoTaskItem>()
        for (item in adapter?.items!!) {
            if (item != null && item.isSelect) out.add(item)
        }
        return out
    }

    /**
     * Uses the same rule as querySelectedItems, a non-null item with isSelect set, but only
     * counts.
     */
    private fun countSelectedItems(): Int {
        var count = 0
        adapter?.items?.forEach {
            if (it != null && it.isSelect) count++
        }
        return count
    }

    private fun updateTaskItem(item: VideoTaskItem?) {
        // The change runs in a runnable posted to the main looper. When it runs, a null item or a
        // cleared adapter ends it at once.
        mainHandler.post(Runnable {
            if (item == null) return@Runnable
            val data = adapter?.data
            if (data == null) return@Runnable
            try {
                var i = 0
                // Every row with a matching url is replaced, not only the first. For example, if
                // rows 0 and 2 share a url, both take the new item and both are notified. An
                // exception stops the loop; it is printed and the remaining rows are skipped.
                for (old in data) {
                    if (old!!.url == item.url) {
                        data[i] = item
                        // Payload 1 refreshes the row without a full rebind.
                        adapter?.notifyItemChanged(i, 1)
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * After the first hint, becoming visible registers the listener again, reloads from the
     * database and shows or hides the edit bar. Becoming hidden drops the global listener, so rows
     * stop updating while the fragment is off screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (skipFirstHint) {
            skipFirstHint = false
            return
        }
        if (isVisibleToUser) {
            if (downloadListener != null) {
                VideoDownloadManager.getInstance().setGlobalDownloadListener(downloadListener)
            }
            loadDownloadInfos()
            if (adapter?.data.isNullOrEmpty()) {
                view?.findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.GONE
            } else {
                view?.findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.VISIBLE
            }
        } else {
            VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
        }
    }

    private fun removeTaskItem(item: VideoTaskItem) {
        val list = adapter?.items as MutableList<VideoTaskItem>
        val iterator = list.iterator()
        // Stops at the first row with the same url and hands the shortened list back to the
        // adapter through setNewInstance. When no url matches, the adapter is left untouched.
        while (iterator.hasNext()) {
            val old = iterator.next()
            if (old!!.url == item.url) {
                iterator.remove()
                adapter?.setNewInstance(list)
                break
            }
        }
    }

    /**
     * Splits the database list: the manager gets every task through updateMap, while the adapter
     * gets only those not in success state. For example, 5 tasks with 2 finished give 3 rows.
     */
    private fun showTaskList(tasks: List<VideoTaskItem>) {
        val downloading = ArrayList<VideoTaskItem>()
        for (info in tasks) {
            if (!info.isSuccessState()) downloading.add(info)
        }
        VideoDownloadManager.getInstance().updateMap(tasks)
        adapter?.setNewInstance(downloading)
    }
}
