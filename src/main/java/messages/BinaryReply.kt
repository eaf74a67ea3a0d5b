/*
 * Declared as a fun interface, so Example passes a lambda as the reply.
 */
package messages

import java.nio.ByteBuffer

/** Answers one binary message; a null reply means the message was not handled. */
fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}
