/*
 * Receives either the retrieved typeface or a failure reason code.
 */
package persistence

import android.graphics.Typeface

/** The caller's side of a font request. */
interface FontRequestCallback {
    fun onTypefaceRetrieved(typeface: Typeface)

    fun onTypefaceRequestFailed(reason: Int)
}
