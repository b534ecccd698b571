/*
 * Shows favourite movies through data binding, with a selection mode in which tapping a row
 * toggles its check instead of opening DetailActivity. Checks are kept in isCheckList keyed by
 * vod_id, separate from the MovieDto items. toggleAll checks or unchecks all rows in turn, and
 * getSelectedIds joins the checked ids that are still in data into a comma-separated string. Every
 * change calls notifyDataSetChanged, so all rows redraw.
 */
package app.ui.history

import android.util.SparseArray
import android.view.View
import androidx.core.util.forEach
import app.databinding.MovieSelectBaseBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import quavabex.movies.hanju.ui.detail.DetailActivity

class MovieSelectAdapter :
    BaseMvvmAdapter<MovieDto, MovieSelectBaseBinding>(layoutResId = R.layout.item_favourite) {

    private var selectionMode: Boolean = false

    /**
     * Selection is keyed by vod_id, so a reload keeps no stale checks. No entry reads as unchecked.
     */
    private var isCheckList: SparseArray<Boolean> = SparseArray<Boolean>()
    /**
     * Decides what the next toggleAll does. It starts true, so the first call checks every row,
     * and it flips after each call whatever taps happened in between. For example, two calls check
     * everything and then uncheck everything.
     */
    private var allSelected = true

    fun toggleAll() {
        data.forEachIndexed { index, item ->
            if (allSelected) {
                if (!isCheckList.get(item.vod_id, false)) {
                    isCheckList.put(item.vod_id, true)
                }
            } else {
                if (isCheckList.get(item.vod_id, false)) {
                    isCheckList.put(item.vod_id, false)
                }
            }
        }
        allSelected = !allSelected
        notifyDataSetChanged()
    }

    /**
     * Sets every stored entry to false but keeps the keys. It neither redraws the rows nor changes
     * allSelected.
     */
    fun clearSelection(selected: Boolean) {
        isCheckList.forEach { key, value ->
            isCheckList.put(key, false)
        }
    }

    override fun convert(holder: BaseDataBindingHolder<MovieSelectBaseBinding>, item: MovieDto) {
        val binding = holder.dataBinding
        binding?.setMovie(item)
        if (selectionMode) {
            // The box's checked state is updated only in selection mode. Outside it, the box is
            // only hidden.
            binding?.checkBox?.isChecked = isCheckList.get(item.vod_id, false)
            binding?.checkBox?.visibility = View.VISIBLE
        } else {
            binding?.checkBox?.visibility = View.GONE
        }
        // In selection mode a tap flips this vod_id's entry and redraws all rows, so convert reads
        // the new value back into the checkbox.
        holder.itemView.setOnClickListener {
            if (selectionMode) {
                val checked = isCheckList.get(item.vod_id, false)
                isCheckList.put(item.vod_id, !checked)
                notifyDataSetChanged()
            } else {

                DetailActivity.start(context, item)
            }
        }
        if (binding != null) {
            binding.executePendingBindings()
        }
    }

    /**
     * Ids are read in ascending key order, and ids no longer in data are skipped.
     * For example, checked vod_ids 11 and 15 give "11,15". No checked
     * id gives "".
     */
    fun getSelectedIds(): String {
        var s = ""
        isCheckList.forEach { key, value ->
            if (value && data.any { it.vod_id == key }) {
                // Each checked id adds itself and a trailing comma, so checked ids 11 and 15 first
                // build "11,15,".
                s = s + key
                s = s + ","
            }
        }
        if (s.isEmpty()) {
            return ""
        }
        // Cuts off the final comma. Because s is not empty here, lastIndexOf always finds a comma.
        return s.substring(0, s.lastIndexOf(","))
    }

    /**
     * Switching modes does not clear isCheckList, so earlier checks show again the next time
     * selection mode is on.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        notifyDataSetChanged()
    }
}
