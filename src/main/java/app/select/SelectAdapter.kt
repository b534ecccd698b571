/*
 * Lists plain strings and disables the text view of the row whose layout position equals
 * selectedPosition, marking the current choice; since it starts at 0, the first row is disabled
 * until another index is set.
 */
package app.select

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import quavabex.movies.hanju.R

/**
 * 通用的列表选择Adapter
 */
class SelectAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_select) {
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text, item)
        holder.setEnabled(R.id.text, holder.layoutPosition != selectedPosition)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
