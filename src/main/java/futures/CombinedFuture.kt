/*
 * Wraps Guava's whenAllSucceed or whenAllComplete combiner, and the combiner's future becomes this
 * future's source.
 */
package futures

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

/**
 * Completes with the value of its task once every input is done. With allMustSucceed, a failed
 * input fails it instead.
 */
class CombinedFuture(private val futures: List<ListenableFuture<*>>, private val allMustSucceed: Boolean) :
    AbstractFuture<Any?>() {
    var task: CallableTask? = null

    /**
     * task must be set before start is called, or the !! throws a NullPointerException.
     */
    fun start() {
        val combiner = if (allMustSucceed) Futures.whenAllSucceed(futures) else Futures.whenAllComplete(futures)
        // With the direct executor, the task runs on whichever thread completes the last input.
        setFuture(combiner.call(task!!, MoreExecutors.directExecutor()))
    }
}
