/*
 * The cold stream contract: collect drives emissions into the collector.
 */
package flow

/** A cold stream of values, emitted to each collector. */
interface Flow {
    suspend fun collect(collector: FlowCollector)
}
