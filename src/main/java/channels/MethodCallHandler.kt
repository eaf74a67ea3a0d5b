/*
 * Receives a decoded MethodCall and the CallResult to answer through.
 */
package channels

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: CallResult)
}
