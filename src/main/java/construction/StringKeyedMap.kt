package construction

/** A map with String keys, kept in insertion order. */
class StringKeyedMap<V> : java.util.LinkedHashMap<String, V>()
