/*
 * Makes a new, empty collection on every construct call; any kind outside 0..2, e.g. 7, gives an
 * ArrayDeque.
 */
package construction

import java.util.ArrayDeque
import java.util.TreeSet

/** The default collection for a declared collection type: 0 ArrayList, 1 LinkedHashSet, 2 TreeSet, 3 ArrayDeque. */
class CollectionConstructor(private val kind: Int) : ObjectConstructor {
    override fun construct(): Any? = when (kind) {
        0 -> ArrayList<Any?>()
        1 -> LinkedHashSet<Any?>()
        2 -> TreeSet<Any?>()
        else -> ArrayDeque<Any?>()
    }
}
