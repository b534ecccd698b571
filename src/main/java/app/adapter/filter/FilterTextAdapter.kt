/*
 * Shows plain text filter options as a single-selection list. convert gives the row at
 * selectedPosition the theme color and disables it, gives every other row white text and enables
 * it, and then hands the holder and item to the base adapter. setSelectedPosition stores the new
 * index and redraws all rows so the previous highlight is cleared.
 */
package app.adapter.filter

import app.databinding.TextBaseBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.BaseMvvmVariableAdapter

/**
 * The id 6 is handed to the base adapter together with the item_type_adapter2 layout.
 */
class FilterTextAdapter : BaseMvvmVariableAdapter<String, TextBaseBinding>(
    // data binding variable id
    6,
    R.layout.item_type_adapter2
) {
    /**
     * This is the layout position of the highlighted option and starts at 0. Any index that
     * matches no row leaves every option white and enabled.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseDataBindingHolder<TextBaseBinding>, item: String) {
        // the selected entry is highlighted and can't be picked again
        if (holder.layoutPosition == selectedPosition) {
            if (null != holder.dataBinding && null != holder.dataBinding!!
                    .textView
            ) {
                holder.dataBinding!!.textView.setTextColor(
                    context.resources.getColor(
                        R.color.theme
                    )
                )
            }
            if (null != holder.dataBinding && null != holder.dataBinding!!
                    .textView
            ) {
                holder.dataBinding!!.textView.isEnabled = false
            }
        } else {
            if (null != holder.dataBinding && null != holder.dataBinding!!
                    .textView
            ) {
                holder.dataBinding!!.textView.setTextColor(
                    context.resources.getColor(
                        R.color.white
                    )
                )
            }
            if (null != holder.dataBinding && null != holder.dataBinding!!
                    .textView
            ) {
                holder.dataBinding!!.textView.isEnabled = true
            }
        }
        super.convert(holder, item)
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // A full refresh is used because both the old and the new selected rows need their color
        // and enabled state rebuilt.
        notifyDataSetChanged()
    }
}
