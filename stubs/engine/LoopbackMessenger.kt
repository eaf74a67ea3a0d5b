// Stand-in for the Flutter engine (a host): delivers each message to the handler registered for its channel.
package engine

import channels.BinaryMessageHandler
import messages.BinaryReply
import java.nio.ByteBuffer

class LoopbackMessenger : BinaryMessenger {
    private val handlers = HashMap<String, BinaryMessageHandler>()

    override fun setMessageHandler(channel: String, handler: BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A channel with no handler is answered with null. */
    override fun send(channel: String, message: ByteBuffer?, reply: BinaryReply?) {
        val answer = reply ?: BinaryReply {}
        val handler = handlers[channel] ?: return answer.reply(null)
        handler.onMessage(message ?: ByteBuffer.allocate(0), answer)
    }
}
