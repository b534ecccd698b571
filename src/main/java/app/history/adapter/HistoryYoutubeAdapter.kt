/*
 * Binds YoutubeDto history rows with the same progress label and delete icon as the movie history,
 * but a tap picks either the player or the movie detail screen by vodId.
 */
package app.history.adapter

import android.text.TextUtils
import app.R
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.databinding.YoutubeHistoryBaseBinding
import quavabex.movies.hanju.dto.MovieDto
import quavabex.movies.hanju.dto.YoutubeDto
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter
import quavabex.movies.hanju.ui.detail.DetailActivity
import quavabex.movies.hanju.ui.gsyplayer.video.PlayVideoActivity

class HistoryYoutubeAdapter :
    BaseMvvmAdapter<YoutubeDto, YoutubeHistoryBaseBinding>(R.layout.item_ytb_history) {

    var deleteListener: YoutubeDeleteListener? = null
        private set

    interface YoutubeDeleteListener {
        fun onDelete(dto: YoutubeDto)
    }

    override fun convert(holder: BaseDataBindingHolder<YoutubeHistoryBaseBinding>, item: YoutubeDto) {
        val binding = holder.dataBinding
        if (item.currentTimeMillis == item.durationMillis) {
            binding?.timeText?.text = "已看完"
        } else {
            // Millisecond progress as a truncated percent, e.g. 90000 of 600000 gives 15.
            val ratio = (item.currentTimeMillis * 1.0f / item.durationMillis * 100).toInt()
            binding?.timeText?.text = "已观看$ratio%"
        }
        binding?.icon?.setOnClickListener {
            // The listener runs before removal, then the whole list redraws.
            deleteListener?.onDelete(item)
            data.remove(item)
            notifyDataSetChanged()
        }
        binding?.container?.setOnClickListener {
            // A null or empty vodId plays the entry itself; otherwise a MovieDto holding only the
            // parsed id opens details, so vodId must parse as an Int.
            if (TextUtils.isEmpty(item.vodId)) {
                PlayVideoActivity.start(context, item)
            } else {
                DetailActivity.start(context, MovieDto().apply { vod_id = item.vodId.toInt() })
            }
        }
        binding?.setYoutube(item)
        binding?.executePendingBindings()
    }

    fun setOnItemDelClickListener(listener: YoutubeDeleteListener?) {
        this.deleteListener = listener
    }
}
