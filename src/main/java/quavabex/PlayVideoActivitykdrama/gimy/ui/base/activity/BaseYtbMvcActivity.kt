/*
 * Fixes the startup order for subclasses: after the parent's onCreate, the layout from getLayoutId
 * is set, and then initViews runs.
 */
package quavabex.PlayVideoActivitykdrama.gimy.ui.base.activity

import android.os.Bundle

import quavabex.movies.hanju.ui.base.activity.BaseYtbActivity

abstract class BaseYtbMvcActivity : BaseYtbActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
    }

    /**
     * 获得布局id
     * @return id
     */
    abstract fun getLayoutId():Int
    /**
     * 初始化view
     */
    abstract fun initViews()
}
