// Stand-in for Google Play services (a service): parcel helpers.
package com.google.android.gms.internal.measurement

import android.os.IBinder
import android.os.Parcel

object m6_2 {
    @JvmStatic
    fun c(parcel: Parcel, callback: IBinder?) {
        parcel.writeStrongBinder(callback)
    }
}
