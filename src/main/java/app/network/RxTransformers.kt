package app.network

import g.a.a.a.b.AndroidSchedulers
import g.a.a.b.Flowable
import g.a.a.b.FlowableTransformer
import g.a.a.b.Observable
import g.a.a.b.ObservableSource
import g.a.a.b.ObservableTransformer
import g.a.a.b.Single
import g.a.a.b.SingleSource
import g.a.a.b.SingleTransformer
import g.a.a.j.Schedulers
import m.a.Publisher

/**
 * Flowable streams get a retry step; all streams get two scheduler steps, with the Android
 * main-thread scheduler second.
 */
object RxTransformers {

    /**
     * The default of -1 makes RetryWithDelay never retry; pass a positive count to retry. Each
     * apply creates a new RetryWithDelay, so streams do not share attempt counts.
     */
    @JvmStatic
    fun <T> retryTransformer(repeatCount: Int = -1): FlowableTransformer<T, T> {
        return object : FlowableTransformer<T, T> {
            override fun apply(upstream: Flowable<T>): Publisher<T> {
                return upstream
                        .r(RetryWithDelay(repeatCount))
                        .u(Schedulers.b())
                        .l(AndroidSchedulers.mainThread())
            }
        }
    }

    /**
     * Holds no state and never reads element values, which is why one instance can be cast to any
     * element type below.
     */
    private object ObservableIoMain : ObservableTransformer<Any?, Any?> {
        override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
            return upstream
                    .A(Schedulers.b())
                    .t(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observableTransformer(): ObservableTransformer<T, T> {
        return ObservableIoMain as ObservableTransformer<T, T>
    }

    private object SingleIoMain : SingleTransformer<Any?, Any?> {
        override fun apply(upstream: Single<Any?>): SingleSource<Any?> {
            return upstream
                    .g(Schedulers.b())
                    .e(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> singleTransformer(): SingleTransformer<T, T> {
        return SingleIoMain as SingleTransformer<T, T>
    }
}
