// Stand-in for Google Play services (a service): a measurement rule.
package com.google.android.gms.internal.measurement

fun interface z5_2 {
    fun a(state: b8_2, args: List<*>): a6
}
