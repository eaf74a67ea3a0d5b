/*
 * Dispatches SystemChrome platform-channel calls by method name to the owner's decoders and
 * answers through the ChannelResult. Success wraps the decoded value, an unknown method gets
 * notImplemented, and a decoding failure becomes an error envelope.
 */
package handlers

import app.core.FeatureHandler
import channels.CallResult
import channels.MethodCall
import channels.MethodCallHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import systemchannels.ChannelResult

/**
 * A method call handler chosen by kind. Kind 12 serves the "flutter/platform" channel for its
 * owner, a FeatureHandler, decoding the SystemChrome calls with the owner's decoders.
 */
class MethodHandler(private val kind: Int, private val owner: Any?) : MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: CallResult) {
        // The cast requires the ChannelResult that MethodChannel passes in.
        val channelResult = result as ChannelResult
        val handler = owner as FeatureHandler
        try {
            val decoded: Any? = when (call.method) {
                "SystemChrome.setPreferredOrientations" ->
                    FeatureHandler.decodeOrientations(handler, call.arguments as JSONArray)
                "SystemChrome.setEnabledSystemUIOverlays" ->
                    FeatureHandler.decodeSystemUiOverlays(handler, call.arguments as JSONArray)
                "SystemChrome.setEnabledSystemUIMode" ->
                    FeatureHandler.decodeSystemUiMode(handler, call.arguments as String?)
                "SystemChrome.setSystemUIOverlayStyle" ->
                    FeatureHandler.decodeSystemChromeStyle(handler, call.arguments as JSONObject)
                else -> {
                    // Returns early so that success is not also sent for an unknown method.
                    channelResult.notImplemented()
                    return
                }
            }
            channelResult.success(decoded)
        } catch (e: NoSuchFieldException) {
            channelResult.error("error", e.message, null)
        } catch (e: JSONException) {
            channelResult.error("error", e.message, null)
        }
    }
}
