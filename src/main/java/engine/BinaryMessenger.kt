/*
 * Channel names key both handler registration and sending; MethodChannel registers through it, and
 * a null handler unregisters.
 */
package engine

import channels.BinaryMessageHandler
import messages.BinaryReply
import java.nio.ByteBuffer

/** The engine's side of platform channels: handlers are registered and messages sent by channel name. */
interface BinaryMessenger {
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun send(channel: String, message: ByteBuffer?, reply: BinaryReply?)
}
