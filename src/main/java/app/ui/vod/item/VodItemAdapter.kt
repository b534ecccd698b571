/*
 * Binds each VideoVo to an item_download_group row through data binding, with no click handling or
 * selection.
 */
package app.ui.vod.item

import app.databinding.VideoBaseBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.shuyu.gsyvideoplayer.xdkj.VideoVo
import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.BaseMvvmAdapter

class VodItemAdapter :
    BaseMvvmAdapter<VideoVo, VideoBaseBinding>(R.layout.item_download_group) {
    override fun convert(holder: BaseDataBindingHolder<VideoBaseBinding>, item: VideoVo) {
        val binding = holder.dataBinding
        binding?.setVideo(item)
        // Applies the new item at once, so a recycled row does not show the previous video until
        // the next frame.
        binding?.executePendingBindings()
    }

}
