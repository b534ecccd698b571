/*
 * Shows a popup list of playback lines. initViews builds the RecyclerView with a LinesAdapter.
 * showLines then marks the current index, loads a copy of the data, and installs a click handler
 * that moves the selection, reports the chosen line to the listener and closes the popup.
 */
package app.ui.player

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.shuyu.gsyvideoplayer.xdkj.LinesDto
import app.ui.popup.BasePopup
import quavabex.movies.hanju.R

class LinesPopup internal constructor(context: Context) : BasePopup(context) {
    private var recyclerView: RecyclerView? = null
    private var adapter: LinesAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.dialong_lines
    }

    override fun initViews() {
        enableDim = false
        setWidth(MATCH_PARENT)
        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView?.setLayoutManager(LinearLayoutManager(context))
        adapter = LinesAdapter()
        recyclerView?.setAdapter(adapter)
    }

    fun showLines(data: List<LinesDto>, index: Int, listener: OnLineSelectedListener) {
        // The index is set before the data is loaded, so the first bind already disables the
        // current line.
        adapter?.setSelectedPosition(index)
        // toMutableList makes a new list, so the adapter's data and the caller's list do not
        // affect each other.
        adapter?.setNewInstance(data.toMutableList())
        adapter?.setOnItemClickListener(OnItemClickListener { _, _, position ->
            adapter?.setSelectedPosition(position)
            adapter?.notifyDataSetChanged()
            // The listener receives the line's name, not the name2 text shown in the row, together
            // with its position.
            listener.onSelected(
                adapter!!.data[position].name, position
            )
            dismiss()
        })
    }

    interface OnLineSelectedListener {
        fun onSelected(name: String, position: Int)
    }

}
