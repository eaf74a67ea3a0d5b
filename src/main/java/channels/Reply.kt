/*
 * Declares a way to answer a message; reply accepts a null message.
 */
package channels

interface Reply {
    fun reply(message: Any?)
}
