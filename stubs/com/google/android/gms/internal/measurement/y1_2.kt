// Stand-in for Google Play services (a service): a flag, by name.
package com.google.android.gms.internal.measurement

class y1_2(private val name: String) {
    fun l(): Any? = name
}
