// Stand-in for Google Play services (a service): a measurement listener.
package com.google.android.gms.internal.measurement

interface lf
