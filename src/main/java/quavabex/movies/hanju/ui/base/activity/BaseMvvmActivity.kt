/*
 * Wires a data-binding layout to a view model. onCreate injects dependencies, binds the layout and
 * makes the title bar back button finish the screen. It then starts the view model, shows the
 * empty state when the view model reports one, and runs initView before observeViewModel.
 * onDestroy unbinds the layout.
 */
package quavabex.movies.hanju.ui.base.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import dagger.android.AndroidInjection
import app.ui.callback.OnBackButtonListener
import com.zalterel.widget.titlebar.TitleBarView
import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.viewmodel.BaseViewModel

abstract class BaseMvvmActivity<D : ViewDataBinding, M : BaseViewModel> :
    BaseActivity() {
    lateinit var dataBinding: D
    lateinit var mViewModel: M

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        findViewById<TitleBarView>(R.id.tvbarview)?.defaultBtnClickListener = (object :
            OnBackButtonListener {
            override fun onBackBtnClick() {
                finish()
            }

        })
        // mViewModel must be assigned by now, or this lateinit access throws.
        mViewModel.onCreate(this)
        mViewModel.emptyShow.observe(this, Observer {
            // False leaves the screen as it is.
            if (it)
                showEmpty()
        })
        initView()
        observeViewModel()
    }

    open fun showEmpty() {

    }

    open fun initView() {
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBinding.unbind()
    }

    abstract fun getLayoutId(): Int

    abstract fun observeViewModel()
}
