/*
 * Shows favourite movies in a three-column grid with a selection mode for deleting them.
 * observeViewModel wires the buttons, installs the adapter, subscribes to the view model's list
 * LiveData, then shows loading and starts the load. Each emission hides loading and replaces the
 * grid; a confirmed delete sends the selected ids to the view model, which reloads afterwards.
 */
package quavabex.movies.hanju.ui.favourite

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.BaseSectionBinding
import app.ui.history.MovieSelectAdapter
import com.zalterel.widget.EmptyView
import app.ui.popup.TipPopup
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.activity.BaseMvvmActivity

class FavouriteActivity: BaseMvvmActivity<BaseSectionBinding, FavouriteViewModel>() {

    override fun getLayoutId()= 2131492897

    var adapter: MovieSelectAdapter? = null
    /**
     * Both iv_del and tv_finish flip this flag, and only one of the two is visible at a time, so
     * taps alternate between entering and leaving selection mode.
     */
    var editMode = false
    override fun observeViewModel() {
        findViewById<LinearLayout>(R.id.left_btns).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            editMode = !editMode
            adapter?.setSelectionMode(editMode)
            findViewById<LinearLayout>(R.id.ll_edit).visibility = if (editMode) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_del).visibility = View.GONE;
            findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE;
        }
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            editMode = !editMode
            adapter?.setSelectionMode(editMode)
            findViewById<LinearLayout>(R.id.ll_edit).visibility = if (editMode) View.VISIBLE else View.GONE

            // Leaving edit mode drops any selection, so the next edit session starts with nothing
            // ticked.
            adapter?.clearSelection(false)
            findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE;
            findViewById<TextView>(R.id.tv_finish).visibility = View.GONE;
        }
        // Three columns: seven favourites lay out as rows of 3, 3 and 1.
        dataBinding.listView.layoutManager = GridLayoutManager(this@FavouriteActivity, 3)
        // Built before the observer is registered, because the observer reaches it through
        // adapter?. and would drop a list if it were still null; this@FavouriteActivity is needed
        // because this inside apply is the adapter.
        adapter = MovieSelectAdapter().apply {
            setEmptyView(EmptyView(this@FavouriteActivity).apply {
                setPic(2131230920)
                setTxt(getString(R.string.favourite_null))
            })
        }
        dataBinding.listView.adapter = adapter

        mViewModel.mFavouriteMoviesLiveData.observe(this, Observer<List<MovieDto>?> { movies ->
            hideLoading()
            movies?.let {
                adapter?.setNewInstance(it.toMutableList())
            }?:run {
                adapter?.setNewInstance(null)
            }
        })

        dataBinding.deleteButton.setOnClickListener {
            TipPopup.show(this,this.getString(R.string.tip), this.getString(R.string.favourite_del_tip), object : TipPopup.TipListener {
                override fun onSure() {
                    // On success the view model reloads the whole list, which comes back through
                    // the observer above.
                    mViewModel.deleteFavourites(adapter?.getSelectedIds()!!)
                }
                override fun onCancel() {
                }
            })
        }

        dataBinding.selectAllButton.setOnClickListener {
            adapter?.toggleAll()
        }
        showLoading()
        mViewModel.loadFavourites()
    }
}
