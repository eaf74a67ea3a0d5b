// Stand-in for Google Play services (a service): a scope of named values; a clone copies them.
package com.google.android.gms.internal.measurement

class b_2 : Cloneable {
    val values = HashMap<String, Any?>()

    public override fun clone(): b_2 = b_2().also { it.values.putAll(values) }
}
