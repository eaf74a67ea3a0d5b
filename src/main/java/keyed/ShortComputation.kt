/*
 * Truncates an HmacSHA256 tag to the requested length, initializing a new Mac on every call.
 */
package keyed

import crypto.Computation
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The first [size] bytes, at most 32, of the input's HmacSHA256 under the key. */
class ShortComputation(private val key: ByteArray) : Computation {
    override fun compute(size: Int, input: ByteArray): ByteArray {
        // Example: size 16 keeps the first 16 of the 32 tag bytes.
        require(size <= 32) { "size too large: $size" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(input).copyOf(size)
    }
}
