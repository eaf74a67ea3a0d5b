/*
 * Sends a handler's reply back to the engine: the owner's channel codec encodes the message, and
 * the engine's BinaryReply receives the bytes. compute instead delegates to an HMAC keyed by
 * target.
 */
package callbacks

import adapters.ChannelInfo
import app.core.FeatureHandler
import channels.Reply
import keyed.ShortComputation
import messages.BinaryReply

/**
 * A callback whose role is chosen by kind. Kind 20 answers a message channel: owner is the
 * FeatureHandler that received the message and target the engine's BinaryReply. In its compute
 * role, target is the key.
 */
class KindCallback(private val owner: Any?, private val kind: Int, private val target: Any?) : Reply {

    /**
     * Kind is not checked here; owner must be a FeatureHandler whose secondary is a ChannelInfo.
     */
    override fun reply(message: Any?) {
        val channel = (owner as FeatureHandler).secondary as ChannelInfo
        (target as BinaryReply).reply(channel.codec.encodeMessage(message))
    }

    fun compute(size: Int, input: ByteArray): ByteArray = ShortComputation(target as ByteArray).compute(size, input)
}
