/*
 * Adapts a method call handler to a binary messenger. Each raw message is decoded into a JSON
 * object, split into a method name and arguments, and passed to the handler with a ChannelResult
 * that encodes the answer.
 */
package channels

import engine.BinaryMessenger
import messages.BinaryReply
import org.json.JSONObject
import systemchannels.ChannelResult
import java.nio.ByteBuffer

/** A named channel whose messages are method calls, {"method": name, "args": arguments}. */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String, private val codec: MessageCodec) {

    /** Registers the handler on the messenger; null unregisters it. */
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        if (handler == null) {
            messenger.setMessageHandler(name, null)
            return
        }
        messenger.setMessageHandler(name, object : BinaryMessageHandler {
            override fun onMessage(message: ByteBuffer, reply: BinaryReply) {
                val json = codec.decodeMessage(message) as JSONObject
                // A missing args key and a JSON null both become a Kotlin null.
                val arguments = json.opt("args").takeIf { it != JSONObject.NULL }
                handler.onMethodCall(MethodCall(json.getString("method"), arguments), ChannelResult(codec, reply))
            }
        })
    }
}
