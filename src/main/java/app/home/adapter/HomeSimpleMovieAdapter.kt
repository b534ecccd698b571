/*
 * Fills the horizontal movie strips nested in home sections: each row binds one MovieDto image and
 * opens that movie's detail screen when tapped.
 */
package app.home.adapter

import app.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.MovieImageBinding
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import quavabex.movies.hanju.ui.detail.DetailActivity

class HomeSimpleMovieAdapter : BaseMvvmAdapter<MovieDto, MovieImageBinding>(R.layout.item_home_movie) {

    override fun convert(holder: BaseDataBindingHolder<MovieImageBinding>, item: MovieDto) {
        val binding = holder.dataBinding
        binding?.setMovie(item)
        holder.itemView.setOnClickListener {
            DetailActivity.start(context, item)
        }
        // Applies the binding now instead of on the next frame, so a recycled row does not briefly
        // show its previous movie.
        binding?.executePendingBindings()
    }
}
