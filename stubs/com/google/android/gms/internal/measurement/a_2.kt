// Stand-in for Google Play services (a service): a callable chosen by kind; kind 2 gives the initializers' combined value, which is none.
package com.google.android.gms.internal.measurement

import java.util.concurrent.Callable

class a_2(private val kind: Int, private val owner: Any?) : Callable<Any?> {
    override fun call(): Any? = null
}
