/*
 * Shows MovieDto items in item_search_normal rows through the image-movie binding; convert sets
 * the movie and flushes pending bindings immediately, so the recycled row's views hold the new
 * item before convert returns.
 */
package app.movie

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.BaseImageMovieBinding
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter

/**
 * 电影列表Adapter
 */
class MovieListAdapter : BaseMvvmAdapter<MovieDto, BaseImageMovieBinding>(R.layout.item_search_normal) {
    override fun convert(holder: BaseDataBindingHolder<BaseImageMovieBinding>, item: MovieDto) {
        holder.dataBinding?.setMovie(item)
        holder.dataBinding?.executePendingBindings()
    }
}
