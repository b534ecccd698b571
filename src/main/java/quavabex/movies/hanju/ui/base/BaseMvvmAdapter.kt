/*
 * Base for BaseQuickAdapter lists with data-binding holders: after the superclass creates each
 * holder, its item view is bound with DataBindingUtil, so subclasses can use the binding in
 * convert.
 */
package quavabex.movies.hanju.ui.base

import androidx.databinding.ViewDataBinding

import androidx.databinding.DataBindingUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

abstract class BaseMvvmAdapter<T,D: ViewDataBinding>(layoutResId:Int): BaseQuickAdapter<T, BaseDataBindingHolder<D>>(layoutResId) {
    override fun onItemViewHolderCreated(viewHolder: BaseDataBindingHolder<D>, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        DataBindingUtil.bind<D>(viewHolder.itemView)
    }
}
