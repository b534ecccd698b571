package quavabex.movies.hanju.ui.base

import android.widget.Toast

import com.zalterel.mylibrary.utils.MAPP

import e.e.e.t

import g.a.a.l.a

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.activity.BaseActivity

/**
 * <p> web建议实现类
 */
abstract class MResourceSubscriber<T> : a<HttpResult<T>> {
    
    private var mActivity: BaseActivity? = null

    constructor(context: BaseActivity) {
        this.mActivity = context
    }

    /**
     * Built this way, no activity is held, so no loading indicator is shown or hidden.
     */
    constructor()

    override fun onStart() {
        super.onStart()
        mActivity?.showLoading()
    }

    override fun onError(e: Throwable?) {
        // Errors of type t go to showEmpty with no toast. Every other error shows a generic toast
        // and then calls onFailed.
        if (e is t){
            showEmpty()
        }else{
            Toast.makeText(MAPP.getAppContext(), MAPP.getAppContext().getString(R.string.error_text2), Toast.LENGTH_SHORT).show()
            onFailed(e?.message.toString())
        }

    }

    override fun onComplete() {
        mActivity?.hideLoading()
    }

    override fun onNext(t: HttpResult<T>?) {
        // Only Code 200 with non-null Data reaches onSuccess. Code 200 with null Data counts as
        // empty. A null result goes to the else branch with a null message.
        when (t?.Code) {
            200 -> if (t.Data != null) {
                onSuccess(t.Data!!)
            } else {
                showEmpty()
            }
            else -> {
                Toast.makeText(MAPP.getAppContext(), t?.Msg, Toast.LENGTH_SHORT).show()
                onFailed(t?.Msg)
            }
        }
    }

    abstract fun onSuccess(t: T)

    open fun onFailed(msg: String?) {

    }

    open fun showEmpty() {

    }

}
