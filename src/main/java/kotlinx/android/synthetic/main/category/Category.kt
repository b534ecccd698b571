/*
 * Extension properties that find the category layout's views by id through requireView(). Reading
 * one before the fragment has a view, or after it is destroyed, throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.category

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import quavabex.movies.hanju.R

/** Views of layout category, looked up in the fragment's view. */
val Fragment.rv: RecyclerView get() = requireView().findViewById(R.id.rv)
val Fragment.rv_type: RecyclerView get() = requireView().findViewById(R.id.rv_type)
val Fragment.rv_area: RecyclerView get() = requireView().findViewById(R.id.rv_area)
val Fragment.rv_year: RecyclerView get() = requireView().findViewById(R.id.rv_year)
val Fragment.rv_select: RecyclerView get() = requireView().findViewById(R.id.rv_select)
val Fragment.iv_search: View get() = requireView().findViewById(R.id.iv_search)
/**
 * A new lookup is made on each read.
 */
val Fragment.srl_view: SmartRefreshLayout get() = requireView().findViewById(R.id.srl_view)
