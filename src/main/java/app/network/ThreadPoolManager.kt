/*
 * Keeps one ThreadPoolExecutor per tag, created on first request and reused afterwards. The single
 * manager is held by ManagerHolder and reached through instance. Pool sizes come from the CPU
 * count.
 */
package app.network

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolManager private constructor() {
    private val pools = HashMap<String, ThreadPoolExecutor>()
    val cpuCount = Runtime.getRuntime().availableProcessors()
    /**
     * For example, 4 processors give a core size of 5 and a maximum of 9.
     */
    val CORE_POOL_SIZE = cpuCount + 1
    val MAX_POOL_SIZE = cpuCount * 2 + 1
    val KEEP_ALIVE_TIME = 3L
    val MAX_QUEUE_SIZE = 128

    /**
     * The JVM initialises this object on first access, so the manager is built lazily when
     * instance is first read.
     */
    internal object ManagerHolder {
        val manager: ThreadPoolManager = ThreadPoolManager()
    }

    fun execute(tag: String, runnable: Runnable) {
        val executor = executorFor(tag)
        executor.execute(runnable)
    }

    @Synchronized
    fun executorFor(tag: String): ThreadPoolExecutor {
        var executor = pools[tag]
        if (executor == null) {
            // New tasks fill the core threads, then the 128-slot queue, and only then the extra
            // threads up to the maximum. Beyond that, tasks go to PoolRejectionHandler.
            executor = ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    ArrayBlockingQueue(MAX_QUEUE_SIZE),
                    Executors.defaultThreadFactory(),
                    PoolRejectionHandler)
            // Core threads also end after 3 idle seconds, so an unused pool shrinks to zero
            // threads.
            executor.allowCoreThreadTimeOut(true)
            pools[tag] = executor
        }
        return executor
    }

    object PoolRejectionHandler : RejectedExecutionHandler {
        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            // Only prints a line; the rejected task is never run.
            println("${ThreadPoolManager.Companion}  RejectedExecutionHandler----")
        }
    }

    companion object {
        val instance: ThreadPoolManager
            get() = ManagerHolder.manager
    }
}
