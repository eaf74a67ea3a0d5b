/*
 * A Runnable that reports the stored failure reason to the callback.
 */
package typeface

import persistence.FontRequestCallback

class FailureTask(private val callback: FontRequestCallback, private val reason: Int) : Runnable {
    override fun run() {
        callback.onTypefaceRequestFailed(reason)
    }
}
