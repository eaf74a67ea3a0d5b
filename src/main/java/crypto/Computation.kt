/*
 * Computes an output byte array from a size and an input.
 */
package crypto

interface Computation {
    fun compute(size: Int, input: ByteArray): ByteArray
}
