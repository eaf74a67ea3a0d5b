/*
 * Guards a downstream collector. Every emit checks that it runs in the coroutine context the
 * collector was created in, and that releaseIntercepted has not been called; otherwise it fails
 * with IllegalStateException.
 */
package flowinternal

import flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/** Passes values on only while it is used from the context it was made in, and until it is released. */
class SafeCollector(private val collector: FlowCollector, private val context: CoroutineContext) : FlowCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        // Contexts must be equal as a whole, so an emit under a different dispatcher also fails.
        check(!released && coroutineContext == context) {
            "Flow invariant is violated: emission from another coroutine or after release"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
