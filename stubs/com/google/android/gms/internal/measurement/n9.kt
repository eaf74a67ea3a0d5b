// Stand-in for Google Play services (a service): reads a result's status.
package com.google.android.gms.internal.measurement

object n9 {
    @JvmStatic
    fun g(u: Int): Int = u
}
