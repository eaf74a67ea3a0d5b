/*
 * Encodes each outcome through the codec into one BinaryReply. Example with JsonCodec: success(5)
 * replies [5], and error("error", "bad", null) replies ["error","bad",null].
 */
package systemchannels

import channels.CallResult
import channels.MessageCodec
import messages.BinaryReply

/** Answers one method call with the envelopes Flutter reads: [result], [code, message, details], or null. */
class ChannelResult(private val codec: MessageCodec, private val reply: BinaryReply) : CallResult {

    fun success(result: Any?) {
        reply.reply(codec.encodeMessage(listOf(result)))
    }

    fun error(code: String, message: String?, details: Any?) {
        reply.reply(codec.encodeMessage(listOf(code, message, details)))
    }

    fun notImplemented() {
        reply.reply(null)
    }
}
