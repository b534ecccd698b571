/*
 * Lists playback lines by their name2 text and disables the row at selectedPosition so it cannot
 * be clicked.
 */
package app.ui.player

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import quavabex.movies.hanju.R

class LinesAdapter : BaseQuickAdapter<LinesDto, BaseViewHolder>(R.layout.item_download_link) {
    private var selectedPosition = 0
    /**
     * This only stores the index. The caller must refresh the list, as LinesPopup does with
     * notifyDataSetChanged.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun convert(holder: BaseViewHolder, item: LinesDto) {
        holder.setText(R.id.text, item.name2)
        // the current line can't be picked again
        holder.setEnabled(R.id.text, holder.layoutPosition != selectedPosition)
    }
}
