// Stand-in for Google Play services (a service): an app's container: its name, its pending initializers and their lock.
package com.google.android.gms.internal.measurement

class tg(val a_3: String, var i: List<*>) {
    val g = Any()
}
