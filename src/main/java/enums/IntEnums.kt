/*
 * Example: values(3) is [1, 2, 3], and ordinal(3) is 2.
 */
package enums

/** Enum constants kept as ints: the values of an enum of [count] constants are 1..count. */
object IntEnums {
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
