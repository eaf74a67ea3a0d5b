/*
 * Starts asynchronous work and returns its future.
 */
package futures

import com.google.common.util.concurrent.ListenableFuture

interface AsyncCallable {
    fun call(): ListenableFuture<*>
}
