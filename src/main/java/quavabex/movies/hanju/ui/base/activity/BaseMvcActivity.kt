/*
 * Sets the subclass layout after base setup in onCreate, then calls initView once its views exist.
 */
package quavabex.movies.hanju.ui.base.activity

import android.os.Bundle

abstract class BaseMvcActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    abstract fun initView()

    abstract fun getLayoutId(): Int
}
