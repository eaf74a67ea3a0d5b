/*
 * Forwards values downstream until the predicate rejects one. That value is dropped, and an
 * AbortFlowException tagged with this collector ends the collection.
 */
package collectors

import datastore.MatchPredicate
import flow.FlowCollector
import flowinternal.AbortFlowException

/** Passes values on while the predicate holds, then aborts the collection. */
class MatchingCollector(private val predicate: MatchPredicate, private val collector: FlowCollector) : FlowCollector {
    override suspend fun emit(value: Any?) {
        if (!predicate(value)) {
            throw AbortFlowException(this)
        }
        collector.emit(value)
    }
}
