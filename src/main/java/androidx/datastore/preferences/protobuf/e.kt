/*
 * Static string helpers: mapping the two Brightness names to 1 and 2, and chaining appends onto a
 * caller's builder.
 */
package androidx.datastore.preferences.protobuf

/** String helpers: brightness names and builder appends. */
object e {
    /** "Brightness.light" is 1 and "Brightness.dark" is 2. */
    @JvmStatic
    fun c(name: String): Int = when (name) {
        "Brightness.light" -> 1
        "Brightness.dark" -> 2
        else -> throw NoSuchFieldException("No such Brightness: $name")
    }

    /**
     * Appends the four strings in order; the caller keeps using the builder.
     */
    @JvmStatic
    fun w(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a).append(b).append(c).append(d)
    }

    /**
     * Returns the whole builder's text, including anything it held before these three appends.
     */
    @JvmStatic
    fun s(builder: StringBuilder, a: String, b: String, c: String): String = builder.append(a).append(b).append(c).toString()
}
