/*
 * Binds watch-history movies into list rows: each row shows a finished label or a watched
 * percentage, opens the movie's detail screen on tap, and removes itself through its icon after
 * telling the registered listener.
 */
package app.history.adapter

import app.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.MovieHistoryBaseBinding
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import quavabex.movies.hanju.ui.detail.DetailActivity

class HistoryMovieAdapter : BaseMvvmAdapter<MovieDto, MovieHistoryBaseBinding>(R.layout.item_history) {

    /**
     * Set only through setOnItemDelClickListener; when it is null, the delete icon still removes
     * the row.
     */
    var deleteListener: MovieDeleteListener? = null
        private set

    interface MovieDeleteListener {
        fun onDelete(dto: MovieDto)
    }

    override fun convert(holder: BaseDataBindingHolder<MovieHistoryBaseBinding>, item: MovieDto) {
        val binding = holder.dataBinding
        if (item.playPosition == item.totalPlayPosition) {
            binding?.timeText?.text = "已看完"
        } else {
            // Truncated percent: 300 of 1200 gives 0.25 × 100 = 25; equal positions, including
            // both zero, took the finished branch above.
            val ratio = (item.playPosition * 1.0f / item.totalPlayPosition * 100).toInt()
            binding?.timeText?.text = "已观看$ratio%"
        }
        binding?.icon?.setOnClickListener {
            deleteListener?.onDelete(item)
            data.remove(item)
            notifyDataSetChanged()
        }
        binding?.container?.setOnClickListener {
            DetailActivity.start(context, item)
        }
        binding?.setMovie(item)
        binding?.executePendingBindings()
    }

    fun setOnItemDelClickListener(listener: MovieDeleteListener?) {
        this.deleteListener = listener
    }
}
