// Stand-in for Google Play services (a service): the tracer; it keeps the traces it opened.
package com.google.android.gms.internal.measurement

object r3_2 {
    val traces = ArrayList<th>()

    @JvmStatic
    fun a(name: String): th = th(name).also { traces.add(it) }
}
