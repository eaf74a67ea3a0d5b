/*
 * Plain string concatenation through Kotlin's plus, with no separator added.
 */
package util

object Strings {
    /** Joins the two strings; a null [b] reads "null". */
    @JvmStatic
    fun concat(a: String, b: String?): String = a + b
}
