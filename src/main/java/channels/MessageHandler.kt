/*
 * A decoded message arrives with the Reply that answers it.
 */
package channels

/** The app's handler of a message channel. */
interface MessageHandler {
    fun onMessage(message: Any?, reply: Reply)
}
