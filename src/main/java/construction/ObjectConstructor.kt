/*
 * Declares a single factory method, construct(), called once for each new instance.
 */
package construction

/** Makes new instances of one type. */
interface ObjectConstructor {
    fun construct(): Any?
}
