/*
 * Binds in-progress download tasks into rows with a cover, title, percent text, progress bar,
 * status text, a pause or resume button and a selection checkbox. A full bind draws everything
 * from the item. A bind with payloads redraws only the checkbox, the button and a status that
 * depends on the state. Tapping the button changes the item's taskState and calls
 * VideoDownloadManager to pause or resume the task. Selection is stored as isSelect on each
 * VideoTaskItem, and each change posts a CheckChangedEvent on the default EventBus.
 */
package app.ui.download

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.event.CheckChangedEvent
import app.network.ImageLoader
import com.android.library.R as LibraryR
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.chad.library.adapter.base.BaseQuickAdapter
import quavabex.movies.hanju.R
import org.greenrobot.eventbus.EventBus

class DownloadingListAdapter :
    BaseQuickAdapter<VideoTaskItem, BaseViewHolder>(R.layout.video_listitem_download_ing) {
    override fun convert(holder: BaseViewHolder, item: VideoTaskItem) {
        // A local coverPath is used first, and coverUrl only when coverPath is null. With both
        // null, no image load is started.
        if (null != item.coverPath) {
            ImageLoader.loadWithPriorityNullSafe(
                holder.getView<ImageView>(
                    R.id.img_thumb
                ), item.coverPath
            )
        } else if (null != item.coverUrl) {
            ImageLoader.loadWithPriorityNullSafe(
                holder.getView<ImageView>(
                    R.id.img_thumb
                ), item.coverUrl
            )
        }

        holder.setText(R.id.tv_title, item.mName)
        // toInt drops the fractional part, so a percent of 42.9 shows as "42%" and sets the bar to
        // 42.
        val percent: Int = item.percent.toInt()
        holder.setText(
            R.id.tv_complete_text,
            context.getString(R.string.cache_progress) + percent + "%"
        )

        val pb = holder.getView<ProgressBar>(R.id.progress_bar)
        pb.progress = item.percent.toInt()
        val btnDown = holder.getView<ImageView>(R.id.btn_download_control)
        // Shown again, since a payload bind in state 9 hides it and rows are recycled.
        btnDown.visibility = View.VISIBLE
        // On a full bind only state 3 shows the pause icon and the cache_state text. Every other
        // state, including -1 and 9, gets the play icon and the paused text.
        if (item.taskState != 3) {
            btnDown.setImageResource(R.drawable.video_cache_list_play)
            holder.setText(R.id.tv_download_status, context.getString(R.string.cache_state_of_pause))
        } else {
            holder.setText(R.id.tv_download_status, context.getString(R.string.cache_state))
            btnDown.setImageResource(R.drawable.video_cache_list_pause)
        }

        val checkItem = holder.getView<AppCompatCheckBox>(LibraryR.id.checkbox)
        // The previous row's listener is dropped first, so setting the check state fires none.
        checkItem.setOnCheckedChangeListener(null)
        checkItem.isChecked = item.isSelect
        if (selectMode) {
            checkItem?.visibility = View.VISIBLE
        } else {
            checkItem?.visibility = View.GONE
        }
        checkItem.setOnCheckedChangeListener(ItemCheckListener(item))

        // A new listener is attached on each bind, so the button always acts on the item now bound
        // to this row.
        btnDown.setOnClickListener(TaskToggleClickListener(item))
    }

    class ItemCheckListener(private val item: VideoTaskItem) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isSelect: Boolean) {
            item.isSelect = isSelect
            EventBus.getDefault().post(CheckChangedEvent())
        }
    }

    /**
     * If payloads is empty, this falls back to the full bind. Otherwise the payload contents are
     * never read; the row is refreshed from the item's current taskState.
     */
    override fun convert(holder: BaseViewHolder, item: VideoTaskItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            val pb = holder.getView<ProgressBar>(R.id.progress_bar)
            val btnDown = holder.getView<ImageView>(R.id.btn_download_control)
            val checkItem = holder.getView<AppCompatCheckBox>(LibraryR.id.checkbox)
            checkItem.setOnCheckedChangeListener(null)
            checkItem.isChecked = item.isSelect
            if (selectMode) {
                checkItem?.visibility = View.VISIBLE
            } else {
                checkItem?.visibility = View.GONE
            }
            // ItemCheckChangeListener behaves the same as ItemCheckListener: it updates isSelect
            // and posts the event.
            checkItem.setOnCheckedChangeListener(ItemCheckChangeListener(item))
            btnDown.visibility = View.VISIBLE
            val state = item.taskState
            // State -1 and states 1 and 2 show the same white error text with the pause icon.
            when (state) {
                -1 -> {
                    btnDown.setImageResource(R.drawable.video_cache_list_pause)
                    holder.setTextColor(
                        R.id.tv_download_status,
                        ContextCompat.getColor(context, R.color.white)
                    )
                    holder.setText(
                        R.id.tv_download_status,
                        context.getString(R.string.cache_state_of_error)
                    )
                }
                // State 7 shows the paused text and the play icon, and leaves the progress bar and
                // percent as they were.
                7 -> {
                    holder.setText(
                        R.id.tv_download_status,
                        context.getString(R.string.cache_state_of_pause)
                    )
                    btnDown.setImageResource(R.drawable.video_cache_list_play)
                }
                // Only this branch refreshes the progress. For example, a percent of 57.3 sets the
                // bar to 57 and the text to cache_progress followed by "57%". The status line
                // shows speedString instead of a state label.
                3 -> {
                    btnDown.setImageResource(R.drawable.video_cache_list_pause)
                    val percent: Int = item.percent.toInt()
                    pb.progress = percent
                    holder.setText(
                        R.id.tv_complete_text,
                        context.getString(R.string.cache_progress) + percent + "%"
                    )
                    holder.setText(R.id.tv_download_status, item.speedString)
                }
                1, 2 -> {
                    btnDown.setImageResource(R.drawable.video_cache_list_pause)
                    holder.setTextColor(
                        R.id.tv_download_status,
                        ContextCompat.getColor(context, R.color.white)
                    )
                    holder.setText(
                        R.id.tv_download_status,
                        context.getString(R.string.cache_state_of_error)
                    )
                }
                // With the button hidden, the row offers no pause or resume until a full bind
                // makes the button visible again.
                9 -> {
                    btnDown.visibility = View.GONE
                    holder.setTextColor(
                        R.id.tv_download_status,
                        ContextCompat.getColor(context, R.color.white)
                    )
                    holder.setText(R.id.tv_download_status, context.getString(R.string.cache_ok))
                }
                else -> {
                    // Any state not listed above, for example 0, lands here and shows the play
                    // icon with the literal text "retry".
                    btnDown.setImageResource(R.drawable.video_cache_list_play)
                    holder.setText(R.id.tv_download_status, "retry")
                }
            }
        }
    }

    /**
     * States -1 and 3 pause the task, and every other state resumes it by URL with the item's
     * header. taskState is set on the item before the manager call, so the next bind shows the new
     * state. For example, a tap in state 7 sets state 3 and calls resumeDownload.
     */
    class TaskToggleClickListener(private val item: VideoTaskItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (item.getTaskState()) {
                -1, 3 -> {
                    item.setTaskState(7)
                    VideoDownloadManager.getInstance().pauseDownloadTask(item)
                }
                else -> {
                    item.setTaskState(3)
                    VideoDownloadManager.getInstance()
                        .resumeDownload(item.getUrl(), true, item.header)
                }
            }
        }
    }

    private var selectMode: Boolean = false

    /**
     * Leaving select mode clears isSelect on every item, so select mode starts again with nothing
     * checked. The rebind then shows or hides the boxes.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!this.selectMode) {
            this@DownloadingListAdapter.data?.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Read-only property view of selectMode; it is changed only through setSelectMode.
     */
    val isSelectMode: Boolean get() {
        return selectMode
    }

    /**
     * Sets isSelect on all items and rebinds them. Because convert detaches the listeners first,
     * no CheckChangedEvent is posted.
     */
    fun selectAll(selectAll: Boolean) {
        if (selectAll) {
            data?.forEach { it.isSelect = true }
        } else {
            data?.forEach { it.isSelect = false }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns data itself, so it reflects the current isSelect values.
     */
    val items: List<VideoTaskItem> get() {
        return data
    }

    /**
     * Used only by the payload bind, and identical in effect to ItemCheckListener.
     */
    class ItemCheckChangeListener(private val item: VideoTaskItem) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isSelect: Boolean) {
            item.isSelect = isSelect
            EventBus.getDefault().post(CheckChangedEvent())
        }

    }
}
