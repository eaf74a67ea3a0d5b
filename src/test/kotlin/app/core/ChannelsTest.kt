/*
 * Exercises FeatureHandler as a handler on in-process message channels: each test sends UTF-8 JSON
 * bytes through a LoopbackMessenger and compares the decoded reply text. A method call that
 * succeeds is expected back as a one-element JSON array around its result. A decoding failure
 * comes back as an ["error", message, null] envelope, and a null reply means the callback ran with
 * no payload. FeatureHandler is built in several argument shapes (a messenger, a message handler
 * plus channel info, a holder, or a sent configuration), and each shape answers a different
 * channel. Failures that reply null are counted through Robolectric's ShadowLog.
 */
package app.core

import adapters.ChannelInfo
import androidx.lifecycle.a1_2
import channels.JsonCodec
import channels.MessageHandler
import channels.MethodChannel
import channels.Reply
import engine.BinaryMessenger
import engine.LoopbackMessenger
import keyboard.KeyboardManager
import keys.KeyEmbedderResponder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import registry.Holder
import systemchannels.SentConfiguration
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh messenger and
     * handlers registered in one test never answer another.
     */
    private val messenger = LoopbackMessenger()

    /**
     * Returns the reply text as soon as send returns, so it depends on the messenger calling the
     * reply callback synchronously. The "no reply" default comes back only if the callback never
     * ran, which keeps that case apart from a reply of null. A non-null reply buffer is decoded as
     * UTF-8.
     */
    private fun BinaryMessenger.ask(channel: String, text: String): String? {
        var answer: String? = "no reply"
        send(channel, ByteBuffer.wrap(text.toByteArray())) { reply -> answer = reply?.let { Charsets.UTF_8.decode(it).toString() } }
        return answer
    }

    /**
     * Wraps a SystemChrome method name and raw JSON args into the call object the platform channel
     * reads. For example, platform("setEnabledSystemUIMode", "\"x\"") sends
     * {"method":"SystemChrome.setEnabledSystemUIMode","args":"x"}.
     */
    private fun platform(method: String, args: String) =
        messenger.ask("flutter/platform", "{\"method\":\"SystemChrome.$method\",\"args\":$args}")

    @Test
    fun platformChannelDecodesSystemChromeCalls() {
        // Construction alone is expected to register the handler on flutter/platform; the returned
        // object is not kept.
        FeatureHandler(messenger)
        val orientations = "[\"DeviceOrientation.landscapeLeft\",\"DeviceOrientation.landscapeRight\"]"
        // Each orientation list maps to one integer wrapped in the reply array, and an empty list
        // gives -1 rather than an error.
        assertEquals("[11]", platform("setPreferredOrientations", orientations))
        assertEquals("[12]", platform("setPreferredOrientations", "[\"DeviceOrientation.portraitDown\",\"DeviceOrientation.portraitUp\"]"))
        assertEquals("[-1]", platform("setPreferredOrientations", "[]"))
        // Overlay values are decoded to enum constant names and replied as a list in the order
        // they were sent.
        assertEquals("[[\"BOTTOM_OVERLAYS\",\"TOP_OVERLAYS\"]]",
            platform("setEnabledSystemUIOverlays", "[\"SystemUiOverlay.bottom\",\"SystemUiOverlay.top\"]"))
        assertEquals("[3]", platform("setEnabledSystemUIMode", "\"SystemUiMode.immersiveSticky\""))
        // The reply is the decoded style's data-class text: absent fields stay null, the
        // navigation bar icon brightness comes out as 0, and Brightness.dark becomes 2.
        assertEquals("[\"SystemChromeStyle(statusBarColor=255, statusBarIconBrightness=2, systemStatusBarContrastEnforced=null, " +
            "systemNavigationBarColor=null, systemNavigationBarIconBrightness=0, systemNavigationBarDividerColor=null, " +
            "systemNavigationBarContrastEnforced=null)\"]",
            platform("setSystemUIOverlayStyle", "{\"statusBarColor\":255,\"statusBarIconBrightness\":\"Brightness.dark\"}"))
        // A method with no result answers null, not the "no reply" default, so the callback still
        // ran.
        assertEquals(null, platform("setApplicationSwitcherDescription", "{}"))
    }

    @Test
    fun decoderErrorsBecomeErrorEnvelopes() {
        FeatureHandler(messenger)
        // An unknown enum name is not skipped: the whole call turns into an error envelope whose
        // message names the enum type and the value that failed.
        assertEquals("[\"error\",\"No such DeviceOrientation: DeviceOrientation.sideways\",null]",
            platform("setPreferredOrientations", "[\"DeviceOrientation.sideways\"]"))
        // One bad element fails the whole list even when an earlier element is valid.
        assertEquals("[\"error\",\"No such SystemUiOverlay: SystemUiOverlay.left\",null]",
            platform("setEnabledSystemUIOverlays", "[\"SystemUiOverlay.top\",\"SystemUiOverlay.left\"]"))
        assertEquals("[\"error\",\"No such SystemUiMode: SystemUiMode.dim\",null]",
            platform("setEnabledSystemUIMode", "\"SystemUiMode.dim\""))
        assertEquals("[\"error\",\"No such Brightness: Brightness.dim\",null]",
            platform("setSystemUIOverlayStyle", "{\"statusBarIconBrightness\":\"Brightness.dim\"}"))
        // A colour given as a string instead of a number is also rejected; only the envelope
        // prefix is checked, since the message text comes from the decoder.
        assertTrue(platform("setSystemUIOverlayStyle", "{\"statusBarColor\":\"red\"}")!!.startsWith("[\"error\","))
    }

    @Test
    fun messageChannelAnswersThroughTheCodec() {
        val received = ArrayList<Any?>()
        // Records each decoded message before acting on it and throws when the JSON has a "fail"
        // key. Otherwise it replies with a map whose b is a plus one.
        val handler = object : MessageHandler {
            override fun onMessage(message: Any?, reply: Reply) {
                received.add(message)
                if ((message as JSONObject).has("fail")) throw IllegalStateException("handler failed")
                reply.reply(mapOf("b" to message.getInt("a") + 1))
            }
        }
        // The handler is registered directly on the raw messenger, so FeatureHandler is what
        // decodes the bytes into a JSONObject with the codec and encodes the reply map, as {"a":1}
        // giving {"b":2} shows.
        messenger.setMessageHandler("chat", FeatureHandler(handler, 0, ChannelInfo("chat", JsonCodec.INSTANCE)))
        assertEquals("{\"b\":2}", messenger.ask("chat", "{\"a\":1}"))
        assertEquals(1, (received[0] as JSONObject).getInt("a"))
        // Truncated JSON that cannot be decoded, and a handler that throws, both end in a null
        // reply instead of an exception reaching the sender.
        assertEquals(null, messenger.ask("chat", "{\"a\":"))
        assertEquals(null, messenger.ask("chat", "{\"fail\":1}"))
        // Three calls were made on the channel, and exactly two log entries are expected under the
        // tag built from the channel name.
        assertEquals(2, ShadowLog.getLogsForTag("BasicMessageChannel#chat").size)
    }

    @Test
    fun keyboardStateAnswersThePressedKeys() {
        val responder = KeyEmbedderResponder()
        // The reply shows 0x70004 and 0x61 in decimal, as 458756 and 97, because JSON keys and
        // numbers are written in decimal.
        responder.pressedKeys[0x70004L] = 0x61L
        // Starts empty, so the first query runs with no keyboard manager in place.
        val holder = Holder(null)
        MethodChannel(messenger, "flutter/keyboard", JsonCodec.INSTANCE).setMethodCallHandler(FeatureHandler(0, holder))
        // With the holder empty the state answer is [null], not an error.
        assertEquals("[null]", messenger.ask("flutter/keyboard", "{\"method\":\"getKeyboardState\"}"))
        // Filled after registration, so the handler must read the holder on each call rather than
        // at construction.
        holder.content = KeyboardManager(arrayOf(responder))
        // A method name the handler does not know gets a null reply.
        assertEquals(null, messenger.ask("flutter/keyboard", "{\"method\":\"other\"}"))
        assertEquals("[{\"458756\":97}]", messenger.ask("flutter/keyboard", "{\"method\":\"getKeyboardState\"}"))
    }

    @Test
    fun settingsReplyRemovesTheSentConfiguration() {
        val sent = SentConfiguration(7)
        // Two configurations are queued, and only the one passed to FeatureHandler is expected to
        // be removed.
        val queue = ConcurrentLinkedQueue<Any?>(listOf(sent, SentConfiguration(8)))
        val holder = a1_2(0, false)
        holder.v = queue
        // Replying null to the settings message removes that message's own configuration from the
        // queue in holder.v and writes one log line under SettingsChannel.
        FeatureHandler(sent, 0, holder).reply(null)
        assertEquals(1, queue.size)
        assertEquals(1, ShadowLog.getLogsForTag("SettingsChannel").size)
    }
}
