package persistence

/** Keeps the event store's schema. */
class SchemaManager
