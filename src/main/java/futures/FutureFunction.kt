/*
 * Maps an input to a future, for chaining asynchronous steps.
 */
package futures

import com.google.common.util.concurrent.ListenableFuture

fun interface FutureFunction {
    fun apply(input: Any?): ListenableFuture<*>
}
