/*
 * Passes call() straight to the wrapped callable, returning its value or throwing its exception.
 */
package futures

import java.util.concurrent.Callable

/** The work a combined future runs once its inputs are done. */
class CallableTask(private val future: CombinedFuture, private val callable: Callable<*>) : Callable<Any?> {
    override fun call(): Any? = callable.call()
}
