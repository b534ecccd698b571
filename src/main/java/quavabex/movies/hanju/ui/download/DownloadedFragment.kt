/*
 * Shows the finished downloads stored in the downloader's database and lets the user select and
 * delete them, or play one. initView builds the list and its empty view. loadDownloadInfos then
 * reads every stored task, and updateTasks keeps only the successful ones for the adapter. The
 * edit, done, select-all and delete buttons share the adapter's select mode and the allSelected
 * flag, and each selection change ends in updateDeleteButton. The fragment registers on the
 * default EventBus in initView and unregisters in onDestroy, so CheckChangedEvent refreshes the
 * delete label only within that span.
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
import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.utils.ContextUtils
import com.zalterel.widget.EmptyView

import app.event.CheckChangedEvent
import app.ui.download.DownloadedListAdapter

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadedFragment : BaseMvcFragment() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var adapter: DownloadedListAdapter? = null
    /**
     * Created on the first loadDownloadInfos call and reused on every later reload.
     */
    var dbHelper: VideoDownloadDatabaseHelper? = null
    /**
     * Set by the select-all button and cleared when an item is deselected by tap. Selecting every
     * item one by one does not set it.
     */
    private var allSelected = false
    /**
     * The first setUserVisibleHint call is skipped because initView has already loaded the list.
     * Every later call that reports visibility reloads it.
     */
    var ignoreVisibleHint = true
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        EventBus.getDefault().register(this)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(requireContext())
        adapter = DownloadedListAdapter()

        val emptyView = EmptyView(requireContext())
        // empty-state picture resource id
        emptyView.setPic(2131231023)
        emptyView.setTxt(getString(R.string.empty_tip))
        adapter?.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // This has to run before the edit bar's visibility is computed, because that check reads
        // the adapter's data.
        loadDownloadInfos()
        requireView().findViewById<RelativeLayout>(R.id.rlEdit)?.visibility =
            if (adapter?.data?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // Entering edit mode swaps the edit button for the bar holding done, select-all and
        // delete.
        requireView().findViewById<TextView>(R.id.tvEdit)?.setOnClickListener {
            getAdapter()?.setSelectMode(true)
            requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tvDone)?.setOnClickListener {
            getAdapter()?.setSelectMode(false)
            requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.GONE
        }
        // Each press flips between selecting and clearing every item, swaps the button label to
        // match, then recounts for the delete label.
        requireView().findViewById<TextView>(R.id.tvSelect)?.setOnClickListener {
            if (allSelected) {
                getAdapter()?.selectAll(false)
                allSelected = false
                requireView().findViewById<TextView>(R.id.tvSelect).text = "全选"
            } else {
                getAdapter()?.selectAll(true)
                allSelected = true
                requireView().findViewById<TextView>(R.id.tvSelect).text = "取消全选"
            }
            updateDeleteButton()
        }
        // With nothing selected, a toast is shown and nothing is deleted.
        requireView().findViewById<TextView>(R.id.tvDelete)?.setOnClickListener {
            val selectedItems = getSelectedItems()
            if (selectedItems.isEmpty()) {
                Toast.makeText(context, "未选择任何数据", Toast.LENGTH_SHORT).show()
            } else {
                deleteTasks(selectedItems)
            }
        }
        // In select mode a tap flips that item's isSelect. If select-all was active and the item
        // is now unselected, the flag and label drop back to the plain select-all state. Outside
        // select mode the tap opens the player for that item.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (getAdapter()?.isSelectMode() == true) {
                getAdapter()?.data?.get(position)
                    ?.isSelect = !getAdapter()!!.data[position].isSelect!!
                if (allSelected && getAdapter()!!.data[position].isSelect != true) {
                    allSelected = false
                    requireView().findViewById<TextView>(R.id.tvSelect).text = "全选"
                }
                adapter.notifyItemChanged(position)
                updateDeleteButton()
            } else {
                context?.let {
                    PlayVideoActivity.start(it,true,getAdapter()?.getItem(position)!!)
                }
            }
        }

    }

    /**
     * For example, 3 selected items give the delete label with "(3)" appended, while 0 restores
     * the plain label.
     */
    private fun updateDeleteButton() {
        val selectedCount = countSelected()
        val tvDelete = view?.findViewById<TextView>(R.id.tvDelete)
        if (selectedCount > 0) {
            tvDelete?.text = "删除所选($selectedCount)"
        } else {
            tvDelete?.text = "删除"
        }
    }

    /**
     * Each item is deleted from the download manager by URL and then removed from the adapter's
     * list. Afterwards select mode is turned off. If no rows remain, or the adapter is null, the
     * whole edit bar is hidden. Otherwise the bar collapses back to the edit button.
     */
    private fun deleteTasks(selectedItems: MutableList<VideoTaskItem>) {
        for (item in selectedItems) {
            item?.let {
                VideoDownloadManager.getInstance().deleteVideoTask(it.getUrl(), true)
                removeTask(it)
            }
        }
        adapter?.setSelectMode(false)
        if (adapter?.data?.isEmpty() != false) {
            requireView().findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = View.GONE
            updateDeleteButton()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llEdit)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvEdit)?.visibility = View.VISIBLE
            updateDeleteButton()
        }
    }
    /**
     * Counts items whose isSelect is exactly true. A null adapter counts as an empty list and
     * gives 0.
     */
    private fun countSelected(): Int {
        var count = 0
        for (item in adapter?.getItems() ?: listOf()) {
            if (item?.isSelect == true) {
                count++
            }
        }
        return count
    }

    /**
     * Reads every stored task whatever its state. A null result leaves the adapter's current data
     * in place.
     */
    private fun loadDownloadInfos() {
        if (dbHelper == null) {
            dbHelper = VideoDownloadDatabaseHelper(ContextUtils.getApplicationContext())
        }
        val downloadInfos = dbHelper?.downloadInfos
        if (downloadInfos != null) {
            updateTasks(downloadInfos)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the label can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckChangedEvent) {
       updateDeleteButton()
    }
    /**
     * The manager's map receives the full list, but the adapter gets only the successful tasks.
     * For example, 5 stored tasks with 2 finished give the manager 5 and the list 2 rows.
     */
    fun updateTasks(tasks: List<VideoTaskItem>) {
        val finishList: MutableList<VideoTaskItem> = java.util.ArrayList()
        for (task in tasks) {
            if (task.isSuccessState()) {
                finishList.add(task)
            }
        }
        VideoDownloadManager.getInstance().updateMap(tasks)
        adapter?.setNewInstance(finishList)
    }


    fun getAdapter(): DownloadedListAdapter? {
        return adapter
    }
    /**
     * Removes only the first item whose URL matches, then hands the same list back to the adapter
     * so the rows redraw.
     */
    fun removeTask(task: VideoTaskItem) {
        val list: MutableList<VideoTaskItem> = adapter?.getItems() as MutableList<VideoTaskItem>
        val iterator: MutableIterator<VideoTaskItem> = list.iterator()
        while (iterator.hasNext()) {

            val temp: VideoTaskItem = iterator.next()
            if (temp.getUrl() == task.getUrl()) {
                iterator.remove()
                adapter?.setNewInstance(list)
                break
            }
        }

    }

    override fun getLayoutId(): Int {
        // layout resource id
        return 2131492927
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On later visible calls the list is reloaded from the database, and the edit bar's visibility
     * is recomputed from the new data.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (ignoreVisibleHint) {
            ignoreVisibleHint = false
        } else {
            if (isVisibleToUser) {
                loadDownloadInfos()
                view?.findViewById<RelativeLayout>(R.id.rlEdit)?.visibility = if (adapter?.data?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
        }
    }
    /**
     * Collects the items with isSelect set, in adapter order. deleteTasks walks them in that
     * order.
     */
    private fun getSelectedItems(): MutableList<VideoTaskItem> {
        val selectedItems = mutableListOf<VideoTaskItem>()
        val items = adapter?.getItems()
        items!!.let {
            it.indices.forEach { index ->
                val item = it[index]
                if (item != null && item.isSelect) {
                    selectedItems.add(item)
                }
            }
        }
        return selectedItems

    }
}
