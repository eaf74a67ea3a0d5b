/*
 * Makes a new, empty map on every construct call; any kind outside 25..28, e.g. 30, gives a
 * ConcurrentSkipListMap. illegalState lets FailingConstructor throw as an expression.
 */
package support

import construction.ObjectConstructor
import construction.StringKeyedMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

/**
 * The default map for a declared map type: 25 StringKeyedMap, 26 LinkedHashMap, 27 TreeMap,
 * 28 ConcurrentHashMap, 29 ConcurrentSkipListMap.
 */
class KindSwitch(private val kind: Int) : ObjectConstructor {
    override fun construct(): Any? = when (kind) {
        25 -> StringKeyedMap<Any?>()
        26 -> LinkedHashMap<Any?, Any?>()
        // TreeMap and ConcurrentSkipListMap sort their keys, so the keys must be comparable.
        27 -> TreeMap<Any?, Any?>()
        28 -> ConcurrentHashMap<Any?, Any?>()
        else -> ConcurrentSkipListMap<Any?, Any?>()
    }

    companion object {
        @JvmStatic
        fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    }
}
