package quavabex.movies.hanju.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import dagger.android.support.AndroidSupportInjection

import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

abstract class BaseMvvmFragment<D : ViewDataBinding, M : BaseViewModel> : BaseFragment() {
    // 使用lateinit预先占位
    lateinit var dataBinding: D
    lateinit var mViewModel: M


    //Fragment被添加到Activity时回调
    override fun onAttach(context: Context) {
        // mViewModel is lateinit and read right after the injection; reading it unset throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        //将Fragment作为参数交给ViewModel
        mViewModel.onCreate(this)

        //初始化是否显示暂无数据
        mViewModel.emptyShow.observe(this, Observer<Boolean> {
            // Only true calls showEmpty; false hides nothing.
            if (it) showEmpty()
        })
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //该方法同样在Fragment生命周期中
        //即将Fragment的View绑定到dataBinding中
        dataBinding = DataBindingUtil.bind(view)!!
        // dataBinding is set before super runs initView, so subclasses can use it there. The !!
        // throws when DataBindingUtil.bind(view) yields null.
        super.onViewCreated(view, savedInstanceState)
    }

    //emptyShow为true时调用，子类可重写
    open fun showEmpty() {}


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
