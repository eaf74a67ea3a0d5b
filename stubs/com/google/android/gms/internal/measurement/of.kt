// Stand-in for Google Play services (a service): a measurement event source.
package com.google.android.gms.internal.measurement

interface of
