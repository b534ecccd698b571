/*
 * Binds each item view with DataBindingUtil when its holder is created. In convert, it sets the
 * item on binding variable variableId and runs pending bindings at once, so the row shows current
 * data before it is drawn.
 */
package quavabex.movies.hanju.ui.base

import androidx.databinding.ViewDataBinding

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

/**
 * variableId is the data binding variable id that receives each item.
 */
open class BaseMvvmVariableAdapter<T,D: ViewDataBinding>(var variableId:Int,layoutResId:Int): BaseQuickAdapter<T, BaseDataBindingHolder<D>>(layoutResId) {
    override fun convert(holder: BaseDataBindingHolder<D>, item: T) {
        val binding = holder.dataBinding
        // If the holder has no binding, the item is skipped without error.
        binding?.setVariable(variableId,item)
        binding?.executePendingBindings()
    }


    override fun onItemViewHolderCreated(viewHolder: BaseDataBindingHolder<D>, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        DataBindingUtil.bind<D>(viewHolder.itemView)
    }
}
