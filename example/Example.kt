/*
 * Plays the engine's role for two SystemChrome.setPreferredOrientations calls with different
 * orientation lists, and prints each reply the loopback messenger returns as UTF-8 text, or null.
 */
import app.core.FeatureHandler
import engine.LoopbackMessenger
import java.nio.ByteBuffer

/** Plays the engine's part: sends two orientation requests on "flutter/platform" and prints the replies. */
fun main() {
    val messenger = LoopbackMessenger()
    // The new handler is not stored; only its construction with the messenger happens here.
    FeatureHandler(messenger)
    for (args in listOf(
        "[\"DeviceOrientation.landscapeLeft\",\"DeviceOrientation.landscapeRight\"]",
        "[\"DeviceOrientation.sideways\"]"
    )) {
        val call = "{\"method\":\"SystemChrome.setPreferredOrientations\",\"args\":$args}"
        messenger.send("flutter/platform", ByteBuffer.wrap(call.toByteArray())) { reply ->
            println(reply?.let { Charsets.UTF_8.decode(it).toString() })
        }
    }
}
