// Stand-in for Google Play services (a service): the measurement service proxy.
package com.google.android.gms.internal.measurement

class oc : k6_2(oc::class.java.name)
