/*
 * Throws the job's CancellationException when the context's job is cancelled; a context without a
 * job passes.
 */
package jobs

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

object Jobs {
    /** Throws the cancellation of the context's job, if it is cancelled. */
    @JvmStatic
    fun ensureActive(context: CoroutineContext) {
        context.ensureActive()
    }
}
