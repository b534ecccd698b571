/*
 * Binds each MovieDto to an item_recommend_movie row through data binding; convert sets the movie
 * and executes pending bindings at once, so the views update within this bind call rather than on
 * a later frame.
 */
package app.movie

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.BaseMovieBinding
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter

/**
 * 电影列表Adapter
 */
class MovieAdapter : BaseMvvmAdapter<MovieDto, BaseMovieBinding>(R.layout.item_recommend_movie) {
    override fun convert(holder: BaseDataBindingHolder<BaseMovieBinding>, item: MovieDto) {
        holder.dataBinding?.setMovie(item)
        holder.dataBinding?.executePendingBindings()
    }
}
