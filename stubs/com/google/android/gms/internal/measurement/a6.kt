// Stand-in for Google Play services (a service): a value produced by a measurement rule.
package com.google.android.gms.internal.measurement

interface a6
