/*
 * Declares one entry point that takes a client and a completion source, both untyped.
 */
package api

/** A call to a remote service, answered through the completion source. */
interface RemoteCall {
    fun accept(client: Any?, completionSource: Any?)
}
