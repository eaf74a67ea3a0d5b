/*
 * Cancels itself during construction without interrupting; the shared INSTANCE can be returned
 * wherever a cancelled future is needed.
 */
package futures

import com.google.common.util.concurrent.AbstractFuture

/** A future that is cancelled from the start. */
class CancelledFuture : AbstractFuture<Any?>() {
    init {
        cancel(false)
    }

    companion object {
        @JvmField
        val INSTANCE = CancelledFuture()
    }
}
