// Stand-in for Google Play services (a service): a trace section, linked to a future and closed.
package com.google.android.gms.internal.measurement

import java.io.Closeable
import java.util.concurrent.Future

class th(val name: String) : Closeable {
    var future: Future<*>? = null
    var closed = false

    fun a(future: Future<*>) {
        this.future = future
    }

    override fun close() {
        closed = true
    }
}
