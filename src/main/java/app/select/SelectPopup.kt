/*
 * A dimmed, full-width popup listing strings for a single choice: initViews builds the list with a
 * SelectAdapter, setData fills it and wires the click handler, and a click marks the row, reports
 * it and closes the popup.
 */
package app.select

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.BasePopup
import quavabex.movies.hanju.R

/**
 * 通用的列表选择弹窗
 */
class SelectPopup(context: Context) : BasePopup(context) {
    override fun getLayoutId(): Int
        = R.layout.popup_select

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SelectAdapter
    /**
     * adapter is lateinit, so setData works only after this method has run.
     */
    override fun initViews() {
        enableDim = true
        width = ViewGroup.LayoutParams.MATCH_PARENT

        recyclerView = contentView.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter = SelectAdapter()
        recyclerView?.adapter = adapter
    }

    /**
     * Each call replaces the list with a copy of data and replaces the click listener.
     */
    fun setData(data: List<String>, listener: OnItemSelectedListener) {
        adapter?.setNewInstance(data.toMutableList())

        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.setSelectedPosition(position)
            // Rebinds all rows so the previously selected row is enabled again and the new one is
            // disabled.
            adapter?.notifyDataSetChanged()
            listener.onItemSelected(adapter!!.data[position], position)
            dismiss()
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: String, position: Int)
    }
}
