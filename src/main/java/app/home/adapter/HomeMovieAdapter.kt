/*
 * Shows movies as thumbnail rows in a home list; binding sets the movie on the layout, and a tap
 * on the row opens its detail screen.
 */
package app.home.adapter

import app.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.MovieThumbBinding
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import quavabex.movies.hanju.ui.detail.DetailActivity

class HomeMovieAdapter : BaseMvvmAdapter<MovieDto, MovieThumbBinding>(R.layout.item_home_history) {

    override fun convert(holder: BaseDataBindingHolder<MovieThumbBinding>, item: MovieDto) {
        val binding = holder.dataBinding
        binding?.setMovie(item)
        // Reset on each bind because recycled holders change items.
        holder.itemView.setOnClickListener {
            DetailActivity.start(context, item)
        }
        binding?.executePendingBindings()
    }
}
