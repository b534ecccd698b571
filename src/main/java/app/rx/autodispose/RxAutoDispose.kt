/*
 * Extension functions that compose a shared RxTransformers transformer onto a stream and then
 * scope it to the given LifecycleOwner, so AutoDispose disposes it at ON_DESTROY. Each returns an
 * AutoDispose subscribe proxy, and scoping only takes effect once the caller subscribes on that
 * proxy. Because compose runs before to(), the transformer's operators sit upstream of the scope
 * and are disposed together with it.
 */
package app.rx.autodispose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.network.RxTransformers
import autodispose2.AutoDispose
import autodispose2.SingleSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import autodispose2.FlowableSubscribeProxy
import autodispose2.MaybeSubscribeProxy
import autodispose2.ObservableSubscribeProxy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Flowable gets retryTransformer, while the other three get the transformer named after their
 * type.
 */
fun <T : Any> Flowable<T>.autoDisposeFlowable(owner: LifecycleOwner): FlowableSubscribeProxy<T> {
    return this.compose(RxTransformers.retryTransformer<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}


/**
 * Uses RxTransformers.maybeTransformer rather than retryTransformer. It is also disposed at ON_DESTROY.
 */
fun <T : Any> Maybe<T>.autoDisposeMaybe(owner: LifecycleOwner): MaybeSubscribeProxy<T> {
    return this.compose(RxTransformers.maybeTransformer<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}


/**
 * Single counterpart: singleTransformer is composed before scoping.
 */
fun <T : Any> Single<T>.autoDisposeSingle(owner: LifecycleOwner): SingleSubscribeProxy<T> {
    return this.compose(RxTransformers.singleTransformer<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}


/**
 * Observable counterpart: observableTransformer is composed before scoping.
 */
fun <T : Any> Observable<T>.autoDisposeObservable(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return this.compose(RxTransformers.observableTransformer<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
}
