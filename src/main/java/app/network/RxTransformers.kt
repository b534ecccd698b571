/*
 * Holds reusable transformers that subscribe upstream on the io scheduler and deliver results on
 * the Android main thread, for Flowable, Observable, Single and Maybe. The Observable, Single and
 * Maybe versions are single stateless objects cast to whatever element type the caller asks for.
 * Only the Flowable version also retries.
 */
package app.network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.MaybeTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.reactivestreams.Publisher

object RxTransformers {

    @JvmStatic
    fun <T : Any> retryTransformer(repeatCount: Int = -1): FlowableTransformer<T, T> {
        return object : FlowableTransformer<T, T> {
            override fun apply(upstream: Flowable<T>): Publisher<T> {
                // Each apply makes a new RetryWithDelay, so every composed stream counts its
                // attempts separately. retryWhen sits above subscribeOn, so resubscriptions also
                // run on io.
                return upstream
                        .retryWhen(RetryWithDelay(repeatCount))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }
    }

    private object ObservableIoMain : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observableTransformer(): ObservableTransformer<T, T> {
        // The cast is unchecked, but the transformer only changes threads and never touches items,
        // so it works for any T after type erasure.
        return ObservableIoMain as ObservableTransformer<T, T>
    }

    private object SingleIoMain : SingleTransformer<Any, Any> {
        override fun apply(upstream: Single<Any>): SingleSource<Any> {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> singleTransformer(): SingleTransformer<T, T> {
        return SingleIoMain as SingleTransformer<T, T>
    }

    private object MaybeIoMain : MaybeTransformer<Any, Any> {
        override fun apply(upstream: Maybe<Any>): MaybeSource<Any> {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> maybeTransformer(): MaybeTransformer<T, T> {
        return MaybeIoMain as MaybeTransformer<T, T>
    }
}
