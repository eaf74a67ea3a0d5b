/*
 * An ObjectConstructor whose construct() always throws an IllegalStateException carrying the
 * stored message, through KindSwitch.illegalState.
 */
package adapters

import construction.ObjectConstructor
import support.KindSwitch

/** Stands where no constructor could be found; construct() throws the reason. */
class FailingConstructor(private val message: String, private val kind: Int) : ObjectConstructor {
    override fun construct(): Any? = KindSwitch.illegalState(message)
}
