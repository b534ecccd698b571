/*
 * Supplies the retryWhen handler that resubscribes after a fixed delay until maxRetries errors
 * have passed, then lets the error through.
 */
package app.network

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(// 可重试的最大次数
        val maxRetries: Int, // 重试间隔（毫秒）
        val delayMillis: Long = 3000) : Function<Flowable<Throwable>, Flowable<*>> {
    // 当前已重试次数
    var attempt: Int = 0
    override fun apply(t: Flowable<Throwable>): Flowable<*> {
        // 拦截错误并在指定延时后发射任意事件来等待重连
        return t.flatMap<Any> {
            // attempt counts every error and is never reset. With maxRetries 2, errors 1 and 2
            // each wait and then retry, and error 3 is emitted. A maxRetries of zero or less never
            // retries.
            if (attempt++ < maxRetries && maxRetries > 0) {
                // 延时发射任意事件来通知任务可以重新执行
                return@flatMap Flowable.timer(delayMillis, TimeUnit.MILLISECONDS)
            }
            Flowable.error(it)
        }
    }
}
