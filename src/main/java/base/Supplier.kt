/*
 * A supplier of one untyped value, obtained through get().
 */
package base

interface Supplier {
    fun get(): Any?
}
