package quavabex.movies.hanju.ui.base

import android.widget.Toast

import com.zalterel.mylibrary.utils.MAPP

import com.google.gson.JsonSyntaxException

import io.reactivex.rxjava3.subscribers.ResourceSubscriber

import quavabex.movies.hanju.R
import quavabex.movies.hanju.ui.base.activity.BaseActivity

/**
 * <p> web建议实现类
 */
abstract class MResourceSubscriber<T> : ResourceSubscriber<HttpResult<T>> {
    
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
        // onComplete does not follow an error, so the loading indicator is hidden here.
        mActivity?.hideLoading()
        // JSON syntax errors go to showEmpty with no toast. Every other error shows a generic toast
        // and then calls onFailed.
        if (e is JsonSyntaxException){
            showEmpty()
        }else{
            Toast.makeText(MAPP.context, MAPP.context.getString(R.string.error_text2), Toast.LENGTH_SHORT).show()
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
                Toast.makeText(MAPP.context, t?.Msg, Toast.LENGTH_SHORT).show()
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
