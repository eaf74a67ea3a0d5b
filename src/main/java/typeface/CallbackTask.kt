/*
 * run always casts value to Typeface and passes it to onTypefaceRetrieved, whatever kind holds.
 */
package typeface

import android.graphics.Typeface
import persistence.FontRequestCallback

/** Kind 0 delivers the typeface in value to the callback. */
class CallbackTask(private val callback: FontRequestCallback, private val kind: Int, private val value: Any?) : Runnable {
    override fun run() {
        callback.onTypefaceRetrieved(value as Typeface)
    }
}
