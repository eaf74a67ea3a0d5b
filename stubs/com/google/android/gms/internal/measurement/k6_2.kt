// Stand-in for Google Play services (a service): a service proxy; the service side keeps each parcel it is sent.
package com.google.android.gms.internal.measurement

import android.os.Parcel

open class k6_2(private val descriptor: String) {
    val sent = ArrayList<Pair<Int, Parcel>>()

    fun E(): Parcel = Parcel.obtain().also { it.writeInterfaceToken(descriptor) }

    fun F(parcel: Parcel, code: Int) {
        sent.add(code to parcel)
    }
}
