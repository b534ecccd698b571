/*
 * Shows each keyword string as one item_keyword row, with convert putting the string into
 * tv_keyword.
 */
package app.movie

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import quavabex.movies.hanju.R

/**
 * 搜索历史关键字Adapter
 */
class KeywordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_keyword) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_keyword, item)
    }
}
