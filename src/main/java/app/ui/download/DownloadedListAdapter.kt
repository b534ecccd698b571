/*
 * Binds finished download tasks into list rows showing a cover, title, downloaded size and a
 * selection checkbox. A row's checked state is stored as isSelect on its VideoTaskItem, not in the
 * adapter. When the user checks a box, ItemCheckListener writes the choice back to the item and
 * posts a CheckChangedEvent on the default EventBus. setSelectMode and selectAll change isSelect
 * across data and then rebind every row.
 */
package app.ui.download

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import app.event.CheckChangedEvent
import app.network.ImageLoader
import com.android.library.R as LibraryR
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.model.VideoTaskItem
import com.chad.library.adapter.base.BaseQuickAdapter
import quavabex.movies.hanju.R
import org.greenrobot.eventbus.EventBus

class DownloadedListAdapter : BaseQuickAdapter<VideoTaskItem, BaseViewHolder>(R.layout.video_cache_list_item) {
    override fun convert(holder: BaseViewHolder, item: VideoTaskItem) {
        // A local coverPath is used first, and coverUrl only when coverPath is null. With both
        // null, no image load is started for this row.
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

        holder.setText(R.id.tv_complete_text, item.downloadSizeString)

        val checkItem = holder.getView<AppCompatCheckBox>(LibraryR.id.checkbox)
        // The previous row's listener is dropped and this item's attached only after isChecked is
        // set, so binding fires neither item's listener.
        checkItem.setOnCheckedChangeListener(null)
        checkItem.isChecked = item.isSelect
        // Whether the box is visible depends on the adapter-wide selectMode, while its checked
        // state comes from the item.
        if (selectMode) {
            checkItem.visibility = View.VISIBLE
        } else {
            checkItem.visibility = View.GONE
        }
        checkItem.setOnCheckedChangeListener(ItemCheckListener(item))
    }

    /**
     * The event carries no data, so subscribers have to read isSelect from the items themselves,
     * for example through getItems.
     */
    class ItemCheckListener(private val item: VideoTaskItem) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isSelect: Boolean) {
            item.isSelect = isSelect
            EventBus.getDefault().post(CheckChangedEvent())
        }
    }

    private var selectMode: Boolean = false

    /**
     * Leaving select mode clears isSelect on every item, so select mode starts again with nothing
     * checked. The rebind then shows or hides all the boxes.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!this.selectMode) {
            this@DownloadedListAdapter.data?.forEach {
                if (it.isSelect) {
                    it.isSelect = false
                }
             }
        }
        notifyDataSetChanged()
    }

    fun isSelectMode(): Boolean {
        return selectMode
    }

    /**
     * The rebind that follows does not post a CheckChangedEvent, because convert detaches the
     * listener before it sets isChecked.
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
     * Returns data itself, so the isSelect values read from it always reflect the current
     * selection.
     */
    fun getItems(): List<VideoTaskItem> {
        return data
    }
}
