package app.rx.autodispose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.network.RxUtils
import autodispose2.AutoDispose
import autodispose2.SingleSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import d.r
import d.t
import g.a.a.b.f_2
import g.a.a.b.l_2
import io.reactivex.rxjava3.core.Single

/**
 * Disposed when the owner reaches ON_DESTROY, whatever state it was subscribed in.
 */
fun <T> f_2<T>.autoDisposeObservable(owner: LifecycleOwner): r<T> {
    return this.compose(RxUtils.applySchedulers<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}


/**
 * Uses RxUtils.io_main rather than applySchedulers. It is also disposed at ON_DESTROY.
 */
fun <T> l_2<T>.autoDisposeMaybe(owner: LifecycleOwner): t<T> {
    return this.compose(RxUtils.io_main<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}


/**
 * Single counterpart: io_main_single is composed before scoping.
 */
fun <T> Single<T>.autoDisposeSingle(owner: LifecycleOwner): SingleSubscribeProxy<T> {
    return this.compose(RxUtils.io_main_single<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}
