/*
 * Converts between channel bytes and org.json values. Decoding reads the remaining bytes as UTF-8
 * and parses one JSON value. Encoding converts Kotlin values recursively before serializing them.
 * A shared INSTANCE is provided.
 */
package channels

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.nio.ByteBuffer

/**
 * Encodes messages as UTF-8 JSON text and decodes them into org.json values. A null message is a
 * null buffer both ways. Values JSON cannot hold, such as enums and data classes, are written as
 * their toString().
 */
class JsonCodec : MessageCodec {

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) {
            return null
        }
        // Consumes the buffer: its position ends at the limit.
        val bytes = ByteArray(message.remaining())
        message.get(bytes)
        try {
            // Example: "a" in quotes decodes to the String a, and [1] decodes to a JSONArray.
            return JSONTokener(String(bytes, Charsets.UTF_8)).nextValue()
        } catch (e: JSONException) {
            throw IllegalArgumentException("Invalid JSON", e)
        }
    }

    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) {
            return null
        }
        // Wrapping in an array lets org.json quote a bare string or number, then the brackets go.
        val text = JSONArray().put(wrap(message)).toString()
        // Example: hi becomes ["hi"], and stripping the brackets leaves "hi" with its quotes.
        return ByteBuffer.wrap(text.substring(1, text.length - 1).toByteArray(Charsets.UTF_8))
    }

    /**
     * Collections, arrays and maps are rebuilt element by element, so nested values follow the
     * same rules; map keys become strings, and a nested null becomes JSON null.
     */
    private fun wrap(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is JSONArray, is JSONObject, is String, is Number, is Boolean -> value
        is Collection<*> -> JSONArray(value.map { wrap(it) })
        is Array<*> -> JSONArray(value.map { wrap(it) })
        is Map<*, *> -> JSONObject().also { json -> value.forEach { (k, v) -> json.put(k.toString(), wrap(v)) } }
        else -> value.toString()
    }

    companion object {
        @JvmField
        val INSTANCE = JsonCodec()
    }
}
