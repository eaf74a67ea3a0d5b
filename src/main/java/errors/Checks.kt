/*
 * Throws an IllegalStateException with no message; the Nothing return type lets callers use it as
 * an expression.
 */
package errors

object Checks {
    /** Marks a state the program never reaches. */
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()
}
