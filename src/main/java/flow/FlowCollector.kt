/*
 * Has a single suspending emit, so a lambda can serve as a collector.
 */
package flow

fun interface FlowCollector {
    suspend fun emit(value: Any?)
}
