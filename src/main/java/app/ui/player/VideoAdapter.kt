package app.ui.player

import app.databinding.VideoCardBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.shuyu.gsyvideoplayer.xdkj.VideoVo
import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter

/**
 * Binds each VideoVo to an item_group row through data binding. executePendingBindings applies the
 * new values at once instead of on the next frame, so a recycled row does not briefly show the
 * previous video.
 */
class VideoAdapter : BaseMvvmAdapter<VideoVo, VideoCardBinding>(R.layout.item_group) {
    override fun convert(holder: BaseDataBindingHolder<VideoCardBinding>, item: VideoVo) {
        if (null != holder.dataBinding) {
            holder.dataBinding!!.setVideo(item)
        }
        holder.dataBinding?.executePendingBindings()
    }
}
