package quavabex.movies.hanju.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding

import c.l.g_2
import c.p.p

import f.b.f.a

import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

abstract class BaseMvvmFragment<D : ViewDataBinding, M : BaseViewModel> : BaseFragment() {
    // 使用lateinit预先占位
    lateinit var dataBinding: D
    lateinit var mViewModel: M


    //Fragment被添加到Activity时回调
    override fun onAttach(context: Context) {
        // mViewModel is lateinit and read right after a.b(this); reading it unset throws
        // UninitializedPropertyAccessException.
        a.b(this)
        //将Fragment作为参数交给ViewModel
        mViewModel.onCreate(this)

        //初始化是否显示暂无数据
        mViewModel.emptyShow.f(this, p<Boolean> {
            // Only true calls showEmpty; false hides nothing.
            if (it) showEmpty()
        })
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //该方法同样在Fragment生命周期中
        //即将Fragment的View绑定到dataBinding中
        dataBinding = g_2.a(view)!!
        // dataBinding is set before super runs initView, so subclasses can use it there. The !!
        // throws when g_2.a(view) yields null.
        super.onViewCreated(view, savedInstanceState)
    }

    //emptyShow为true时调用，子类可重写
    open fun showEmpty() {}


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
