/*
 * Checks the object constructors that FeatureHandler.getConstructor picks for a reflected type.
 * Concrete classes are built as themselves, declared collection and map interfaces get fixed
 * default implementations, and types with no usable constructor fail with IllegalStateException.
 * The handler wraps a Holder around a filter list, and the last test fills that list to show that
 * a filter can forbid allocating an object without running a constructor.
 */
package app.core

import construction.StringKeyedMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import registry.Holder
import typetoken.TypeKey
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class ConstructorsTest {
    /**
     * Has no no-argument constructor, and built is set only when a constructor runs, so it shows
     * whether an instance was allocated without one.
     */
    class Point(val x: Int) {
        val built = true
    }

    /**
     * Shared with handler through the Holder, so adding to it later still changes how handler
     * behaves.
     */
    private val filters = ArrayList<Any?>()
    private val handler = FeatureHandler(Holder(filters))

    /**
     * Turns the reified Kotlin type, type arguments included, into a Java Type for TypeKey, so
     * build<Map<String, Int>>() and build<Map<Int, Int>>() reach getConstructor as different keys.
     * allowUnsafe opts into allocating an object without a constructor.
     */
    private inline fun <reified T> build(allowUnsafe: Boolean = false): Any? =
        handler.getConstructor(TypeKey(typeOf<T>().javaType), allowUnsafe)!!.construct()

    @Test
    fun concreteTypeKeepsItsClass() {
        assertEquals(ArrayList::class.java, build<ArrayList<String>>()!!.javaClass)
        assertEquals(HashSet::class.java, build<HashSet<String>>()!!.javaClass)
    }

    @Test
    fun declaredCollectionsAndMapsGetTheirDefaults() {
        assertEquals(ArrayList::class.java, build<List<String>>()!!.javaClass)
        assertEquals(LinkedHashSet::class.java, build<Set<String>>()!!.javaClass)
        assertEquals(TreeSet::class.java, build<SortedSet<String>>()!!.javaClass)
        assertEquals(ArrayDeque::class.java, build<Queue<String>>()!!.javaClass)
        // A Map with String keys gets StringKeyedMap, while a Map with Int keys gets
        // LinkedHashMap, so the choice depends on the key type argument and not only on the raw
        // class.
        assertEquals(StringKeyedMap::class.java, build<Map<String, Int>>()!!.javaClass)
        assertEquals(LinkedHashMap::class.java, build<Map<Int, Int>>()!!.javaClass)
        assertEquals(TreeMap::class.java, build<SortedMap<String, Int>>()!!.javaClass)
        assertEquals(ConcurrentHashMap::class.java, build<ConcurrentMap<String, Int>>()!!.javaClass)
        assertEquals(ConcurrentSkipListMap::class.java, build<ConcurrentNavigableMap<String, Int>>()!!.javaClass)
        // Enum collections come back empty and bound to the TimeUnit type argument; they are fresh
        // instances, so they are compared by value.
        assertEquals(EnumSet.noneOf(TimeUnit::class.java), build<EnumSet<TimeUnit>>())
        assertEquals(EnumMap<TimeUnit, String>(TimeUnit::class.java), build<EnumMap<TimeUnit, String>>())
    }

    @Test
    fun uninstantiableTypesFail() {
        // An interface fails even without allowUnsafe being set.
        val interfaceError = assertThrows(IllegalStateException::class.java) { build<Runnable>() }
        assertTrue(interfaceError.message!!.startsWith("Interfaces can't be instantiated!"))
        // An abstract class fails even with allowUnsafe set.
        val abstractError = assertThrows(IllegalStateException::class.java) { build<AbstractList<String>>(true) }
        assertTrue(abstractError.message!!.startsWith("Abstract classes can't be instantiated!"))
        // Without allowUnsafe, a class that lacks a no-argument constructor fails with a message
        // naming the class.
        val safeError = assertThrows(IllegalStateException::class.java) { build<Point>() }
        assertEquals("Unable to create instance of ${Point::class.java}; Register an InstanceCreator or a TypeAdapter for this type.",
            safeError.message)
        // With allowUnsafe the instance exists but its initializer never ran, so built keeps the
        // default false.
        val point = build<Point>(true) as Point
        assertEquals(false, point.built)
        // Adding a single filter object is enough to make the same unsafe request fail.
        filters.add(Any())
        assertThrows(IllegalStateException::class.java) { build<Point>(true) }
    }
}
