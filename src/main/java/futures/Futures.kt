/*
 * Delegates to Guava for a future that has already failed with e.
 */
package futures

import com.google.common.util.concurrent.ListenableFuture

object Futures {
    @JvmStatic
    fun immediateFailedFuture(e: Throwable): ListenableFuture<*> =
        com.google.common.util.concurrent.Futures.immediateFailedFuture<Any?>(e)
}
