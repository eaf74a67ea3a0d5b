/*
 * Declared as a fun interface, so a lambda can provide the value.
 */
package inject

fun interface ValueProvider {
    fun get(): Any?
}
