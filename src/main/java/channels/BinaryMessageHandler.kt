/*
 * Receives raw channel bytes together with the reply that answers them.
 */
package channels

import messages.BinaryReply
import java.nio.ByteBuffer

interface BinaryMessageHandler {
    fun onMessage(message: ByteBuffer, reply: BinaryReply)
}
