/*
 * Returns the value unchanged, or throws a NullPointerException with no message when it is null.
 */
package common

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
