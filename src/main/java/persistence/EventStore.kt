package persistence

import clock.TimeSource
import inject.ValueProvider

/** The event store and what it is built from. */
class EventStore(
    val wallClock: TimeSource,
    val uptimeClock: TimeSource,
    val config: StoreConfig,
    val schemaManager: SchemaManager,
    val nameProvider: ValueProvider
)
