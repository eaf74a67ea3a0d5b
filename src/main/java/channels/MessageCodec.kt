/*
 * Converts values to and from the byte buffers that a channel carries.
 */
package channels

import java.nio.ByteBuffer

interface MessageCodec {
    fun decodeMessage(message: ByteBuffer?): Any?

    fun encodeMessage(message: Any?): ByteBuffer?
}
