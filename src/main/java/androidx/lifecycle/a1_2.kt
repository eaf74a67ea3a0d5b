/*
 * Renders a chain of entries as Name{...}. The class-name constructor makes an empty head entry
 * that is also the tail, and toString walks from the head's next entry along each x_3 link until
 * it reaches null.
 */
package androidx.lifecycle

/**
 * One class, several roles. Built with a class name, it is a to-string helper: w_3 is the head of
 * its entry list and x_3 the last entry. Built with kind 24, it is an entry: v its name or null,
 * w_3 its value, x_3 the next entry. Other roles only hold v and w_3.
 */
class a1_2 {
    var v: Any? = null
    var w_3: Any? = null
    var x_3: Any? = null
    private val helper: Boolean

    /**
     * A helper built with "Foo" and no entries linked prints Foo{}.
     */
    constructor(className: String) {
        helper = true
        v = className
        w_3 = a1_2(24, false)
        x_3 = w_3
    }

    constructor(kind: Int, flag: Boolean) {
        helper = false
    }

    /** The helper prints Name{name=value, value}, entries in the order they were linked. */
    override fun toString(): String {
        if (!helper) {
            return super.toString()
        }
        val builder = StringBuilder().append(v).append('{')
        var entry = (w_3 as a1_2).x_3 as a1_2?
        var separator = ""
        while (entry != null) {
            builder.append(separator)
            // An entry with no name prints only its value, e.g. Foo{a=1, 2}.
            if (entry.v != null) {
                builder.append(entry.v).append('=')
            }
            builder.append(entry.w_3)
            separator = ", "
            entry = entry.x_3 as a1_2?
        }
        return builder.append('}').toString()
    }
}
