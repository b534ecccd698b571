/*
 * Binds YoutubeDto search results to item_search_youtube rows; convert sets the youtube binding
 * variable and executes pending bindings straight away, so the row's views are updated before
 * convert returns.
 */
package app.movie

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.YoutubeBaseBinding
import quavabex.movies.hanju.R
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter

class YoutubeAdapter : BaseMvvmAdapter<YoutubeDto, YoutubeBaseBinding>(R.layout.item_search_youtube) {
    override fun convert(holder: BaseDataBindingHolder<YoutubeBaseBinding>, item: YoutubeDto) {
        holder.dataBinding?.setYoutube(item)
        holder.dataBinding?.executePendingBindings()
    }
}
